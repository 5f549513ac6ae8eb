/*
 * Runnable that calls MyCollectFragment2's initData without resetting page or lastCollectId,
 * unlike the refresh handler.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

class ReloadDataTask implements Runnable{

    final MyCollectFragment2 fragment;

    ReloadDataTask(MyCollectFragment2 fragment){
        this.fragment=fragment;
    }


    @Override
    public void run() {
        fragment.initData();
    }
}
