/*
 * Fetches a page of withdrawal records from the passport host set with a GET, passing a lastId and
 * a page size. The reply is parsed as WithdrawListResultBean. Both values are fixed in the
 * constructor and sent as decimal text.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.WithdrawListResultBean;

import java.util.List;

public class WithdrawListRequest extends KlmNetBean {
    private int lastId;
    private int pageSize;
    public WithdrawListRequest(int lastId, int pageSize) {
        // Debug builds allow a lastId of 0 but reject negatives, and they require a pageSize of at
        // least 1.
        if ((lastId < 0 || pageSize < 1) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + WithdrawListRequest.class.getName() + "的参数");
        }
        this.lastId = lastId;
        this.pageSize = pageSize;
    }

    @Override
    public Class getResultClass() {
        return WithdrawListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/lottery/withdrawList";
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

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("lastId", String.valueOf(lastId)));
        // pageSize is sent under the key limit, so new WithdrawListRequest(0, 20) sends lastId "0"
        // and limit "20".
        params.add(new NameValuePair("limit", String.valueOf(pageSize)));
        return params;
    }
}
