/*
 * Withdrawal settings response: data gives the withdrawable balance and a list of amount tiers,
 * each an AmountLimits with its own amount, id, app and use flag.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

/**
 * 提现配置
 */
public class WithdrawConfigResultBean extends BaseResponse {

    public Data data;

    public static class Data{

        public double amount;//用户账户可提现金额
        public List<AmountLimits> amountLimits;

    }
    public static class AmountLimits{
        public long creatTime;
        public long modifyTime;
        public double amount;//现金额度
        public int app;
        public int id;
        public String updateSql;
        public boolean use;

    }

}
