/*
 * Response shape for one ad, with its media URLs and pixel size.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class AdResultBean extends BaseResponse {

    public Data data;
    public class Data {
        public String id;
        public String type;
        public String videoUrl;
        public String title;
        public String url;
        public String jumpUrl;
        public String imageUrlX;
        public int width;
        public int height;

        /**
         * 广告是否为竖屏视频
         */
        public boolean isVertical() {
            // Only strictly taller than wide counts: 720 wide by 1280 high gives true, while 1080
            // by 1080 gives false, as do unset zero sizes.
            return height > width;
        }
    }
}
