/*
 * Fetches the chest list with a GET, adding no parameters beyond the superclass's, and parses the
 * reply as ChestListResultBean.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.ChestListResultBean;

public class ChestListRequest extends KlmNetBean {

    @Override
    public Class getResultClass() {
        return ChestListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/chest/getChestList";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }
}
