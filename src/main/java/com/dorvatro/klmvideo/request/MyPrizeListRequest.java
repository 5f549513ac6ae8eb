/*
 * Fetches one page of lottery awards from the passport host set and parses the reply as
 * MyPrizeResultBean. Paging uses pageNo and pageSize plus a lastId. All three values are fixed in
 * the constructor and sent as decimal strings.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.MyPrizeResultBean;

import java.util.List;

public class MyPrizeListRequest extends KlmNetBean {
    private int pageSize;
    private int pageNo;
    private long lastId;
    /**
     * The argument order is pageSize first, then pageNo, and swapped arguments still pass the
     * check when both are at least 1.
     */
    public MyPrizeListRequest(int pageSize, int pageNo, long lastId) {
        // Only pageSize and pageNo are checked, and only in debug builds. lastId may be any long,
        // including 0 or a negative value.
        if ((pageSize < 1 || pageNo < 1) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + MyPrizeListRequest.class.getName() + "的参数");
        }
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.lastId = lastId;
    }

    @Override
    public Class getResultClass() {
        return MyPrizeResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/lottery/awards";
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
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        // lastId is a long, so values beyond the int range stay whole: 9000000000 is sent as
        // "9000000000".
        params.add(new NameValuePair("lastId", String.valueOf(lastId)));
        return params;
    }
}
