/*
 * Scrolls the comment video list of the receiver's fragment back to its first item, position 0.
 */
package com.dorvatro.klmvideo.ui.fragment;

class ScrollToTopRunnable2 implements Runnable {
    final CommentBroadcastReceiver3 receiver;

    ScrollToTopRunnable2(CommentBroadcastReceiver3 commentBroadcastReceiver) {
        this.receiver = commentBroadcastReceiver;
    }

    public void run() {
        this.receiver.fragment.commentVideoList.scrollToPosition(0);
    }
}
