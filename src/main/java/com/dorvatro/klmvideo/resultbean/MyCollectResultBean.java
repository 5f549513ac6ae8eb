/*
 * Collected-videos response whose data holds a list of Video objects and a Page with total, page
 * number and page size.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class MyCollectResultBean extends BaseResponse {

    public Data data;


    public class Data {
        public Page pager;
        public List<Video> videos;

        public class Page {
            public int totalCount;
            public int pageNo;
            public int pageSize;
        }
    }
}
