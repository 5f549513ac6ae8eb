/*
 * Response for danmaku, whose entries reuse the comment shape CommentListResultBean.Data.Comment.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class DanmakuResultBean extends BaseResponse {
    public Data data;

    public static class Data {
        public List<CommentListResultBean.Data.Comment> comments;
    }
}
