/*
 * Fetches the start image with no parameters or HTTP method of its own, and reads the reply as
 * AdResultBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.AdResultBean;

public class StartImageRequest extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return AdResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/startimage/getStartImage/v2";
    }
}
