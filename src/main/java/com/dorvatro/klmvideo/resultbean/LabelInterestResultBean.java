/*
 * Holds a response whose data carries two comma-separated interest strings, one per gender field.
 * The getters turn each string into a list, or return null when it is null or empty.
 */
package com.dorvatro.klmvideo.resultbean;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.Arrays;
import java.util.List;

public class LabelInterestResultBean extends BaseResponse {

    public Data data;

    public static class Data {
        public String boy;
        public String girl;

        /**
         * Splits on commas with no trimming: "a,b" gives [a, b], "a,,b" keeps an empty middle
         * entry, and trailing empties are dropped. The fixed-size list rejects add and remove, and
         * each call builds a new one.
         */
        public List<String> getBoyInterest() {
            if (!TextUtils.isEmpty(boy)) {
                return Arrays.asList(boy.split(","));
            }
            return null;
        }

        public List<String> getGirlInterest() {
            if (!TextUtils.isEmpty(girl)) {
                return Arrays.asList(girl.split(","));
            }
            return null;
        }
    }
}
