/*
 * Builds a POST to the fans follow endpoint for the target given by followId. It adds that id to
 * the base parameters and reads the reply as a BaseResponse.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class AddFollowRequest extends KlmNetBean {
    private String followId;

    public AddFollowRequest(String followId) {
        // The check runs before assignment, so in a debug build a bad id never reaches the field.
        // In release builds a null or empty id is stored unchecked.
        if (TextUtils.isEmpty(followId) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + AddFollowRequest.class.getName() + "的参数");
        }
        this.followId = followId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/fans/addFollow";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("followId", followId));
        return params;
    }
}
