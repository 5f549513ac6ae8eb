/*
 * Response whose data lists search tabs, each with a type and a name.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class SearchListResultBean extends BaseResponse {
    public Data data;

    public class Data {
        public List<Tab> tabs;

        public class Tab {
            public String type;
            public String name;
        }
    }

}
