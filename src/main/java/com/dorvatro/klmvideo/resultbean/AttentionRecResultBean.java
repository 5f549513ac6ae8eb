/*
 * Response whose data is a list of named groups, each with a count field and its own list of
 * users.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class AttentionRecResultBean extends BaseResponse {
    public List<Item> data;

    public static class Item {
        public String name;
        public int num;
        public List<User> list;
    }
}
