/*
 * Requests /user/getUserInfo/v2 for one user, appending userId to the base parameters and parsing
 * the reply as PersonalCenterResultBean; the HTTP method is KlmNetBean's default.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.resultbean.PersonalCenterResultBean;

import java.util.List;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

/**
 * Description：用户信息请求3 - 个人中心
 */
public class UserInfoRequest3 extends KlmNetBean {
    private String userId;

    /**
     * Unlike most requests in this package, there is no argument check here, so a null or empty
     * userId is stored without complaint.
     */
    public UserInfoRequest3(String userId) {
        this.userId = userId;
    }

    @Override
    public Class getResultClass() {
        return PersonalCenterResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/user/getUserInfo/v2";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("userId", userId));
        return params;
    }
}
