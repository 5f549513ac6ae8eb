package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.UserCheckResultBean;

/**
 * POSTs the day's check-in to the passport host; the reply carries the check-in state and awards.
 */
public class CheckInRequest extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return UserCheckResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/lottery/checkIn";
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
