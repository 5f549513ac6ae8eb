/*
 * Response whose data holds a list of Topic objects.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class TopicListResultBean extends BaseResponse {
    public Data data;

    public class Data {
        public List<Topic> topics;
    }

}
