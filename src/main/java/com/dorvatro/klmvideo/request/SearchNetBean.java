/*
 * Runs a keyword video search into a SearchResultBean, paged by begin and pageSize. It overrides
 * getDescription, getRequestKey and getRequestMethod with fixed strings and caches results per
 * keyword and begin.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.SearchResultBean;

import java.net.URLEncoder;
import java.util.List;

public class SearchNetBean extends KlmNetBean {
    private String keyword;
    private int pageSize;
    private int begin;

    public SearchNetBean(String keyword, int pageSize, int begin) {
        // Only pageSize is checked, and only in debug builds; keyword and begin are not checked.
        if ((pageSize < 1) && Profile.isDebug())
            throw new IllegalArgumentException("请检查" + SearchNetBean.class.getName() + "的参数");

        this.keyword = keyword;
        this.pageSize = pageSize;
        this.begin = begin;
    }

    @Override
    public String getDescription() {
        return "http://search.videoapp.example";
    }

    @Override
    public String getRequestKey() {
        return "http://pre.search.videoapp.example";
    }

    @Override
    public Class getResultClass() {
        return SearchResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/video/search/v/1";
    }

    @Override
    public String getRequestMethod() {
        return "http://t.search.videoapp.example";
    }

    @Override
    public String getCacheFileName() {
        // The raw keyword and begin go into the name, but pageSize does not: keyword "cat" with
        // begin 20 adds "_cat_20".
        return super.getCacheFileName() + "_" + keyword + "_" + begin;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // The one-argument URLEncoder.encode uses the platform default charset and throws
        // NullPointerException on a null keyword.
        params.add(new NameValuePair("keyword", URLEncoder.encode(keyword)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("begin", String.valueOf(begin)));
        return params;
    }
}
