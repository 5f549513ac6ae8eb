/*
 * Response listing chests, each with time, position, status and ticket fields. pre and next are
 * Chest references, so a chest can point at neighbouring chests, or either can be null.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class ChestListResultBean extends BaseResponse{

    public List<Chest> data;

    public static class Chest {
        public int time;
        public int position;
        public int chestStatus;
        public int chestId;
        public Chest pre;
        public Chest next;
        public String icon;
        public String ticketIcon;
        public int useTime;  //时长
        public int ticketType;  //类型
        public int ticketNumber;  //数量
    }
}
