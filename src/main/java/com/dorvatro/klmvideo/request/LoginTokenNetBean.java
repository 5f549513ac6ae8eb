/*
 * Fetches an IM login token into a TIMTokenResultBean with no parameters. It overrides
 * getDescription, getRequestKey and getRequestMethod with the same three fixed strings that
 * TaskListNetBean uses.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.TIMTokenResultBean;

public class LoginTokenNetBean extends KlmNetBean {
    @Override
    public String getDescription() {
        return "http://passport.videoapp.example";
    }

    @Override
    public String getRequestKey() {
        return "http://pre.passport.videoapp.example";
    }

    @Override
    public Class getResultClass() {
        return TIMTokenResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/im/getLoginToken";
    }

    @Override
    public String getRequestMethod() {
        return "http://t.passport.videoapp.example";
    }
}
