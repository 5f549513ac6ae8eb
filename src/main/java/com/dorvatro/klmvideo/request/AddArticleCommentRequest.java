/*
 * Builds a POST that adds a comment to an article, either top-level or as a reply to another
 * comment. The constructor stores the article id, text and reply id, and getParams later appends
 * them to the list from super.getParams(). The response is parsed as AddCommentResultBean, the
 * same type the video comment and comment-like requests use.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;

import java.util.List;

public class AddArticleCommentRequest extends KlmNetBean {
    private String articleId;
    private String content;
    private String replyId;

    /**
     * In debug builds a null or empty articleId or content throws. replyId may be empty, and in
     * other builds nothing is checked.
     */
    public AddArticleCommentRequest(String articleId, String content, String replyId) {
        if ((TextUtils.isEmpty(articleId) || TextUtils.isEmpty(content)) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + AddArticleCommentRequest.class.getName() + "的参数");
        }
        this.content = content;
        this.articleId = articleId;
        this.replyId = replyId;

    }

    @Override
    public Class getResultClass() {
        return AddCommentResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/comment/addArticleComment";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("articleId", articleId));
        params.add(new NameValuePair("content", content));
        // The reply id is sent under the key replayId, not replyId.
        params.add(new NameValuePair("replayId", replyId));
        return params;
    }
}
