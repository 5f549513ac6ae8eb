/*
 * Builds a POST that likes a video by sending its videoId with the base parameters, and reads the
 * reply as a plain BaseResponse. Apart from the endpoint, it has the same shape as
 * AddCollectionRequest.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class AddVideoLikeRequest extends KlmNetBean {
    private String videoId;

    public AddVideoLikeRequest(String videoId) {
        // Only debug builds throw on a null or empty id. In other builds such an id is stored and
        // later added to the parameters.
        if (TextUtils.isEmpty(videoId) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + AddVideoLikeRequest.class.getName() + "的参数");
        }
        this.videoId = videoId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/like/addLike";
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
