/*
 * Logs in with a mobile number and a code by POSTing both to the passport host set, parsing the
 * reply as LoginResultBean. The inputs are checked once in the constructor and appended to the
 * base parameters in getParams.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.LoginResultBean;

import java.util.List;

public class LoginByMobileRequest extends KlmNetBean {
    private String mobile;
    private String code;
    public LoginByMobileRequest(String mobile, String code) {
        // In debug builds, an empty mobile or code throws, and so does a mobile that
        // CommonUtils.isValidPhone rejects. Release builds store whatever is given, so callers
        // that must not send a bad number need their own check.
        if ((TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || !CommonUtils.isValidPhone(mobile)) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + LoginByMobileRequest.class.getName() + "的参数");
        }
        this.mobile = mobile;
        this.code = code;
    }

    // passport host
    @Override
    public String getDescription() {
        return "https://passport.video.example";
    }

    // pre-release passport host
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
        return "/login/loginByMobile/version/3";
    }

    // test passport host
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
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("mobile", mobile));
        params.add(new NameValuePair("code", code));
        return params;
    }
}
