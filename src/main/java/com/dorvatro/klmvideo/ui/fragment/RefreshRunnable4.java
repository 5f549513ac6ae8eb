/*
 * Shows the spinner on the fragment's refreshLayout, then starts its refresh, so the state is set
 * before onRefresh runs.
 */
package com.dorvatro.klmvideo.ui.fragment;

class RefreshRunnable4 implements Runnable {
    final AttentionFragment fragment;

    RefreshRunnable4(AttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        this.fragment.refreshLayout.onRefresh();
    }
}
