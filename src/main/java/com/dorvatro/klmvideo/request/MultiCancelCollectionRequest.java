/*
 * Cancels collection entries with one POST, sending the ids string unchanged under "ids" and
 * reading the reply as a BaseResponse. Joining several ids into that string is left to the caller;
 * this class neither splits the string nor checks its format.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class MultiCancelCollectionRequest extends KlmNetBean {
    private String ids;

    public MultiCancelCollectionRequest(String ids) {
        // Debug builds throw on null or empty ids; release builds store the value and send it.
        if (TextUtils.isEmpty(ids)) {
            if (Profile.isDebug()) {
                throw new IllegalArgumentException("请检查" + MultiCancelCollectionRequest.class.getName() + "的参数");
            }
        }
        this.ids = ids;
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
        params.add(new NameValuePair("ids", ids));
        return params;
    }
}
