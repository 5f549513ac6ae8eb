/*
 * Posts a request for a login code for a mobile number, carrying a sign and timestamp supplied by
 * the caller, and parses the reply into MobileLoginCodeResultBean. The class only checks and
 * forwards sign and timestamp; producing them is left to the caller. It uses the same passport
 * host strings as the other login-related requests.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.MobileLoginCodeResultBean;

import java.util.List;

public class SendLoginCodeRequest extends KlmNetBean {

    private String mobile;
    private String sign;
    private String timestamp;

    public SendLoginCodeRequest(String mobile, String sign, String timestamp){
        // The combined condition is evaluated in every build, including CommonUtils.isValidPhone
        // when the three strings are non-empty, but it only throws when Profile.isDebug() is true.
        if((TextUtils.isEmpty(mobile) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(timestamp) || !CommonUtils.isValidPhone(mobile)) && Profile.isDebug()){
            throw new IllegalArgumentException("请检查" + SendLoginCodeRequest.class.getName() + "的参数");
        }
        this.mobile = mobile;
        this.sign = sign;
        this.timestamp = timestamp;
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
        return MobileLoginCodeResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/login/sendLoginCode";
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
        paramList.add(new NameValuePair("mobile",mobile));
        paramList.add(new NameValuePair("sign",sign));
        paramList.add(new NameValuePair("timestamp",timestamp));
        return paramList;
    }
}
