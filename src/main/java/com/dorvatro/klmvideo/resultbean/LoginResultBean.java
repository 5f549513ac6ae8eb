/*
 * Login response whose data bundles a token string, the User and several flags, plus ticket and
 * credit counts.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class LoginResultBean extends BaseResponse {
    public Data data;

    /**
     * Non-static inner class, so it is tied to an enclosing LoginResultBean instance.
     */
    public class Data {
        public String token;
        public User user;
        public boolean isNewUser;
        public boolean isSwitch;


        public int ticket;
        public boolean ticketOverFlow;
        public int credit;

    }
}
