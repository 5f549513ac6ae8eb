/*
 * Carries every editable profile field in one POST. The constructor takes all seven values, the
 * fields are final, and getParams appends them to the base parameters, so every save sends the
 * full profile rather than only the changed fields.
 */
package com.dorvatro.klmvideo.request;

import java.util.List;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

/**
 * Saves the edited profile of the logged-in user.
 */
public class UpdateUserInfoRequest extends KlmNetBean {
    /**
     * All fields are final: a new request object is built for every save, as
     * DetailInfoFragment.saveUserInfo does.
     */
    private final String nickName;
    private final String photo;
    private final String description;
    /**
     * sex, province and city are ints and go out as decimal text; DetailInfoFragment passes 1
     * male, 2 female or 0, and codes that come from city.json.
     */
    private final int sex;
    /**
     * birthday is sent as text exactly as passed; DetailInfoFragment passes the text shown on
     * screen, such as "1990-01-01".
     */
    private final String birthday;
    private final int province;
    private final int city;

    public UpdateUserInfoRequest(String nickName, String photo, String description, int sex, String birthday, int province, int city) {
        this.nickName = nickName;
        this.photo = photo;
        this.description = description;
        this.sex = sex;
        this.birthday = birthday;
        this.province = province;
        this.city = city;
    }

    @Override
    public Class getResultClass() {
        return BaseResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "/user/updateUserInfo";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public List<NameValuePair> getParams() {
        // The seven pairs are added after the base parameters in a fixed order: nickName, photo,
        // description, sex, birthday, province, city.
        List<NameValuePair> params = super.getParams();
        params.add(new NameValuePair("nickName", nickName));
        params.add(new NameValuePair("photo", photo));
        params.add(new NameValuePair("description", description));
        params.add(new NameValuePair("sex", String.valueOf(sex)));
        params.add(new NameValuePair("birthday", birthday));
        params.add(new NameValuePair("province", String.valueOf(province)));
        params.add(new NameValuePair("city", String.valueOf(city)));
        return params;
    }
}
