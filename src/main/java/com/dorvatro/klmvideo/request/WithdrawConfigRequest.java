/*
 * Fetches withdrawal configuration with a GET on the passport host set. It sends only the base
 * parameters and parses the reply as WithdrawConfigResultBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.WithdrawConfigResultBean;

public class WithdrawConfigRequest extends KlmNetBean {

    @Override
    public Class getResultClass() {
        return WithdrawConfigResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/lottery/withdrawConfig";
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
        return "GET";
    }
}
