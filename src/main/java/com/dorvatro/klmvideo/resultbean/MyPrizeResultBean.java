/*
 * Prize response whose data holds the award list and wallet details: change as a float, contact,
 * phone and a binding flag.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class MyPrizeResultBean extends BaseResponse {

    public Data data;

    public static class Data {
        public List<Award> awards;

        public boolean walletTurnOn;
        public float change;
        public String contact;
        public String phone;
        public boolean binding;
    }


    /**
     * Each award amount is a double, unlike the float change in Data; overdueDate is a long beside
     * the separate overdue flag.
     */
    public static class Award {
        public int lastId;
        public long createTime;
        public String icon;
        public String name;
        public int type;
        public int status;
        public double amount;
        public String contact;
        public long overdueDate;
        public boolean overdue;
    }

}
