/*
 * Response whose data holds a list of category name strings.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class NewJoinTypeResultBean extends BaseResponse {
    public Data data;

    public class Data {
        public List<String> cates;
    }

}
