/*
 * Supplies the request for a group's live video. It adds groupId to the base parameters and does
 * not override getHttpMethod, so the base class's method is used.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.GroupVideoResultBean;

import java.util.List;

/**
 * The video a clan group is playing now, if any.
 */
public class GroupLiveRequest extends KlmNetBean {
    private String groupId;

    public GroupLiveRequest(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public Class getResultClass() {
        return GroupVideoResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/clan/getGroupLive";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // This is the only parameter this request adds; a null groupId is passed on unchanged.
        params.add(new NameValuePair("groupId", groupId));
        return params;
    }
}
