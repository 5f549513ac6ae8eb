/*
 * Reacts to freshly loaded lottery information. When the lottery is switched on, it opens the
 * lottery web page over FragmentStackManager's top fragment. Otherwise it shows an offline toast.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.interfaces.OnLotteryInfoGeted;

class LotteryInfoCallback implements OnLotteryInfoGeted {
    final LotteryConfirmClickListener lotteryConfirmClickListener;

    LotteryInfoCallback(LotteryConfirmClickListener lotteryConfirmClickListener) {
        this.lotteryConfirmClickListener = lotteryConfirmClickListener;
    }

    @Override
    public void onLotteryInfoGeted() {
        // A missing bean or missing data ends here with nothing shown.
        if (PrestrainManager.lotteryStart == null || PrestrainManager.lotteryStart.data == null) {
            return;
        }
        if (PrestrainManager.lotteryStart.data.isSwitch) {
            PageNavigator.openWebPageWithOptions(KLMApplication.getMainActivity(), PrestrainManager.lotteryStart.data.h5Url, PrestrainManager.lotteryStart.data.title, null, PrestrainManager.lotteryStart.data.newUserCoinPic, FragmentStackManager.getInstance().peekTopFragment(), false, false, false);
        } else {
            ToastUtils.showToast("抽奖活动已下线!");
        }
    }
}
