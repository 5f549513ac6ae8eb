/*
 * Builds a POST to /collection/multiCancelCollection that carries several video ids in one call.
 * The caller's string is sent as-is in the videoIds parameter, with no joining or splitting here,
 * and the reply is parsed as BaseResponse.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Profile;

import java.util.List;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

/**
 * Description：批量取消收藏 2
 */
public class MultiCancelCollectionRequest2 extends KlmNetBean {
    private String videoIds;

    public MultiCancelCollectionRequest2(String videoIds) {
        // Throws only when Profile.isDebug() is true; otherwise an empty or null id string is
        // stored as given.
        if (TextUtils.isEmpty(videoIds) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + MultiCancelCollectionRequest2.class.getName() + "的参数");
        }
        this.videoIds = videoIds;

    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/collection/multiCancelCollection";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("videoIds", videoIds));
        return params;
    }
}
