/*
 * Response for a block list check: action status and error fields, plus BlackListCheckItem entries
 * each giving an account, its Relation string, and a result code and info.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class GroupCheckBlackResultBean extends BaseResponse{
    public Data data;
    public class Data{

        public String ActionStatus;
        public int ErrorCode;
        public String ErrorInfo;
        public String ErrorDisplay;
        public List<ResultItem> BlackListCheckItem;

        public class ResultItem {
            public String To_Account;
            public String Relation;
            public int ResultCode;
            public String ResultInfo;
        }
    }
}
