/*
 * Builds a POST to /collection/cancelCollection for a single video. The constructor stores
 * videoId, getParams appends it to the base parameters, and the reply is parsed as BaseResponse.
 * MultiCancelCollectionRequest2 sends several ids in one call.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Profile;

import java.util.List;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

/**
 * Description：取消收藏 2
 */
public class CancelCollectionRequest2 extends KlmNetBean {
    private String videoId;

    public CancelCollectionRequest2(String videoId) {
        // The empty-id check throws only when Profile.isDebug() is true; other builds send the
        // value as given.
        if (TextUtils.isEmpty(videoId) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + CancelCollectionRequest2.class.getName() + "的参数");
        }
        this.videoId = videoId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/collection/cancelCollection";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("videoId", videoId));
        return params;
    }
}
