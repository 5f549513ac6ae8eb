/*
 * Followed-list response with a Page of counts and a list of items. Each static Item has a type
 * string, an update flag, a lastId, and either a User or a Topic slot.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class MyAttentionListResultBean extends BaseResponse {

    public Data data;


    public class Data {
        public Page pager;
        public List<Item> items;

        public class Page {
            public int totalCount;
            public int pageNo;
            public int pageSize;
        }
    }

    public static class Item {
        public long lastId;
        public String type;
        public boolean isUpdate;
        public String topicId;
        public User user;
        public Topic topic;
    }

}
