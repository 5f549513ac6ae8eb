package com.dorvatro.klmvideo.ui.activity;

import com.dorvatro.klmvideo.base.interfaces.OnLotteryInfoGeted;

/**
 * Refreshes the chest tip and the Mine dot once the lottery info has arrived.
 */
class LotteryInfoListener implements OnLotteryInfoGeted {
    private final MainActivity activity;

    LotteryInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryInfoGeted() {
        activity.updateChestTip();
        activity.updateMineDot();
    }
}
