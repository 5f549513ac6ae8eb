/*
 * Response whose data holds one flag telling whether the user is followed.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

/**
 * 用户是否关注
 */
public class UserIsAttentionResultBean extends BaseResponse {

    public Data data;

    public class Data {

        public boolean isFollow;
    }
}
