/*
 * Builds a POST that adds one video to collections by sending its videoId on top of the base
 * parameters. The reply is read as a plain BaseResponse, so callers get a status but no payload
 * type of their own.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class AddCollectionRequest extends KlmNetBean {
    private String videoId;
    public AddCollectionRequest(String videoId) {
        // TextUtils.isEmpty is true for both null and "", and the throw only happens when
        // Profile.isDebug() is true.
        if (TextUtils.isEmpty(videoId) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + AddCollectionRequest.class.getName() + "的参数");
        }
        this.videoId = videoId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/collection/addCollection";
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
