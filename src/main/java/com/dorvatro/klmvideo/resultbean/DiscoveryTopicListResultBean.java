/*
 * Response wrapper whose data field carries a list of Topic entries.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class DiscoveryTopicListResultBean extends BaseResponse {

    public DiscoveryTopicListResultBean.Data data;

    public static class Data {
        public List<Topic> topics;
    }
}
