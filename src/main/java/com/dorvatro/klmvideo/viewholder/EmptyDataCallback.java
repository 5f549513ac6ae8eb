/*
 * DataCallBack tied to a NewsShareViewHolder whose success and failure callbacks both do nothing,
 * so every result is discarded.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.listener.DataCallBack;

class EmptyDataCallback implements DataCallBack {

    final NewsShareViewHolder holder;

    EmptyDataCallback(NewsShareViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSuccess(Object data, boolean isCache) {

    }
}
