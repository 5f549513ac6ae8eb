/*
 * Wraps a TribeFragment so that running this Runnable calls that fragment's initData.
 */
package com.dorvatro.klmvideo.ui.fragment;

class InitDataRunnable9 implements Runnable {
    final  TribeFragment tribeFragment;

    InitDataRunnable9(TribeFragment tribeFragment) {
        this.tribeFragment = tribeFragment;
    }

    @Override
    public void run() {
        tribeFragment.initData();
    }
}
