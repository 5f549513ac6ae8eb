/*
 * Fetches the unread notification count from the getNotReadCount/2 path into an
 * UnReadMessageCountResultBean, with no extra parameters.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.UnReadMessageCountResultBean;

public class UnReadCountNetBean extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return UnReadMessageCountResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/notify/getNotReadCount/2";
    }
}
