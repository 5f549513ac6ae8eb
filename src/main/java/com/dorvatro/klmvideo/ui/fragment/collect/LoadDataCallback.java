/*
 * Turns load results into a message for MyAttentionFragment's handler. Failure sends what 1001; a
 * load-more success sends 1002 and a first-page success sends 1000, with the response in obj.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.os.Message;

import com.dorvatro.klmvideo.listener.DataCallBack;

class LoadDataCallback implements DataCallBack {

    final MyAttentionFragment fragment;

    Message message;

    LoadDataCallback(MyAttentionFragment fragment) {
        this.fragment = fragment;
        // The Message is obtained once, here, with the fragment's handler as its target, and each
        // callback sends that same object.
        message = Message.obtain(this.fragment.mHandler);
    }

    @Override
    public void onFail() {
        message.what = 1001;
        message.sendToTarget();
    }

    @Override
    public void onSuccess(Object response, boolean isLoadMore) {
        message.what = isLoadMore ? 1002 : 1000;
        message.obj = response;
        message.sendToTarget();
    }

}
