/*
 * Posts a login built from an openid, token and app value, and parses the reply into
 * LoginResultBean. The three values are appended after the base parameters in that order. It uses
 * the same passport host strings as the mobile-binding and login-code requests.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.LoginResultBean;

import java.util.List;

/**
 * 第三方登录
 *
 */
public class ThirdPartyLoginRequest extends KlmNetBean {

    private String openId;
    private String token;
    private String app;
    public ThirdPartyLoginRequest(String openId, String token, String app) {
        // The emptiness check throws only when Profile.isDebug() is true, so other builds pass
        // empty values straight into the parameters.
        if((TextUtils.isEmpty(openId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(app)) && Profile.isDebug()){
            throw new IllegalArgumentException("请检查" + ThirdPartyLoginRequest.class.getName() + "的参数");
        }
        this.openId = openId;
        this.token = token;
        this.app = app;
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
        return LoginResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/login/loginByThirdparty";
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
        // The key is lower-case openid, the same key the binding request in this package uses.
        paramList.add(new NameValuePair("openid",openId));
        paramList.add(new NameValuePair("token",token));
        paramList.add(new NameValuePair("app",app));
        return paramList;
    }
}
