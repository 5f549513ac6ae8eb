/*
 * Runs once lottery info has loaded after a chest tap. It reads the shared
 * PrestrainManager.lotteryStart rather than any passed value. It opens the H5 page only when
 * lotteryStart, its data and data.isSwitch are all set; otherwise it shows a toast.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.interfaces.OnLotteryInfoGeted;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

/*package-private*/ class LotteryInfoCallback implements OnLotteryInfoGeted {

    final ChestClickListener listener;

    LotteryInfoCallback(ChestClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLotteryInfoGeted() {
        if (PrestrainManager.lotteryStart != null
                && PrestrainManager.lotteryStart.data != null
                && PrestrainManager.lotteryStart.data.isSwitch) {
            // Uses the main activity as context and passes the H5 URL, title and new-user picture,
            // opening over the topmost fragment from FragmentStackManager.
            PageNavigator.openWebPageWithOptions(KLMApplication.getMainActivity(),
                    PrestrainManager.lotteryStart.data.h5Url, PrestrainManager.lotteryStart.data.title, null,
                    PrestrainManager.lotteryStart.data.newUserCoinPic, FragmentStackManager.getInstance().peekTopFragment(), false, false, false);
        } else {
            ToastUtils.showToast("抽奖活动已经结束，下期更精彩！");
        }
    }

}
