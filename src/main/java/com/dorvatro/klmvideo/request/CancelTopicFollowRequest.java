/*
 * Builds a POST that unfollows a topic by topicId. The server answer is read as a plain
 * BaseResponse, since no request-specific result type is defined.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class CancelTopicFollowRequest extends KlmNetBean {
    private String topicId;

    public CancelTopicFollowRequest(String topicId) {
        // The guard applies only under Profile.isDebug(). There, an empty or null topicId throws
        // IllegalArgumentException at construction, before any network work; in release the
        // constructor carries on.
        if (TextUtils.isEmpty(topicId)) {
            if (Profile.isDebug()) {
                throw new IllegalArgumentException("请检查" + CancelTopicFollowRequest.class.getName() + "的参数");
            }
        }
        this.topicId = topicId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/topic/fans/cancelFollow";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("topicId", topicId));
        return params;
    }
}
