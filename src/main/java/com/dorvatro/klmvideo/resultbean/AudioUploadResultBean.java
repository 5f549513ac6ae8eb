/*
 * Response to an audio upload: Data wraps one Item describing the stored audio.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class AudioUploadResultBean extends BaseResponse{

    public Data data;

    public static class Data {
        public Item item;
    }

    /**
     * The comment field reuses CommentListResultBean.Data.Comment, so its getUser still returns a
     * placeholder User when none was set.
     */
    public static class Item {
        public int id;
        public String videoId;
        public String userId;
        public int status;
        public long createTime;
        public int videoTime;
        public int audioLength;
        public String ossUrl;
        public String content;
        public CommentListResultBean.Data.Comment comment;
    }

}
