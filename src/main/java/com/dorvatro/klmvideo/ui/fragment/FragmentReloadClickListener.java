/*
 * Reloads a PersonalVideoFragment when the network error view's refresh is tapped, by calling the
 * fragment's initData again.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class FragmentReloadClickListener implements NetWorkErrorView.onRefreshClickListener {
    private final PersonalVideoFragment fragment;

    FragmentReloadClickListener(PersonalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetWorkRefresh() {
        fragment.initData();
    }
}
