package com.dorvatro.klmvideo.ui.fragment.collect;

/**
 * Runnable wrapper around the message fragment's initData, for code that needs to schedule that
 * load.
 */
class InitDataRunnable3 implements Runnable {
    final MyMessageFragment fragment;

    InitDataRunnable3(MyMessageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initData();
    }
}
