/*
 * Response whose data carries only an isUpdate flag.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class FollowUpdateResultBean extends BaseResponse{
    public Data data;
    public class Data {
        public boolean isUpdate;
    }
}
