/*
 * Response whose data holds a list of recommended User objects.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class RecommendFollowResultBean extends BaseResponse {
    public Data data;

    public class Data {
        public List<User> users;
    }

}
