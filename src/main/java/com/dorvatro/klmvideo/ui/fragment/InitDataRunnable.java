/*
 * Runnable that calls the prize fragment's initData wherever it is posted or scheduled.
 */
package com.dorvatro.klmvideo.ui.fragment;

class InitDataRunnable implements Runnable {
    final MyPrizeFragment fragment;

    InitDataRunnable(MyPrizeFragment myPrizeFragment) {
        this.fragment = myPrizeFragment;
    }

    @Override
    public void run() {
        fragment.initData();
    }
}
