/*
 * Response wrapping a list of recommended Video items in Data.videos.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class DetailRecommendVideoResultBean extends BaseResponse {
    public Data data;

    public class Data {
        public List<Video> videos;
    }
}
