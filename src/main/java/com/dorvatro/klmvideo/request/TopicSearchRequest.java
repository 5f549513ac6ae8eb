/*
 * Searches topics by keyword on the search hosts, paged by an offset "begin" and a page size, and
 * parses SearchResultBean. The keyword is URL-encoded for the parameter but used raw in the cache
 * file name. That name appends keyword and begin to the superclass's name, so each query and
 * offset is cached separately.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.SearchResultBean;

import java.net.URLEncoder;
import java.util.List;

public class TopicSearchRequest extends KlmNetBean {

    private String keyword;
    private int pageSize;
    private int begin;

    public TopicSearchRequest(String keyword, int pageSize, int begin) {
        // Only pageSize is checked, and only in debug builds; keyword and begin are not validated.
        if (pageSize < 1) {
            if(Profile.isDebug()) {
                throw new IllegalArgumentException("请检查" + TopicSearchRequest.class.getName() + "的参数");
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
        return "/topic/search/v/1";
    }

    // test host
    @Override
    public String getRequestMethod() {
        return "http://t.search.videoapp.example";
    }


    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // URLEncoder.encode(String) uses the platform default charset and turns spaces into "+";
        // for example, "cat video" becomes "cat+video".
        params.add(new NameValuePair("keyword", URLEncoder.encode(keyword)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("begin", String.valueOf(begin)));
        return params;
    }


    @Override
    public String getCacheFileName() {
        return super.getCacheFileName() + "_" + keyword + "_" + begin;
    }
}
