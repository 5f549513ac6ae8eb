/*
 * Requests audio comments for one video, parsed into a DanmakuResultBean. lastId gives the paging
 * point, and videoId keys both the query and the cache file.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.DanmakuResultBean;

import java.util.List;

public class AudioCommentListNetBean extends KlmNetBean {

    private String videoId;
    private String lastId;

    public AudioCommentListNetBean(String videoId, String lastId) {
        // Only debug builds reject an empty videoId. Elsewhere it is stored and sent as given.
        if (TextUtils.isEmpty(videoId) && Profile.isDebug())
            throw new IllegalArgumentException("请检查" + AudioCommentListNetBean.class.getName() + "的参数");
        this.videoId = videoId;
        this.lastId = lastId;
    }

    @Override
    public Class getResultClass() {
        return DanmakuResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/comment/getAudioCommentList/v/1";
    }

    @Override
    public String getDebugJson() {
        // Returns null in place of the inherited debug JSON for this request.
        return null;
    }

    @Override
    public String getCacheFileName() {
        // Only videoId is appended, so every lastId page of one video shares a name: videoId "7"
        // adds "_7" whatever lastId is.
        return super.getCacheFileName() + "_" + videoId;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("videoId", videoId));
        params.add(new NameValuePair("lastId", lastId));
        return params;
    }
}
