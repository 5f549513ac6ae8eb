/*
 * Supplies a POST that drops the manager role in one group; the only parameter added to the base
 * ones is groupId.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

/**
 * POSTs that the logged-in user gives up the manager role in a clan group.
 */
public class CancelGroupManagerRequest extends KlmNetBean {
    private String groupId;

    public CancelGroupManagerRequest(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/clan/cancelGroupManager";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // groupId is sent exactly as the constructor received it, with no check for null or empty.
        params.add(new NameValuePair("groupId", groupId));
        return params;
    }
}
