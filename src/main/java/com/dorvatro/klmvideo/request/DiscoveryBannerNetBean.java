/*
 * Fetches the discover banner list with no extra parameters and parses it into a
 * DiscoveryResultBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.DiscoveryResultBean;

public class DiscoveryBannerNetBean extends KlmNetBean {

    @Override
    public Class getResultClass() {
        return DiscoveryResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/discover/home/getBannerList/v/1";
    }
}
