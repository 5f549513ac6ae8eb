package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.InviteUserResultBean;

/**
 * The invite and lottery share settings of the logged-in user, from the passport host.
 */
public class InviteTokenRequest extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return InviteUserResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/task/getInviteToken";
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
