/*
 * Loads a page of the follow trend list into AttentionResultBean, bounded by firstId and lastId
 * and paged by pageNo and pageSize. Unlike the other paged requests here, the constructor does no
 * range checks.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.AttentionResultBean;

import java.util.List;

public class FollowTrendRequest extends KlmNetBean {
    private int pageNo;
    private int pageSize;
    private long firstId;
    private long lastId;

    public FollowTrendRequest(long firstId, long lastId, int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.firstId = firstId;
        this.lastId = lastId;
    }

    @Override
    public Class getResultClass() {
        return AttentionResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/trend/followTrendList/v/1";
    }

    @Override
    public String getCacheFileName() {
        // Only pageNo is in the cache name, so page 2 gives the base name plus "_2" whatever
        // firstId and lastId were used.
        return super.getCacheFileName() + "_" + pageNo;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> list = super.getParams();
        list.add(new NameValuePair("firstId", firstId+""));
        list.add(new NameValuePair("lastId", lastId + ""));
        list.add(new NameValuePair("pageNo", pageNo + ""));
        list.add(new NameValuePair("pageSize", pageSize + ""));
        return list;
    }
}
