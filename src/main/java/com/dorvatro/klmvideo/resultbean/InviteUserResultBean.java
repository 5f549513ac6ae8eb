/*
 * Response for invite screens: titles, share text and icon, invite and lottery URLs, an isSwitch
 * flag, and separate share text, icon and check-in URL for the lottery.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class InviteUserResultBean extends BaseResponse {

    public Data data;
    /**
     * Data is a non-static inner class, so building it by hand needs an enclosing
     * InviteUserResultBean instance.
     */
    public class Data{
        public String title;
        public String shareTitle;
        public String shareContent;
        public String shareIcon;
        public String inviteUrl;
        public String inviteLotteryUrl;
        public String lotteryUrl;
        public boolean isSwitch;
        public String lotteryGuideIcon;
        public String shareLotteryTitle; // 抽奖的分享title
        public String shareLotteryContent; // 抽奖的分享文案
        public String shareLotteryIcon; // 抽奖的分享icon
        public String lotteryCheckInUrl; // 抽奖签到的url
        public String receiveUrl;
        public String h5Url;
    }
}
