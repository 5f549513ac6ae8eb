/*
 * Hot-word response whose data holds a list of words, each with an index.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchHotWordsResultBean extends BaseResponse {
    public Data data;

    public class Data {
        /**
         * Starts empty, so a Data built with new reads as an empty list, not null.
         */
        public List<SearchWord> searchList = new ArrayList<>();

        public class SearchWord {
            public String word;
            public int index;
        }
    }

}
