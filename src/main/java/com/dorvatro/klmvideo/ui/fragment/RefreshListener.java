/*
 * On pull-to-refresh both paging fields are reset to 1 before initData runs, so that call sees the
 * reset values; the upload button is then shown if it exists.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;

class RefreshListener extends SimpleRefreshListener {
    final HomeLittleVideoFragment fragment;

    RefreshListener(HomeLittleVideoFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        this.fragment.lastDay = 1;
        this.fragment.pageNo = 1;
        this.fragment.initData();
        if (this.fragment.uploadButton != null) {
            this.fragment.uploadButton.setVisibility(View.VISIBLE);
        }
    }
}
