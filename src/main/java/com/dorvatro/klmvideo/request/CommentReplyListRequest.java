/*
 * Requests one page of replies to a comment from /comment/getArticleReplayList. The constructor
 * stores commentId, pageNo and pageSize, and getParams appends them to the base parameters. The
 * reply is parsed as CommentListResultBean, the same type ArticleCommentListRequest uses. With no
 * HTTP method override, KlmNetBean's default applies.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

import java.util.List;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

/**
 * Description：评论回复列表
 */
public class CommentReplyListRequest extends KlmNetBean {

    // 评论id
    private String commentId;
    private int pageNo;
    private int pageSize;

    public CommentReplyListRequest(String commentId, int pageNo, int pageSize) {
        // In debug builds pageNo and pageSize must each be at least 1, so paging starts at page 1;
        // outside debug, such values are stored without a check.
        if ((TextUtils.isEmpty(commentId) || pageNo < 1 || pageSize < 1)
                && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + CommentReplyListRequest.class.getName() + "的参数");
        }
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
        return "/comment/getArticleReplayList";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("commentId", commentId));
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        return params;
    }
}
