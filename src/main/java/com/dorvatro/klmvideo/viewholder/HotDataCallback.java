/*
 * Implements DataCallBack for a NewsShareViewHolder with empty onFail and onSuccess bodies, so any
 * result delivered to it has no effect.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.listener.DataCallBack;

class HotDataCallback implements DataCallBack {
    final NewsShareViewHolder holder;

    HotDataCallback(NewsShareViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(Object data, boolean cacheNotEmpty) {
    }
}
