package com.dorvatro.klmvideo.base.interfaces;

/** Called when the lottery start data (PrestrainManager.lotteryStart) has been loaded. */
public interface OnLotteryInfoGeted {
    void onLotteryInfoGeted();
}
