/*
 * Sends a POST with no added parameters to the collection/third cancel-all path and reads a
 * BaseResponse. It differs from CancelAllCollectionNetBean only in that path.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;

public class CancelAllThirdCollectionNetBean extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/collection/third/cancelAll";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }
}
