/*
 * Posts a feedback entry tied to a video id and expects a BaseResponse. The constructor checks
 * nothing, so null or empty values reach NameValuePair exactly as given.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class FeedbackRequest extends KlmNetBean {
    private String videoId;
    private String mData;

    public FeedbackRequest(String videoId, String data) {
        this.videoId = videoId;
        this.mData = data;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/feedback/addFeedback";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramList = super.getParams();
        // Both values are appended after the base parameters, in the order videoId, then data.
        paramList.add(new NameValuePair("videoId",videoId));
        paramList.add(new NameValuePair("data",mData));
        return paramList;
    }
}
