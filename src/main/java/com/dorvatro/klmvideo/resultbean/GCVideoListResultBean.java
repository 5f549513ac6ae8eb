/*
 * Response with a list of Video items alongside an int nextLastId value.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class GCVideoListResultBean extends BaseResponse {
    public Data data;
    public class Data {
        public int nextLastId;
        public List<Video> list;
    }
}
