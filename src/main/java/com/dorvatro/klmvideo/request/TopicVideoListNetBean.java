/*
 * Fetches one page of a topic's video list into a TopicResultBean. topicId, pageSize and pageNo
 * are sent as parameters, and topicId with pageNo also names the cache file.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.TopicResultBean;

import java.util.List;

public class TopicVideoListNetBean extends KlmNetBean {
    private String topicId;
    private int pageSize;
    private int pageNo;

    public TopicVideoListNetBean(String topicId, int pageSize, int pageNo) {
        // Only a negative pageSize or pageNo, or an empty topicId, fails, and only when
        // Profile.isDebug() is true; a pageNo of 0 is accepted.
        if ((TextUtils.isEmpty(topicId) || pageSize < 0 || pageNo < 0) && Profile.isDebug())
            throw new IllegalArgumentException("请检查" + TopicVideoListNetBean.class.getName() + "的参数");

        this.topicId = topicId;
        this.pageSize = pageSize;
        this.pageNo = pageNo;

    }
    @Override
    public Class getResultClass() {
        return TopicResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/topic/getVideoList";
    }

    @Override
    public String getCacheFileName() {
        // Keyed by topicId and pageNo, so topic "t" page 3 adds "_t_3".
        return super.getCacheFileName() + "_" + topicId + "_" + pageNo;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // A null topicId becomes the text "null" here through String.valueOf, and also in the
        // cache name through string concatenation.
        params.add(new NameValuePair("topicId", String.valueOf(topicId)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        return params;
    }
}
