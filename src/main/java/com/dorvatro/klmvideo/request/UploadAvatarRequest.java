package com.dorvatro.klmvideo.request;

import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.resultbean.AvatarResultBean;

/**
 * Address of the avatar upload (multipart part "image"); the answer carries the new photo url.
 */
public class UploadAvatarRequest extends KlmNetBean {
    @Override
    public Class getResultClass() {
        return AvatarResultBean.class;
    }

    @Override
    public String getUrlPath() {
        return "/user/uploadAvatar";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }
}
