/*
 * Response listing users, paging numbers and typed items, each carrying a user or topic with a
 * lastId and an update flag.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class AttFansResultBean extends BaseResponse {

    public Data data;

    public class Data {
        public List<User> users;
        public Page pager;
        public List<Item> items;

        public class Page {
            public int pageNo;
            public int pageSize;
            public int totalCount;
        }

    }

    /**
     * Item is static, so it can be built without an outer bean, unlike the inner Data and Page
     * classes.
     */
    public static class Item {
        public String type;
        public User user;
        public Topic topic;
        public long lastId;
        public boolean isUpdate;
        public int index;
    }
}
