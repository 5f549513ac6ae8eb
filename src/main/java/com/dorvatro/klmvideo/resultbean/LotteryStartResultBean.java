/*
 * Lottery-start response whose data carries the check-in record's fields plus lotteryContent, url,
 * an alert icon and originalId. Like that record, it ends with the xcx switch, username, content
 * and icon fields. Every field is public and has no logic.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class LotteryStartResultBean extends BaseResponse {


    public Data data;

    public class Data{
        public int coin;
        public int newUserTicket;
        public int totalAwardNum;
        public boolean isOnline;
        public String title;
        public String lotteryContent;
        public String url;
        public String h5Url;
        public String newUserCoinPic;
        public String newUserTicketPic;
        public String lotteryAlertIcon;
        public String originalId;
        public boolean isSwitch;


        public boolean xcxTurnOn;
        public String xcxUsername;
        public String xcxContent;
        public String xcxIcon;
    }
}
