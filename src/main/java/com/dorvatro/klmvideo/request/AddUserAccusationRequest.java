package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;
import com.dorvatro.klmvideo.resultbean.AccusationResultBean;

import java.util.List;

/**
 * POSTs a report of a user. type is 1 to 4 for the fixed reasons and 100 for "other" with a text.
 */
public class AddUserAccusationRequest extends KlmNetBean {
    private int type;
    private String userId;
    private String content;

    public AddUserAccusationRequest(int type, String userId, String content) {
        this.type = type;
        this.userId = userId;
        this.content = content;
    }

    @Override
    public Class getResultClass() {
        return AccusationResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/accusation/addAccusationUser";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("type", String.valueOf(type)));
        // Sent under "reason", as AccusationCommentRequest does.
        params.add(new NameValuePair("reason", content));
        params.add(new NameValuePair("userId", userId));
        return params;
    }
}
