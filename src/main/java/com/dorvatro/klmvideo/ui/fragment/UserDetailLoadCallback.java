/*
 * Updates the post, fan and follow counters on MineFragment from the result of a user detail
 * request, only when the load succeeded and the data is present.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.UserDetailResultBean;

class UserDetailLoadCallback implements IBeanLoader.ILoadCallback<UserDetailResultBean> {
    final MineFragment mineFragment;

    UserDetailLoadCallback(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    /**
     * Cached results are ignored; the counters change only on the HTTP result.
     */
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, UserDetailResultBean userDetailResultBean) {
    }

    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, UserDetailResultBean userDetailResultBean) {
        // A failed load or null data leaves the three counters unchanged.
        if (CommonUtils.isLoadSuccess(loadState, userDetailResultBean) && userDetailResultBean.data != null) {
            // Each count is turned into a string by concatenating it with an empty string, then
            // formatted by formatCountOrZero before it is set.
            mineFragment.trendCountView.setText(CommonUtils.formatCountOrZero((userDetailResultBean.data.trendCount) + ""));
            mineFragment.fansCountView.setText(CommonUtils.formatCountOrZero((userDetailResultBean.data.fansCount) + ""));
            mineFragment.followCountView.setText(CommonUtils.formatCountOrZero((userDetailResultBean.data.followCount) + ""));
        }
    }
}
