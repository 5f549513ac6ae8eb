/*
 * Response telling whether a live entry exists and, in Live, giving its Video, video id and a
 * start second.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class GroupVideoResultBean extends BaseResponse{

    public Data data;
    public static class Data {
        public boolean exist;
        public Live live;
    }
    public static class Live {
        public Video video;
        public int startSecond;
        public String videoId;
    }
}
