package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;

import java.util.List;

/**
 * One page of a home channel (label). rc is the day's refresh count the caller keeps.
 */
public class LabelVideoRequest extends KlmNetBean {
    private String labelId;
    private int pageNo;
    private int refreshCount;

    public LabelVideoRequest(String labelId, int pageNo, int refreshCount) {
        this.labelId = labelId;
        this.pageNo = pageNo;
        this.refreshCount = refreshCount;
    }

    @Override
    public Class getResultClass() {
        return HomeLabelVideoResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/label/getVideoList";
    }

    @Override
    public String getCacheFileName() {
        // Each channel keeps its own cache, since HomeLabelFragment loads the cache per label.
        return super.getCacheFileName() + "_" + labelId;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("labelId", labelId));
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        params.add(new NameValuePair("rc", String.valueOf(refreshCount)));
        return params;
    }
}
