/*
 * Fetches the search tabs from the search hosts and parses them as SearchListResultBean. Only the
 * three base-URL getters, the result class and the path are overridden, so the HTTP method and
 * parameters come from the superclass.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.SearchListResultBean;

public class SearchTabsRequest extends KlmNetBean {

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
        return SearchListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/search/getSearchTabs/v/1";
    }

    // test host
    @Override
    public String getRequestMethod() {
        return "http://t.search.videoapp.example";
    }

}
