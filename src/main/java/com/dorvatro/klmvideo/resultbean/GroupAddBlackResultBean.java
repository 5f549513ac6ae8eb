/*
 * Response for adding to a group block list: overall action status and error fields, plus
 * ResultItem entries each giving an account, a result code and info.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

import java.util.List;

public class GroupAddBlackResultBean extends BaseResponse{

    public Data data;
    public class Data{

        public int ErrorCode;
        public String ErrorInfo;
        public String ErrorDisplay;
        public String ActionStatus;
        public List<ResultItem> resultItems;

        public class ResultItem {
            public String To_Account;
            public int ResultCode;
            public String ResultInfo;
        }
    }
}
