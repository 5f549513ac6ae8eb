/*
 * Requests the config startUp path (v/3) with no extra parameters and parses the reply into a
 * ConfigResultBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;

public class StartUpConfigNetBean extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return ConfigResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/config/startUp/v/3";
    }
}
