/*
 * Main-thread handler that closes the shared loading dialog when it receives a message with what
 * 1000.
 */
package com.dorvatro.klmvideo.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LoadingDismissHandler extends Handler {

    LoadingDismissHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == 1000) {
            LoadingManager.dismiss();
        }
    }
}
