/*
 * Runnable that calls the detail fragment's initData when it runs, so loading can be posted to run
 * later.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

class InitDataTask implements Runnable{

    final DetailInfoFragment fragment;

    InitDataTask(DetailInfoFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.initData();
    }
}
