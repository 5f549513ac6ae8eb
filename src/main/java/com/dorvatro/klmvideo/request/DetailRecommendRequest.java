/*
 * Requests the videos recommended after a given video and parses them as
 * DetailRecommendVideoResultBean. Page number and size are kept as strings and sent unchanged.
 * Both also form part of the cache file name, so each combination of video and page is cached
 * separately.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.DetailRecommendVideoResultBean;

import java.util.List;

public class DetailRecommendRequest extends KlmNetBean {

    private String videoId;
    private String pageNo;
    private String pageSize;

    public DetailRecommendRequest(String videoId, String pageNo, String pageSize) {
        // Only videoId is validated, and only in debug builds. pageNo and pageSize may be null or
        // non-numeric, and a null one appears as the text "null" in the cache name through string
        // concatenation.
        if (TextUtils.isEmpty(videoId)) {
            if(Profile.isDebug()) {
                throw new IllegalArgumentException("请检查" + DetailRecommendRequest.class.getName() + "的参数");
            }
        }

        this.videoId = videoId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public Class getResultClass() {
        return DetailRecommendVideoResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/recommend/getVideoNextList";
    }

    @Override
    public String getCacheFileName() {
        // Does not build on super.getCacheFileName(); keyed by this endpoint, video and page, so
        // videoId "123", pageNo "1", pageSize "10" gives "DetailRecommendNextList_123_1_10".
        return "DetailRecommendNextList_"+videoId+"_"+pageNo+"_"+pageSize;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("videoId", this.videoId));
        params.add(new NameValuePair("pageNo", this.pageNo));
        params.add(new NameValuePair("pageSize", this.pageSize));
        return params;
    }
}
