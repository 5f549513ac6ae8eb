/*
 * Response for a block list page: an offset value plus the blocked users, each with id, name,
 * photo, description, and verify and status ints.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class BlackListResultBean extends BaseResponse{
    public Data data;
    public class Data {
        public int offset;
        public List<BlackUser> users;
    }
    public static class BlackUser {
        public int verify;
        public int id;
        public String nickName;
        public String photo;
        public String description;
        public int status;
    }
}
