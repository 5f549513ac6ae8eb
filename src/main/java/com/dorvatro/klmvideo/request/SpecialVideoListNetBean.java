/*
 * Fetches a video list for a videoId and a specialId into a TopicResultBean, sending both ids as
 * parameters.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.TopicResultBean;

import java.util.List;

public class SpecialVideoListNetBean extends KlmNetBean {

    private String videoId;
    private String specialId;

    public SpecialVideoListNetBean(String videoId, String specialId){
        // In debug builds an empty videoId throws; specialId is never checked.
        if (TextUtils.isEmpty(videoId) && Profile.isDebug())
            throw new IllegalArgumentException("请检查" + SpecialVideoListNetBean.class.getName() + "的参数");
        this.videoId = videoId;
        this.specialId = specialId;
    }

    @Override
    public Class getResultClass() {
        return TopicResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/special/videoList";
    }

    @Override
    public String getCacheFileName() {
        // Returns the inherited name unchanged, so neither videoId nor specialId is added to it.
        return super.getCacheFileName();
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("videoId", String.valueOf(videoId)));
        // String.valueOf on a null String yields "null", so a missing specialId is sent as that
        // text.
        params.add(new NameValuePair("specialId", String.valueOf(specialId)));
        return params;
    }
}
