/*
 * Requests one page of an article's comments. The constructor captures articleId, lastId, pageNo
 * and pageSize, and getParams appends all four to the base parameters. The reply from
 * /comment/getArticleCommentList is parsed as CommentListResultBean. With no getHttpMethod
 * override, the request uses KlmNetBean's default method.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

import java.util.List;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

/**
 * Description：文章评论列表
 */
public class ArticleCommentListRequest extends KlmNetBean {
    private String articleId;
    // 最后一个评论的id
    private String lastId;
    private int pageSize;
    private int pageNo;

    public ArticleCommentListRequest(String articleId, String lastId, int pageNo, int pageSize) {
        // These checks throw only when Profile.isDebug() is true; in other builds an empty
        // articleId or a pageSize below 1 is stored as given. pageNo is not checked here.
        if ((TextUtils.isEmpty(articleId) || pageSize < 1)
                && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + ArticleCommentListRequest.class.getName() + "的参数");
        }

        this.articleId = articleId;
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
        return "/comment/getArticleCommentList";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("articleId", articleId));
        // String.valueOf on a null lastId yields the text "null".
        params.add(new NameValuePair("lastId", String.valueOf(lastId)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("pageNo", String.valueOf(pageNo)));
        return params;
    }
}
