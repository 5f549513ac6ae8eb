package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.UserDetailResultBean;

/**
 * The logged-in user's follow, fan and trend counts for the Mine page.
 */
public class UserActiveInfoRequest extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return UserDetailResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/user/getActiveInfo";
    }
}
