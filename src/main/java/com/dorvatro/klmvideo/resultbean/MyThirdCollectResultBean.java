/*
 * Response whose data holds a Page of counts and a list of Collection objects.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class MyThirdCollectResultBean extends BaseResponse {

    public Data data;

    public class Data {
        public Page pager;
        public List<Collection> collections;

        public class Page {
            public int totalCount;
            public int pageNo;
            public int pageSize;
        }
    }
}
