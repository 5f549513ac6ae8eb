/*
 * Fetches one page of a discover tab. The same type string picks both the endpoint in getUrlPath
 * and the result class in getResultClass. Paging sends pageNo, a fixed page size of 10 and lastId
 * on top of the inherited parameters.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.DiscoveryHotResultBean;
import com.dorvatro.klmvideo.resultbean.DiscoveryOrgResultBean;
import com.dorvatro.klmvideo.resultbean.LiveListResultBean;
import com.dorvatro.klmvideo.resultbean.TopicListResultBean;

import java.util.List;

public class DiscoveryNetBean extends KlmNetBean {
    private int pageNo;
    private String type;
    private long lastId;

    public DiscoveryNetBean(int pageNo, String type,long lastId) {
        this.pageNo = pageNo;
        this.type = type;
        this.lastId = lastId;
    }

    @Override
    public Class getResultClass() {
        // A null type throws NullPointerException here, as any switch on a String does. Any
        // unlisted type parses as DiscoveryHotResultBean.
        switch (type) {
            case "hot":
                return DiscoveryHotResultBean.class;
            case "original":
                return DiscoveryOrgResultBean.class;
            case "topic":
                return TopicListResultBean.class;
            case "live":
                return LiveListResultBean.class;
        }
        return DiscoveryHotResultBean.class;
    }

    @Override
    public String getUrlPath() {
        // Unlisted types fall back to the original-list path. Type "live" is the one case that
        // leaves the discover paths.
        switch (type) {
            case "hot":
                return "/discover/getHotList";
            case "original":
                return "/discover/getOriginalList";
            case "topic":
                return "/discover/getTopicList";
            case "live":
                return "/live/getList";
        }
        return "/discover/getOriginalList";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        // The page size is fixed at 10 here, and the constructor offers no way to change it.
        params.add(new NameValuePair("pageSize", String.valueOf(10)));
        params.add(new NameValuePair("lastId", String.valueOf(lastId)));
        return params;
    }
}
