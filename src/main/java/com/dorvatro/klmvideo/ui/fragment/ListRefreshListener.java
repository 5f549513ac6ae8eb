/*
 * Drives HotFragment's pull to refresh. Starting a pull reloads the banner. A refresh resets the
 * cursor to "0" and the page to 1, sets refresh mode and the lock, shows the spinner and reloads
 * the data.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;

class ListRefreshListener extends SimpleRefreshListener {
    private final HotFragment hotFragment;

    ListRefreshListener(HotFragment hotFragment) {
        this.hotFragment = hotFragment;
    }

    @Override
    public void onPullStart() {
        hotFragment.refreshBanner();
    }

    @Override
    public void onRefresh() {
        hotFragment.lastId = "0";
        hotFragment.isRefreshMode = true;
        hotFragment.isLock = true;
        hotFragment.refreshLayout.setRefreshing(true);
        hotFragment.page = 1;
        hotFragment.initData();
        Logger.debug("jdoe", "onRefresh ");
    }
}
