package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.HotResultBean;

import java.util.List;

/**
 * The hot list after the cursor lastId. isLock comes from the last item of the previous page and
 * goes out as 1 or 0, the way HotResultBean.Module carries it.
 */
public class HotListRequest extends KlmNetBean {
    private String lastId;
    private int pageSize;
    private int pageNo;
    private boolean isLock;

    public HotListRequest(String lastId, int pageSize, int pageNo, boolean isLock) {
        this.lastId = lastId;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.isLock = isLock;
    }

    @Override
    public Class getResultClass() {
        return HotResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/hot/getList";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("lastId", lastId));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        params.add(new NameValuePair("isLock", isLock ? "1" : "0"));
        return params;
    }
}
