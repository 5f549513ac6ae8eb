/*
 * Response whose data holds a list of Live entries. Each entry has URLs, title, cover, source,
 * publish time, and lastId and pn paging values.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class LiveListResultBean extends BaseResponse {


    public Data2 data;

    /**
     * A non-static inner class, so creating one directly in code needs an enclosing
     * LiveListResultBean instance.
     */
    public class Data2 {
        public List<Live> items;

    }

    public static class Live{
        public String jumpUrl;
        public String title;
        public String cover;
        public String icon;
        public String source;
        public long publishTime;
        public long lastId;
        public int pn;
        public String videoId;
        public int status;
        public String shareTitle;
    }

}
