/*
 * Response whose data holds an sid and a list of items. Each Item pairs one Video with a list of
 * users, a type string and a showType int.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class LittleVideoResultBean extends BaseResponse {


    public Data data;

    public static class Data{
        public String sid;
        public List<Item> items;
    }

    public static class Item{
       public Video video;
       public List<User> users;
       public String type;
       public int showType;
    }
}
