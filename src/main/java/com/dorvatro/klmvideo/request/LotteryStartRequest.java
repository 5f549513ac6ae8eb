/*
 * Sends a POST to the lottery startUp endpoint on the passport host set and parses the reply as
 * LotteryStartResultBean. It has no getParams override, so only what KlmNetBean supplies is sent.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.LotteryStartResultBean;

public class LotteryStartRequest extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return LotteryStartResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/lottery/startUp";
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

    @Override
    public String getHttpMethod() {
        return "POST";
    }
}
