/*
 * Builds a POST to /like/cancelLike for one video. The constructor captures videoId, getParams
 * appends it to the base parameters, and the reply is parsed as BaseResponse.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Profile;

import java.util.List;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

/**
 * Description：取消点赞
 */
public class CancelLikeRequest extends KlmNetBean {
    private String videoId;

    public CancelLikeRequest(String videoId) {
        // Only debug builds, where Profile.isDebug() is true, reject an empty or null videoId;
        // elsewhere it is stored unchanged.
        if (TextUtils.isEmpty(videoId) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + CancelLikeRequest.class.getName() + "的参数");
        }
        this.videoId = videoId;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/like/cancelLike";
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
