/*
 * Response holding a list of typed entries, each pointing to a user or a topic and marked with an
 * isUpdate flag.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class AttentionAuthorsResultBean extends BaseResponse {
    public Data data;

    public class Data {
        public List<AuthorsItem> items;
    }

    public static class AuthorsItem {
        public String type;
        public User user;
        public Topic topic;
        public boolean isUpdate;
    }
}
