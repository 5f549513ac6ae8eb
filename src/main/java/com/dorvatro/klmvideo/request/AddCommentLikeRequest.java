/*
 * Builds a POST that likes a comment, identified by the comment id together with a video id.
 * Unlike most sibling requests it checks neither argument, so null ids are stored unchecked. The
 * reply is parsed as AddCommentResultBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;

import java.util.List;

public class AddCommentLikeRequest extends KlmNetBean {
    private String videoId;
    private String commentId;
    public AddCommentLikeRequest(String videoId, String commentId) {
        // Both ids are written to the debug log before being stored, which helps trace which
        // comment a like was sent for.
        Logger.debug("jdoe", "videoid = " + videoId + "; commentId = " + commentId);
        this.videoId = videoId;
        this.commentId = commentId;
    }

    @Override
    public Class getResultClass() {
        return AddCommentResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/comment/addLike";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("videoId", videoId));
        params.add(new NameValuePair("commentId", commentId));
        return params;
    }
}
