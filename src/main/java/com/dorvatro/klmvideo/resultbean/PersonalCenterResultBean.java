/*
 * Response whose data field is a single User.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class PersonalCenterResultBean extends BaseResponse {

    public User data;

}
