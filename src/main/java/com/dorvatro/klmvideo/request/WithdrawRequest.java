/*
 * Submits a withdrawal with a POST to the passport host set, identified only by an integer
 * limitId, and reads the reply as a plain BaseResponse. The id is set in the constructor and
 * appended as decimal text in getParams.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class WithdrawRequest extends KlmNetBean {
    private int limitId;
    public WithdrawRequest(int limitId) {
        // Debug builds reject limitId values below 1, so 0 and negatives throw there. Release
        // builds send them unchanged.
        if (limitId < 1 && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + WithdrawRequest.class.getName() + "的参数");
        }
        this.limitId = limitId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/lottery/withdraw/v/2";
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

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // A limitId of 5 is sent as "5".
        params.add(new NameValuePair("limitId", String.valueOf(limitId)));
        return params;
    }
}
