/*
 * Response whose data carries a credential set: token, key id, key secret and expiration string.
 * It also has an error code, message and int status code.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class STSTokenResultBean extends BaseResponse {

    public STSModel data;

    public class STSModel {
        /**
         * Field names start with capitals, so any by-name mapping must match that casing exactly.
         */
        public String SecurityToken;
        public String ErrorMessage;
        public String AccessKeyId;
        public String ErrorCode;
        public String AccessKeySecret;
        public String Expiration;
        public int StatusCode;

    }

}
