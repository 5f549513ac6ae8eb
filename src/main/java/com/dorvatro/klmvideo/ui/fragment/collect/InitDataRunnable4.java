/*
 * Runs PlayRecordFragment.initData when executed, so that load can be handed to anything that
 * takes a Runnable.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

class InitDataRunnable4 implements Runnable {
    final PlayRecordFragment fragment;
    InitDataRunnable4(PlayRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initData();
    }
}
