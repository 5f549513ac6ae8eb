/*
 * Response for a newly added comment, returning the new comment id and its author as a User.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class AddCommentResultBean extends BaseResponse {
    public Data data;
    public class Data {
        public String commentId;
        public User user;
    }
}
