/*
 * Response wrapper holding two share configurations, one under share and one under teamShare, each
 * with a title, subtitle, cover and share URL; the two inner classes have identical fields but are
 * separate types.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class MillionWinnerConfigResultBean extends BaseResponse {

    public Data data;

    public class Data {

        public Share share;
        public TeamShare teamShare;

        public class Share {
            public String bwTitle;
            public String bwSubTitle;
            public String bwCover;
            public String bwShareUrl;
        }

        public class TeamShare {
            public String bwTitle;
            public String bwSubTitle;
            public String bwCover;
            public String bwShareUrl;
        }
    }
}
