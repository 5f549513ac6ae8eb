/*
 * Response for an avatar change, whose data carries only the avatar URL.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class AvatarResultBean extends BaseResponse{
    public DetailInfo data;
    public class DetailInfo {
        public String url;  //avatar url
    }
}
