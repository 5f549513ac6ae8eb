/*
 * Response whose data groups a User, a Page with total, page number and page size, and that user's
 * Video list.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class PersonalMediaResultBean extends BaseResponse {


    public Data data;

    public class Data {

        public User user;
        public Page pager;
        public List<Video> videos;

        public class Page {
            public int totalCount;
            public int pageNo;
            public int pageSize;

        }

    }
}
