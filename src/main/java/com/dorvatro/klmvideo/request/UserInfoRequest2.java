/*
 * Fetches user info from the passport host set with no extra parameters and no HTTP method
 * override. The reply is parsed as LoginCheckResultBean, not as a dedicated user-info type.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.LoginCheckResultBean;

public class UserInfoRequest2 extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return LoginCheckResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/user/getUserInfo";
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

    // test passport host
    @Override
    public String getRequestMethod() {
        return "https://t.passport.video.example";
    }
}
