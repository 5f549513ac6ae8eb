package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.UserDetailResultBean;

class UserDetailLoadCallback implements IBeanLoader.ILoadCallback<UserDetailResultBean> {
    final MineFragment mineFragment;

    UserDetailLoadCallback(MineFragment minefragment) {
        mineFragment = minefragment;
    }

    /**
     * Cache results are ignored, and the counts come only from the network response.
     */
    public void onCacheComplete(IBeanLoader.LOAD_STATE load_state, UserDetailResultBean userdetailresultbean) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE load_state, UserDetailResultBean userdetailresultbean) {
        // On failure or null data, the three counters keep their current text.
        if (CommonUtils.isLoadSuccess(load_state, userdetailresultbean) && userdetailresultbean.data != null) {
            // Each count is turned into a string before it is formatted.
            mineFragment.trendCountView.setText(CommonUtils.formatCountOrZero((userdetailresultbean.data.trendCount) + ""));
            mineFragment.fansCountView.setText(CommonUtils.formatCountOrZero((userdetailresultbean.data.fansCount) + ""));
            mineFragment.followCountView.setText(CommonUtils.formatCountOrZero((userdetailresultbean.data.followCount) + ""));
        }
    }
}
