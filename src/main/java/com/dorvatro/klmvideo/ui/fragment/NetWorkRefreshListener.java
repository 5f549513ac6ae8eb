/*
 * Retry action for the network error view on the personal trends page: tapping refresh reruns
 * PersonalTrendsFragment.initData.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class NetWorkRefreshListener implements NetWorkErrorView.onRefreshClickListener {
    final PersonalTrendsFragment fragment;

    NetWorkRefreshListener(PersonalTrendsFragment personalTrendsFragment) {
        fragment = personalTrendsFragment;
    }

    @Override
    public void onNetWorkRefresh() {
        fragment.initData();
    }
}
