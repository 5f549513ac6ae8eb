/*
 * Runnable that asks the receiver's fragment to reload its session with retry when it runs.
 */
package com.dorvatro.klmvideo.ui.fragment;

class RefreshRunnable implements Runnable {
    final MessageBroadcastReceiver messageBroadcastReceiver;

    RefreshRunnable(MessageBroadcastReceiver messageBroadcastReceiver) {
        this.messageBroadcastReceiver = messageBroadcastReceiver;
    }

    public void run() {
        messageBroadcastReceiver.fragment.reloadSessionWithRetry();
    }
}
