/*
 * Fetches one page of a topic's interactive video list into a TopicVideoCommentResultBean. It
 * sends topicId, pageSize and pageNo and caches each page separately.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.TopicVideoCommentResultBean;

import java.util.List;

public class TopicVideoCommentNetBean extends KlmNetBean {
    private String topicId;
    private int pageSize;
    private int pageNo;

    public TopicVideoCommentNetBean(String topicId, int pageSize, int pageNo) {
        // The arguments are logged before the check below, so values that then throw still appear
        // in the log.
        Logger.debug("dev", "TopicVideoCommentNetBean(): topicId = " + topicId + "; pagesize = " + pageSize + "; currentpage = " + pageNo);
        // Unlike ReplyCommentListNetBean, zero passes here. Only a negative pageSize or pageNo, or
        // an empty topicId, throws, and only in debug builds.
        if ((TextUtils.isEmpty(topicId) || pageSize < 0 || pageNo < 0) && Profile.isDebug())
            throw new IllegalArgumentException("请检查" + TopicVideoCommentNetBean.class.getName() + "的参数");

        this.topicId = topicId;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }
    @Override
    public Class getResultClass() {
        return TopicVideoCommentResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/topic/interactive/videoList";
    }

    @Override
    public String getCacheFileName() {
        // Keyed by topicId and pageNo, so each topic's pages get their own file.
        return super.getCacheFileName() + "_" + topicId + "_" + pageNo;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // String.valueOf turns a null topicId into the text "null".
        params.add(new NameValuePair("topicId", String.valueOf(topicId)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        return params;
    }
}
