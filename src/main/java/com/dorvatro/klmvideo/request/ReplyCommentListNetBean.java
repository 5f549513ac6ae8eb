/*
 * Fetches one page of replies under a comment into a CommentListResultBean. It sends commentId,
 * pageNo and pageSize on top of the inherited parameters.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

import java.util.List;

public class ReplyCommentListNetBean extends KlmNetBean {

    private String commentId;
    private int pageNo;
    private int pageSize;

    public ReplyCommentListNetBean(String commentId, int pageNo, int pageSize) {
        // In debug builds, an empty commentId, or a pageNo or pageSize below 1, throws, so paging
        // here starts at 1. Release builds skip the check and send whatever was given.
        if ((TextUtils.isEmpty(commentId) || pageNo < 1 || pageSize < 1) && Profile.isDebug())
            throw new IllegalArgumentException("请检查" + ReplyCommentListNetBean.class.getName() + "的参数");

        this.commentId = commentId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public Class getResultClass() {
        return CommentListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/comment/getReplayCommentList";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("commentId", this.commentId));
        // The numbers are sent as decimal text: pageNo 2 and pageSize 20 go out as "2" and "20".
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        return params;
    }
}
