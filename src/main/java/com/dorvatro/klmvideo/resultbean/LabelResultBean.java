/*
 * Response listing label channels, each with id, name and icon, plus a showNum count.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class LabelResultBean extends BaseResponse {

    public Data data;

    public static class Data {

        /**
         * Starts as an empty list, so a Data built with new and never filled reads as empty, not
         * null.
         */
        public List<Channel> channels = new ArrayList<>();
        public int showNum;

        public static class Channel {

            public int id;
            public String name;
            public String icon;
        }
    }
}
