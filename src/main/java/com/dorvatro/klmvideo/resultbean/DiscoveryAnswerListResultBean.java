/*
 * Response wrapper whose data field carries a list of Answer entries under the name wendas.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class DiscoveryAnswerListResultBean extends BaseResponse {
    public DiscoveryAnswerListResultBean.Data data;

    public static class Data {
        public List<Answer> wendas;
    }
}
