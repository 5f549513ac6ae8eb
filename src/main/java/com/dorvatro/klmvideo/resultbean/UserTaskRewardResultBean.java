/*
 * Task-reward response whose data gives the number of tickets granted and their ticket type.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

/**
 * 完成任务获取门票
 */
public class UserTaskRewardResultBean extends BaseResponse {

    public Data data;

    public class Data{
        public int num;
        public int type;//门票类型
    }

}
