/*
 * Response whose data holds a single LocalVideo item.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.entity.LocalVideo;

public class UploadVideoResultBean extends BaseResponse {
    public Data data;

    public class Data {
        public LocalVideo item;
    }

}
