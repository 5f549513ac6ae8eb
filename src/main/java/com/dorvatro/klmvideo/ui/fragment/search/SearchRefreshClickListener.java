/*
 * Retry taps on the network error view call onRefresh on the video fragment's refresh layout, the
 * same entry point setOnRefreshCompleteListener uses.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class SearchRefreshClickListener implements NetWorkErrorView.onRefreshClickListener {

    final VideoSearchFragment fragment;

    SearchRefreshClickListener(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetWorkRefresh() {
        fragment.refreshLayout.onRefresh();
    }
}
