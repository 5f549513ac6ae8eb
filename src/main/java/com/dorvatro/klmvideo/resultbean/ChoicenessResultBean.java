/*
 * Holder of a video list and an sid string; it extends no base class.
 */
package com.dorvatro.klmvideo.resultbean;

import java.util.List;

public class ChoicenessResultBean {
    public Data data;

    public class Data {
        public List<Video> videos;
        public String sid;

    }
}
