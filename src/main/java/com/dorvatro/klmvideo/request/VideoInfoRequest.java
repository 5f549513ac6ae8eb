/*
 * Fetches details for one video by id, adding videoId to the base parameters and parsing the reply
 * as VideoInfoResultBean. It overrides neither getHttpMethod nor the host getters, so it uses
 * whatever KlmNetBean supplies.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.VideoInfoResultBean;

import java.util.List;

public class VideoInfoRequest extends KlmNetBean {
    private String videoId;
    public VideoInfoRequest(String videoId) {
        // Debug builds throw on a null or empty id, while other builds store it unchecked.
        if (TextUtils.isEmpty(videoId) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + VideoInfoRequest.class.getName() + "的参数");
        }
        this.videoId = videoId;
    }

    @Override
    public Class getResultClass() {
        return VideoInfoResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/video/getInfo";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("videoId", videoId));
        return params;
    }
}
