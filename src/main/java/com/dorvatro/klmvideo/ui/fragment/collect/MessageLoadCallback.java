/*
 * Forwards message-list load results to the fragment's handler instead of touching the fragment
 * directly. A cache result arrives as 1002, a successful network load as 1000 and a failed one as
 * 1001, and each message carries the result bean as its object.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.os.Message;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader.ILoadCallback;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader.LOAD_STATE;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.MessageListResultBean;

class MessageLoadCallback implements ILoadCallback<MessageListResultBean> {
    final MyMessageFragment fragment;
    Message message;

    MessageLoadCallback(MyMessageFragment fragment){
        this.fragment = fragment;
        message = Message.obtain(this.fragment.mHandler);
    }

    @Override
    public void onCacheComplete(LOAD_STATE loadState, MessageListResultBean messageListResultBean) {
        // result from cache
        message = Message.obtain(this.fragment.mHandler);
        message.what = 1002;
        message.obj = messageListResultBean;
        message.sendToTarget();
    }

    @Override
    public void onHttpComplete(LOAD_STATE loadState, MessageListResultBean messageListResultBean) {
        // Each callback obtains a fresh Message because the looper recycles a sent Message after
        // dispatch, and a Message must not be sent twice.
        message = Message.obtain(this.fragment.mHandler);
        if (CommonUtils.isLoadSuccess(loadState, messageListResultBean)) {
            // result from network
            message.what = 1000;
        } else {
            // network error
            message.what = 1001;
        }
        message.obj = messageListResultBean;
        message.sendToTarget();
    }
}
