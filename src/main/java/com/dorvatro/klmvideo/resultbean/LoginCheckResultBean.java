/*
 * Login-check response with a new-user flag, a User and a credit value.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class LoginCheckResultBean extends BaseResponse {
    public boolean isNewUser;
    public User data;
    public int credit;
}
