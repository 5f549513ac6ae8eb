/*
 * Builds a POST that cancels a collection entry by tid and parses the reply as a BaseResponse. The
 * constructor's check rejects a null or empty tid only when Profile.isDebug() is true; otherwise
 * the value is stored and sent unchanged.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class CancelCollectionRequest extends KlmNetBean {
    private String tid;

    public CancelCollectionRequest(String tid) {
        if (TextUtils.isEmpty(tid)) {
            if (Profile.isDebug()) {
                throw new IllegalArgumentException("请检查" + CancelCollectionRequest.class.getName() + "的参数");
            }
        }
        this.tid = tid;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/collection/third/multiCancelCollection";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }


    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // This pair is appended after the superclass's parameters, so any base fields it supplies
        // come first in the list.
        params.add(new NameValuePair("tid", tid));
        return params;
    }
}
