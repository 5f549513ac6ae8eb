/*
 * Response wrapper for one Answer with its videos and paging info (page number, size, total
 * count); Data and Page are inner, not static, classes.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class KnowledgeListResultBean extends BaseResponse {

    public Data data;

    public class Data {
        public Answer wenda;
        public List<Video> videos;
        public Page pager;

        public class Page {
            public int pageNo;
            public int pageSize;
            public int totalCount;
        }
    }
}
