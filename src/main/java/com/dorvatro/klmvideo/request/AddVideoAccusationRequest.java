/*
 * Supplies a video-report request: the overrides give the result class, the path, POST and the
 * form parameters. getParams turns the AccusationType into the numeric type code and sends it with
 * the reason text and the video id.
 */
package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.AccusationResultBean;

import java.util.List;

/**
 * POSTs a report of a video. The reason goes out with the codes the user report uses: 1
 * pornography, 2 illegal, 100 other (with a text).
 */
public class AddVideoAccusationRequest extends KlmNetBean {
    private KLMConstant.AccusationType type;
    private String videoId;
    private String content;

    public AddVideoAccusationRequest(KLMConstant.AccusationType type, String videoId, String content) {
        this.type = type;
        this.videoId = videoId;
        this.content = content;
    }

    @Override
    public Class getResultClass() {
        return AccusationResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/accusation/addAccusationVideo";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        // The base parameters come first; this list is extended in place and then returned.
        List<NameValuePair> params = super.getParams();
        int code;
        // Any type other than PORNOGRAPHY and ILLEGAL falls through to 100, so a newly added enum
        // value is sent as 100. A null type throws NullPointerException here, because switching on
        // a null enum does.
        switch (type) {
            case PORNOGRAPHY:
                code = 1;
                break;
            case ILLEGAL:
                code = 2;
                break;
            default:
                code = 100;
                break;
        }
        params.add(new NameValuePair("type", String.valueOf(code)));
        // content goes under the key "reason" as given, whatever the type.
        params.add(new NameValuePair("reason", content));
        params.add(new NameValuePair("videoId", videoId));
        return params;
    }
}
