/*
 * Lets the fragment's initData be posted or scheduled as a Runnable.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

class InitDataRunnable2 implements Runnable {
    final MyCollectFragment fragment;

    InitDataRunnable2(MyCollectFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.initData();
    }
}
