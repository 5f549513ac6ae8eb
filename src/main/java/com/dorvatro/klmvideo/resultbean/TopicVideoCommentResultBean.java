/*
 * Response for a page of topic videos. Each list entry is an Item wrapping one Video, beside a
 * Page of counts.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class TopicVideoCommentResultBean extends BaseResponse {

    public Data data;


    public class Data {
        public Page pager;
        public List<Item> videos;

        public class Page {
            public int totalCount;
            public int pageNo;
            public int pageSize;
        }
    }
    /**
     * Static, so it can be created without an enclosing instance, unlike Data.
     */
    public static class Item {
        public Video video;
    }
}
