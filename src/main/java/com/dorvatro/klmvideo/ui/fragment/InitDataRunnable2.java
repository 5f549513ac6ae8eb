/*
 * Runnable wrapper that calls DiscoveryFragment.initData on whatever thread runs it.
 */
package com.dorvatro.klmvideo.ui.fragment;

class InitDataRunnable2 implements Runnable {
    final DiscoveryFragment fragment;

    InitDataRunnable2(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initData();
    }
}
