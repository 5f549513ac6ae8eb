/*
 * Response wrapping a Video list in Data.videos.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class DiscoveryHotResultBean extends BaseResponse {
    public Data data;
    public class Data {
        public List<Video> videos;
    }
}
