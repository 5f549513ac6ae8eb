/*
 * Requests the category list from the /fans/getCateList/v/3 path into NewJoinTypeResultBean,
 * relying on base-class defaults for host, method and parameters.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.NewJoinTypeResultBean;

public class CateListRequest extends KlmNetBean {

    public CateListRequest(){
    }

    @Override
    public Class getResultClass() {
        return NewJoinTypeResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/fans/getCateList/v/3";
    }
}
