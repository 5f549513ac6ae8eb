/*
 * Fetches the list from the getPressClans path with no extra parameters and parses it into a
 * TribeResultBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.TribeResultBean;

public class PressClanNetBean extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return TribeResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/clan/getPressClans";
    }
}
