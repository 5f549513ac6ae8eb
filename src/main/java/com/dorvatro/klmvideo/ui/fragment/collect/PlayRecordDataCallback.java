/*
 * Forwards play-record load results to PlayRecordFragment's handler: 1000 with the record list in
 * obj, or 1001 on failure. On failure it also hides the edit button and shows the network error
 * view directly, alongside what the handler does for 1001.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.os.Message;
import android.view.View;

import com.dorvatro.klmvideo.listener.DataCallBack;

class PlayRecordDataCallback implements DataCallBack {

    final PlayRecordFragment fragment;

    Message message;

    PlayRecordDataCallback(PlayRecordFragment fragment) {
        this.fragment = fragment;
        message = Message.obtain(this.fragment.mHandler);
    }

    @Override
    public void onFail() {

        message.what = 1001;
        message.sendToTarget();
        fragment.editButton.setVisibility(View.GONE);
        fragment.errorView.setShowNetWorkError();

    }

    @Override
    public void onSuccess(Object response, boolean isFromCache) {

        message.what = 1000;
        message.obj = response;
        message.sendToTarget();

    }

}
