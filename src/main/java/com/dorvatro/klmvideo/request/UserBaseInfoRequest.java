package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.UserInfoResultBean;

/**
 * The logged-in user's own profile fields (nickname, photo, description, sex, birthday, province,
 * city) for the edit-profile page.
 */
public class UserBaseInfoRequest extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return UserInfoResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/user/getBaseInfo";
    }
}
