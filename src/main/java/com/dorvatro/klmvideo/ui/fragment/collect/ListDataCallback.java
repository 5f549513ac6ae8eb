/*
 * Turns a list request's outcome into a message for the fragment's handler: what 1000 carries the
 * result, and 1001 reports a failure.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.os.Message;

import com.dorvatro.klmvideo.listener.DataCallBack;

class ListDataCallback implements DataCallBack {
    Message message;
    final MyCollectFragment fragment;

    ListDataCallback(MyCollectFragment fragment){
        this.fragment = fragment;
        // The message is obtained once, at construction, already targeted at mHandler.
        message = Message.obtain(fragment.mHandler);
    }
    @Override
    public void onFail() {
        // Steps page back by one, never below 1.
        if(fragment.page>1) fragment.page--;
        message.what = 1001;
        message.sendToTarget();
    }

    @Override
    public void onSuccess(Object result, boolean isCache) {
        message.what = 1000;
        message.obj = result;
        message.sendToTarget();
    }
}
