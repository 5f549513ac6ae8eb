/*
 * Builds a POST to the unfollow endpoint for one followId and parses the reply as a BaseResponse.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class CancelFollowRequest extends KlmNetBean {
    private String followId;

    public CancelFollowRequest(String followId) {
        // TextUtils.isEmpty treats both null and "" as empty. Only debug builds throw, so a
        // release build keeps the empty id and sends it.
        if (TextUtils.isEmpty(followId)) {
            if (Profile.isDebug()) {
                throw new IllegalArgumentException("请检查" + CancelFollowRequest.class.getName() + "的参数");
            }
        }
        this.followId = followId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/fans/cancelFollow";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // This is the only request-specific field, and it is added to whatever list the superclass
        // returns.
        params.add(new NameValuePair("followId", followId));
        return params;
    }
}
