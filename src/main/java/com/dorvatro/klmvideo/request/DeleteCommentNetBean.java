/*
 * Deletes one comment by id with a POST and reads a BaseResponse. The id is logged on construction
 * and sent as the only added parameter.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

/**
 * 删除评论
 */
public class DeleteCommentNetBean extends KlmNetBean {

    private String commentId;

    public DeleteCommentNetBean(String commentId) {
        // The id is logged before it is stored, with no null or empty check, so a missing id is
        // still logged and sent.
        Logger.debug("dev", "commentId = " + commentId);
        this.commentId = commentId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/comment/deleteComment";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("commentId", commentId));
        return params;
    }
}
