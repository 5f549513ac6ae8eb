/*
 * Topic detail response whose data holds the Topic, its Video list and a Page with page number,
 * page size and total.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class TopicResultBean extends BaseResponse {


    public Data data;

    public class Data {
        public Topic topic;
        public List<Video> videos;
        public Page pager;

        public class Page {
            public int pageNo;
            public int pageSize;
            public int totalCount;
        }
    }
}
