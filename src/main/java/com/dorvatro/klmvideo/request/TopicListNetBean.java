/*
 * Fetches one page of the topic list into a TopicListResultBean, paged by pageNo, pageSize and
 * lastId. It uses the same path as the "topic" case of DiscoveryNetBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.TopicListResultBean;

import java.util.List;

public class TopicListNetBean extends KlmNetBean {
    private int pageNo;
    private int pageSize;
    private long lastId;

    public TopicListNetBean(int pageNo, long lastId) {
        // Defaults pageSize to 10, the same fixed size that DiscoveryNetBean sends.
        this(pageNo, lastId, 10);
    }

    public TopicListNetBean(int pageNo, long lastId, int pageSize) {
        // None of the three values is checked, so zero or negative pages are sent as given.
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.lastId = lastId;
    }

    @Override
    public Class getResultClass() {
        return TopicListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/discover/getTopicList";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("lastId", String.valueOf(lastId)));
        return params;
    }
}
