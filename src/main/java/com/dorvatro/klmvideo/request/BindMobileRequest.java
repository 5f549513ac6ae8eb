/*
 * Builds a POST request that binds a mobile number and verification code, answered with a
 * BaseResponse. The constructor stores both values, and getParams appends them after the base
 * parameters, together with the user id that AccountManager returns when getParams runs.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.base.utils.AccountManager;

import java.util.List;

public class BindMobileRequest extends KlmNetBean {

    private String mobile;
    private String code;

    public BindMobileRequest(String mobile, String code){
        // The emptiness check throws only when Profile.isDebug() is true; in other builds an empty
        // mobile or code is stored and sent unchanged.
        if((TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) && Profile.isDebug()){
            throw new IllegalArgumentException("请检查" + BindMobileRequest.class.getName() + "的参数");
        }
        this.mobile = mobile;
        this.code = code;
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
        return "/login/bindingMobile";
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
        // The user id is read when the parameters are built, not when the request is constructed,
        // so a change of account between the two is reflected.
        paramList.add(new NameValuePair("userId", AccountManager.getUserId()));
        paramList.add(new NameValuePair("mobile",mobile));
        paramList.add(new NameValuePair("code",code));
        return paramList;
    }
}
