/*
 * Deletes one video by id with a POST and reads a BaseResponse. Unlike most beans here, it also
 * overrides getDescription, getRequestKey and getRequestMethod with fixed strings for this
 * request.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.util.List;

public class DeleteVideoNetBean extends KlmNetBean {

    private String videoId;

    public DeleteVideoNetBean(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public String getDescription() {
        return "http://upload.videoapp.example";
    }

    @Override
    public String getRequestKey() {
        return "http://pre.upload.videoapp.example";
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/video/deleteOne";
    }

    @Override
    public String getRequestMethod() {
        return "http://t.upload.videoapp.example";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> nameValuePairs = super.getParams();
        // The id goes out under the key "id". String.valueOf on a null String gives the text
        // "null", so a null videoId is sent as "null".
        nameValuePairs.add(new NameValuePair("id", String.valueOf(videoId)));
        return nameValuePairs;
    }
}
