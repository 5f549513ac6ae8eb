/*
 * Fetches the search hot words and parses them as SearchHotWordsResultBean. The HTTP method, hosts
 * and parameters are all inherited from KlmNetBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.SearchHotWordsResultBean;

public class SearchHotWordsRequest extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return SearchHotWordsResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/search/getHotWords";
    }

}
