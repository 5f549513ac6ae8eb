/*
 * Reloads the collect main fragment's data by calling its initData each time it runs.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

class RefreshRunnable implements Runnable{

    final CollectMainFragment mainFragment;

    RefreshRunnable(CollectMainFragment fragment) {
        this.mainFragment = fragment;
    }

    @Override
    public void run() {
        mainFragment.initData();
    }
}
