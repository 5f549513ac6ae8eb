/*
 * Runnable that calls HotFragment.initData when run, such as when it is posted to a view or a
 * handler.
 */
package com.dorvatro.klmvideo.ui.fragment;

class InitDataRunnable3 implements Runnable {
    final HotFragment fragment;
    InitDataRunnable3(HotFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void run() {
        fragment.initData();
    }
}
