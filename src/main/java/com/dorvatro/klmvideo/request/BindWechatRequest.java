/*
 * Builds a POST binding request from a token and openId, answered with a BaseResponse, using the
 * same passport host strings as the other login-related requests. getParams adds openid and token
 * after the base parameters.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class BindWechatRequest extends KlmNetBean {

    private String openId;
    private String mToken;

    /**
     * The argument order is token then openId, the reverse of the field order. Only openId is
     * checked, and only in debug builds, so a null or empty token is always accepted.
     */
    public BindWechatRequest(String token, String openId) {
        if((TextUtils.isEmpty(openId)) && Profile.isDebug()){
            throw new IllegalArgumentException("请检查" + BindWechatRequest.class.getName() + "的参数");
        }
        this.openId = openId;
        mToken = token;
    }

    @Override
    public String getDescription() {
        return "https://passport.video.example";
    }


    @Override
    public String getRequestKey() {
        return "https://pre.passport.video.example";
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/login/bindingWechatByToken";
    }

    @Override
    public String getRequestMethod() {
        return "https://t.passport.video.example";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramList = super.getParams();
        // The key is lower-case openid, not the field name openId.
        paramList.add(new NameValuePair("openid",openId));
        paramList.add(new NameValuePair("token",mToken));
        return paramList;
    }
}
