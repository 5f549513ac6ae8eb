/*
 * Searches users by keyword through the search hosts, paging by a start offset and a page size,
 * and parses a SearchResultBean. Apart from the path, it follows the same pattern as the topic and
 * video search requests. The cache name is the superclass's name plus keyword and begin; for
 * example, keyword "tom" at begin 20 adds "_tom_20".
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.SearchResultBean;

import java.net.URLEncoder;
import java.util.List;

public class UserSearchRequest extends KlmNetBean {

    private String keyword;
    private int pageSize;
    private int begin;

    public UserSearchRequest(String keyword, int pageSize, int begin) {
        // In debug builds a pageSize of 0 or less throws IllegalArgumentException; other builds
        // keep the value.
        if (pageSize < 1) {
            if(Profile.isDebug()) {
                throw new IllegalArgumentException("请检查" + UserSearchRequest.class.getName() + "的参数");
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
        return "/user/search/v/1";
    }

    // test host
    @Override
    public String getRequestMethod() {
        return "http://t.search.videoapp.example";
    }


    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // The keyword is encoded with the default-charset URLEncoder, so spaces become "+" and "&"
        // becomes "%26" in the sent value.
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
