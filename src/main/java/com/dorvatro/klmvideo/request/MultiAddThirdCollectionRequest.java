/*
 * Builds a POST that adds several URLs to collections in one call. The list is kept by reference
 * and encoded as one JSON array string in the urls parameter, so changes made to the caller's list
 * before getParams runs are sent too.
 */
package com.dorvatro.klmvideo.request;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class MultiAddThirdCollectionRequest extends KlmNetBean {
    private List<String> urls;
    public MultiAddThirdCollectionRequest(List<String> urls) {
        // Debug builds reject a null or empty list, while other builds accept either.
        if (Profile.isDebug() && (urls == null || urls.size() == 0)) {
            throw new IllegalArgumentException("请检查" + MultiAddThirdCollectionRequest.class.getName() + "的参数");
        }
        this.urls = urls;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/collection/multiAddThirdCollection";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // A list holding a and b becomes the single value ["a","b"].
        params.add(new NameValuePair("urls", JSON.toJSONString(urls)));
        return params;
    }
}
