/*
 * Builds the POST request that sends a feedback text and a contact string to the feedback path,
 * and parses the reply as a plain BaseResponse. The constructor stores both values, and getParams
 * adds them to the inherited parameters when the request is built.
 */
package com.dorvatro.klmvideo.request;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class AddFeedbackNetBean extends KlmNetBean {

    private String content;
    private String contact;

    public AddFeedbackNetBean(String content, String contact) {
        // Empty content throws only when Profile.isDebug() is true. In other builds an empty or
        // null content is stored and sent as it is.
        if (TextUtils.isEmpty(content) && Profile.isDebug())
            throw new IllegalArgumentException("请检查" + AddFeedbackNetBean.class.getName() + "的参数");

        this.content = content;
        this.contact = contact;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/suggestion/addFeedback";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        // The content goes out under the key "suggestion", not "content".
        params.add(new NameValuePair("suggestion", this.content));
        params.add(new NameValuePair("contact", this.contact));

        return params;
    }
}
