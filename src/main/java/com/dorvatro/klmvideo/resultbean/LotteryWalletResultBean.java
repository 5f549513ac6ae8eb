/*
 * Wallet response with two boolean flags and a change amount held as a double.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class LotteryWalletResultBean extends BaseResponse {

    public Data data;

    public class Data{

        public boolean remainTicket;
        public boolean walletTurnOn;
        public double change;

    }
}
