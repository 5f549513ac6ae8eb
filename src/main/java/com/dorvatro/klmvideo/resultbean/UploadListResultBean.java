/*
 * Response whose data holds a list of LocalVideo entries.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.entity.LocalVideo;

import java.util.List;

public class UploadListResultBean extends BaseResponse {
    public Data data;

    public class Data {
        public List<LocalVideo> items;
    }
}
