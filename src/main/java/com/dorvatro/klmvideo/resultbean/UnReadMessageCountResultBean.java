/*
 * Response whose data holds one unread message count.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class UnReadMessageCountResultBean extends BaseResponse {
    public Data data;

    public class Data {
        public int count;
    }
}
