/*
 * Handler that answers every message, whatever its contents, by calling the layout's
 * refreshListener.onRefresh. RefreshLayout uses it to defer that call to a later pass of its
 * looper.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final RefreshLayout refreshLayout;

    RefreshHandler(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        refreshLayout.refreshListener.onRefresh();
    }
}
