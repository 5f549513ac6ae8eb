/*
 * Check-in result: data gives the state type, icon, consecutive day count, ticket values and
 * today's awards, each award naming its count, ticket type, icon and app.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

/**
 * 用户签到结果
 */
public class UserCheckResultBean extends BaseResponse {

    public Data data;

    /**
     * Data and Awards are non-static inner classes, so each instance is tied to an enclosing
     * instance.
     */
    public class Data{
        public String icon;//图标url
        public int type;//签到状态
        public int checkInDay;//已连续签到天数
        public List<Awards> checkInAwards;//当天签到信息
        public int ticketOverFlow;
        public int ticket;
        public class Awards {
            public int number;
            public int id;//签到id
            public int ticketType;//门票类型
            public String icon;//门票图标url
            public int app;//app类型
                public long createTime;
                public long modifyTime;

        }
    }

}
