/*
 * Supplies the list of a user's uploads with one status value. Besides the result class and path,
 * it overrides the three host getters so that the request goes to the upload host family instead
 * of the base class's hosts.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.UploadListResultBean;

import java.util.List;

/**
 * A user's uploaded videos with the given status, from the upload host family.
 */
public class UploadVideoListRequest extends KlmNetBean {
    private String userId;
    private int status;

    public UploadVideoListRequest(String userId, int status) {
        this.userId = userId;
        this.status = status;
    }

    /**
     * The three overrides return the upload host for the normal, pre-release and test setups, in
     * the same three slots CheckInRequest fills with its passport hosts.
     */
    @Override
    public String getDescription() {
        return "http://upload.videoapp.example";
    }

    @Override
    public String getRequestKey() {
        return "http://pre.upload.videoapp.example";
    }

    @Override
    public String getRequestMethod() {
        return "http://t.upload.videoapp.example";
    }

    @Override
    public Class getResultClass() {
        return UploadListResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/video/getUploadList";
    }

    @Override
    public List<NameValuePair> getParams() {
        // userId and status are appended to the base parameters; status goes out as decimal text.
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("userId", userId));
        params.add(new NameValuePair("status", String.valueOf(status)));
        return params;
    }
}
