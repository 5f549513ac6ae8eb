/*
 * Liked-videos response with the same shape as the collect response: a Page of counts plus a list
 * of Video objects.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class MyLikeResultBean extends BaseResponse {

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
