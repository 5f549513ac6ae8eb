/*
 * Builds a GET request to /user/getBlockList that pages the block list by offset. getParams adds
 * the offset plus a fixed maxLimited of 10, and the reply is parsed as BlackListResultBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.resultbean.BlackListResultBean;

import java.util.List;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

/**
 * Description：屏蔽列表
 */
public class BlockListRequest extends KlmNetBean {
    private int offset;

    public BlockListRequest(int offset) {
        this.offset = offset;
    }

    @Override
    public Class getResultClass() {
        return BlackListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/user/getBlockList";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("offset",String.valueOf(offset)));
        // maxLimited is hard-coded to 10, and the constructor offers no way to change it.
        params.add(new NameValuePair("maxLimited",String.valueOf(10)));
        return params;
    }
}
