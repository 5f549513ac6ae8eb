/*
 * Runs MyUploadFragment.initData when posted.
 */
package com.dorvatro.klmvideo.ui.fragment;

class InitDataRunnable4 implements Runnable {
    final MyUploadFragment fragment;

    InitDataRunnable4(MyUploadFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.initData();
    }
}
