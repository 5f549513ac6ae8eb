/*
 * Searches videos by keyword on the search hosts and parses a SearchResultBean, with begin as the
 * offset and pageSize as the count per page. Its hosts, parameters and cache naming follow the
 * same pattern as the user and topic searches; only the path differs.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.SearchResultBean;

import java.net.URLEncoder;
import java.util.List;

public class VideoSearchSmallRequest extends KlmNetBean {

    private String keyword;
    private int pageSize;
    private int begin;

    public VideoSearchSmallRequest(String keyword, int pageSize, int begin) {
        // The guard runs only when Profile.isDebug() is true, and begin may be any int, including
        // a negative one.
        if (pageSize < 1) {
            if(Profile.isDebug()) {
                throw new IllegalArgumentException("请检查" + VideoSearchSmallRequest.class.getName() + "的参数");
            }
        }
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.begin = begin;
    }

    // production host
    @Override
    public String getDescription() {
        return "http://search.videoapp.example";
    }

    // pre-release host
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
        return "/video/searchSmall/v/1";
    }

    // test host
    @Override
    public String getRequestMethod() {
        return "http://t.search.videoapp.example";
    }


    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("keyword", URLEncoder.encode(keyword)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("begin", String.valueOf(begin)));
        return params;
    }


    @Override
    public String getCacheFileName() {
        // The keyword enters the cache name unencoded, while the request parameter carries the
        // encoded form; for example, "a b" at begin 0 adds "_a b_0".
        return super.getCacheFileName() + "_" + keyword + "_" + begin;
    }
}
