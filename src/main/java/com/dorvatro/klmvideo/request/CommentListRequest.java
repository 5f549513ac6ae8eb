/*
 * Loads one page of comments for a video and parses it into CommentListResultBean, paging by both
 * page number and last-seen comment id. getHttpMethod is not overridden, so the superclass decides
 * the verb.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

import java.util.List;

public class CommentListRequest extends KlmNetBean {
    private String videoId;
    private String lastId;
    private int pageNo;
    private int pageSize;

    public CommentListRequest(String videoId, String lastId, int pageNo, int pageSize) {
        // In debug builds an empty videoId or a pageSize below 1 throws. pageNo and lastId are not
        // checked, so 0, negatives or a null lastId pass through.
        if (TextUtils.isEmpty(videoId) || pageSize < 1) {
            if(Profile.isDebug()) {
                throw new IllegalArgumentException("请检查" + CommentListRequest.class.getName() + "的参数");
            }
        }
        this.videoId = videoId;
        this.lastId = lastId;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    @Override
    public Class getResultClass() {
        return CommentListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/comment/getCommentList/v2";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("videoId", videoId));
        params.add(new NameValuePair("lastId", String.valueOf(lastId)));
        // The ints are turned into decimal text; for example, pageSize 20 is sent as "20".
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        return params;
    }


}
