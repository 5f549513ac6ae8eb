/*
 * Requests one page of the small-video list by page number, page size and an rc value, reading the
 * reply as LittleVideoResultBean. The two-argument constructor delegates to the three-argument
 * one, so the validation is written once.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.LittleVideoResultBean;

import java.util.List;

public class LittleVideoListRequest extends KlmNetBean {
    private int currentPage;
    private int pageSize;
    private int rcParam;

    public LittleVideoListRequest(int currentPage, int rcParam) {
        // pageSize defaults to 10, so new LittleVideoListRequest(3, 0) sends pageNo "3", pageSize
        // "10" and rc "0".
        this(currentPage, rcParam, 10);
    }

    public LittleVideoListRequest(int currentPage, int rcParam, int pageSize) {
        // Debug builds require currentPage and pageSize of at least 1 and an rcParam of at least
        // 0.
        if ((currentPage < 1 || rcParam < 0 || pageSize < 1) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + LittleVideoListRequest.class.getName() + "的参数");
        }
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.rcParam = rcParam;
    }

    @Override
    public Class getResultClass() {
        return LittleVideoResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/smallVideo/getListById";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // currentPage is sent under the key pageNo, and rcParam is sent under rc.
        params.add(new NameValuePair("pageNo", String.valueOf(currentPage)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("rc", String.valueOf(rcParam)));
        return params;
    }
}
