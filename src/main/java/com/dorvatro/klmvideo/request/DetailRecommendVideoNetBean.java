/*
 * Fetches the recommended-video list for one video into a DetailRecommendVideoResultBean. It
 * caches the result under a name built from that video's id.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.DetailRecommendVideoResultBean;

import java.util.List;

public class DetailRecommendVideoNetBean extends KlmNetBean {

    private String videoId;

    public DetailRecommendVideoNetBean(String videoId){
        // An empty videoId throws only when Profile.isDebug() is true; other builds send it as
        // given.
        if (TextUtils.isEmpty(videoId) && Profile.isDebug())
            throw new IllegalArgumentException("请检查" + DetailRecommendVideoNetBean.class.getName() + "的参数");
        this.videoId = videoId;
    }

    @Override
    public Class getResultClass() {
        return DetailRecommendVideoResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/recommend/video/list";
    }

    @Override
    public String getCacheFileName() {
        // The name is built from a literal prefix instead of super.getCacheFileName(), so videoId
        // "42" gives exactly "DetailRecommendVideoNetBean_42".
        return "DetailRecommendVideoNetBean_" + videoId;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("videoId", this.videoId));
        return params;
    }
}
