/*
 * Data callback whose success and failure methods both do nothing, so any request given this
 * callback has its outcome ignored.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.listener.DataCallBack;

class NoOpDataCallBackOne implements DataCallBack {
    final NewsContentViewHolder holder;

     NoOpDataCallBackOne(NewsContentViewHolder holder) {
        this.holder=holder;
    }
    @Override
    public void onSuccess(Object data, boolean isAutoRefresh) {

        }
        @Override
        public void onFail() {

        }
}
