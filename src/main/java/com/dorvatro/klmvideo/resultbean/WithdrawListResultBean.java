/*
 * Withdrawal history response: data.list holds one Record per withdrawal, giving amount, user,
 * order id, status and create, modify and finish times.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

/**
 * 现金提现列表
 */
public class WithdrawListResultBean extends BaseResponse {

    public Data data;

    public static class Data{
        public List<Record> list;
    }
    /**
     * Data and Record are static nested classes, so they can be built without an outer response
     * instance.
     */
    public static class Record{
        public double amount;
        public int userId;
        public int app;
        public String orderId;
        public int limitId;
        public int id;
        public String updateSql;
        public int status;/*提现状态*/
        public long finishTime;
        public long createTime;
        public long modifyTime;

    }

}
