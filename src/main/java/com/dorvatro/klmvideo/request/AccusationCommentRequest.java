/*
 * Builds a POST to the comment-accusation endpoint that reports a comment with a type and a reason
 * text, and parses the reply as a plain BaseResponse. The constructor makes no checks, so null or
 * empty values are sent as given.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class AccusationCommentRequest extends KlmNetBean {
    private String type, commentId, content;

    public AccusationCommentRequest(String type, String cId, String content) {
        this.type = type;
        this.content = content;
        this.commentId = cId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/accusation/addAccusationComment";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("type", type));
        // The content argument is sent under the key "reason", not "content".
        params.add(new NameValuePair("reason", content));
        params.add(new NameValuePair("commentId", commentId));
        return params;
    }
}
