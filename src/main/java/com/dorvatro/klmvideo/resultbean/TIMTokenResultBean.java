/*
 * Response whose data holds a userSig string and an identifier.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class TIMTokenResultBean extends BaseResponse {

    public Data data;

    public class Data {
        public String userSig;
        public String identifier;
    }

}
