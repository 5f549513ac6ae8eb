/*
 * Response bean whose data holds users paired with their video lists, paging counts, recommended
 * users and a type string.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResultBean;

import java.util.List;

public class AttentionHomeResultBean extends BaseResultBean {
    public Data data;
    /**
     * FOLLOW and RECOMMEND are string constants that the type fields can be compared against.
     */
    public static final String FOLLOW = "follow";
    public static final String RECOMMEND = "recommend";

    /**
     * Data, UserAndVideo and Page are non-static inner classes, so each instance is tied to an
     * enclosing instance.
     */
    public class Data {
        public List<UserAndVideo> users;
        public Page pager;
        public List<User> recommends;
        public String type;

        public class UserAndVideo{
            public User user;
            public List<Video> videos;
            public String type;
        }
        public class Page{
            public int pageNo;
            public int pageSize;
            public int totalCount;
        }
    }


}
