/*
 * Response giving a list of trend entries, reusing PersonalTrendsResultBean.Trends, together with
 * firstId and lastId values.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class AttentionResultBean extends BaseResponse {
    public Data data;

    public static class Data {
        public long firstId;
        public long lastId;
        public List<PersonalTrendsResultBean.Trends> list;
    }

}
