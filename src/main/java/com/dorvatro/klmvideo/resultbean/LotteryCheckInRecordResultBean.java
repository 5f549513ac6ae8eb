/*
 * Check-in record response whose data holds coin and award counts, status flags, a title and page
 * URL, and picture URLs. It ends with a group of xcx fields: a switch, a username, text and an
 * icon.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class LotteryCheckInRecordResultBean extends BaseResponse {


    public Data data;

    public class Data{
        public int coin;
        public int totalAwardNum;
        public int newUserTicket;
        public boolean isOnline;
        public String title;
        public String h5Url;
        public String newUserCoinPic;
        public String newUserTicketPic;
        public boolean isSwitch;

        public boolean xcxTurnOn;
        public String xcxUsername;
        public String xcxContent;
        public String xcxIcon;
    }
}
