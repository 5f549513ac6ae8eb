/*
 * Runnable that calls MyAttentionFragment.initData when run, so the load can be posted to a
 * Handler.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

class InitDataRunnable implements Runnable {

    final MyAttentionFragment fragment;

    InitDataRunnable(MyAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initData();
    }

}
