/*
 * Response whose data carries a user's follow, fans and trend counts; Banner declares no fields.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

/**
 * 描述: 网络请求bean
 */

public class UserDetailResultBean extends BaseResponse {

    public Data data;
    public static class Data {

        public int followCount;
        public int fansCount;
        public int trendCount;
    }

    public class Banner{

    }

}
