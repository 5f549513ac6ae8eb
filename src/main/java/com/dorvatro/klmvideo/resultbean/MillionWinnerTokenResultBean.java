/*
 * Response wrapper carrying a token and its expiry time as a long.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class MillionWinnerTokenResultBean extends BaseResponse {

    public Data data;

    public class Data {

        public String token;
        public long expiryTime;

    }
}
