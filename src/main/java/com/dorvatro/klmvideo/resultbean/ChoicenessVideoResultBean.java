/*
 * Response bean whose data carries a list of videos plus type, name and id strings.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResultBean;

import java.util.List;

public class ChoicenessVideoResultBean extends BaseResultBean {
    public Data data;

    public class Data {
        public List<Video> items;
        public String type;
        public String name;
        public String id;

    }
}
