/*
 * Sends a POST with no added parameters to the collection cancel-all path and reads back a
 * BaseResponse.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;

public class CancelAllCollectionNetBean extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/collection/cancelAll";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }
}
