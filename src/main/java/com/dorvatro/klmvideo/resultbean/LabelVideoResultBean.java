/*
 * Response bean whose data carries a list of videos and an sid string.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResultBean;

import java.util.List;

public class LabelVideoResultBean extends BaseResultBean {
    public Data data;

    public class Data {
        public List<Video> items;
        public String sid;
    }
}
