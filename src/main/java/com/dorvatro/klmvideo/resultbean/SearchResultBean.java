/*
 * Search response that declares its own code and msg rather than extending BaseResponse. Its data
 * holds an sid, topic, user and video lists, and paging counts.
 */
package com.dorvatro.klmvideo.resultbean;

import java.util.List;

public class SearchResultBean {

    public int code;
    public String msg;
    public Data data;

    public class Data {
        public String sid;
        public List<Topic> topics;
        public List<User> users;
        public List<Video> videos;

        public int nextBegin;
        public int total;
        public int totals;
    }

}
