/*
 * Builds a GET request to /article/getInfo for one article. The constructor stores articleId,
 * getParams appends it to the base parameters, and the reply is parsed as NewsResultBean.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;

import java.util.List;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

/**
 * Description：文章详情
 */
public class ArticleInfoRequest extends KlmNetBean {
    private String articleId;

    public ArticleInfoRequest(String articleId) {
        // Throws only when Profile.isDebug() is true. TextUtils.isEmpty treats both null and "" as
        // empty, and in other builds either one is stored unchanged.
        if (TextUtils.isEmpty(articleId) && Profile.isDebug()) {
            throw new IllegalArgumentException("请检查" + ArticleInfoRequest.class.getName() + "的参数");
        }
        this.articleId = articleId;
    }

    @Override
    public Class getResultClass() {
        return NewsResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/article/getInfo";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public List<NameValuePair> getParams() {
        // Adds articleId on top of whatever KlmNetBean already puts in the list, so the base
        // parameters come first.
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("articleId", articleId));
        return params;
    }

}
