/*
 * Fetches lottery wallet info with an explicit GET on the passport host set. It adds no parameters
 * of its own and parses the reply as LotteryWalletResultBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.LotteryWalletResultBean;

public class WalletInfoRequest extends KlmNetBean{
    @Override
    public Class getResultClass() {
        return LotteryWalletResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/lottery/wallet/info";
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
