/*
 * Supplies the follow-state query: followId is added to the base parameters, and the reply is read
 * as UserIsAttentionResultBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.UserIsAttentionResultBean;

import java.util.List;

/**
 * Whether the logged-in user follows followId; the id goes under the same key as AddFollowRequest.
 */
public class IsFollowRequest extends KlmNetBean {
    private String followId;

    public IsFollowRequest(String followId) {
        this.followId = followId;
    }

    @Override
    public Class getResultClass() {
        return UserIsAttentionResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/fans/isFollow";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // followId is sent unchanged; an empty or null id is not filtered out here.
        params.add(new NameValuePair("followId", followId));
        return params;
    }
}
