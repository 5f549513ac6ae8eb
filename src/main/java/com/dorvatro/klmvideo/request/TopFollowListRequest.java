/*
 * Fetches the top follow list into AttentionAuthorsResultBean, using only base-class defaults for
 * host, method and parameters; there is nothing to configure.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.AttentionAuthorsResultBean;

public class TopFollowListRequest extends KlmNetBean {

    public TopFollowListRequest() {
    }

    @Override
    public Class getResultClass() {
        return AttentionAuthorsResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/fans/getTopFollowList";
    }
}
