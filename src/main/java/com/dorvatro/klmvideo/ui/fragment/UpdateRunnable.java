/*
 * A deferred task that makes MineFragment reload its task list when it runs.
 */
package com.dorvatro.klmvideo.ui.fragment;

class UpdateRunnable implements Runnable {
    final MineFragment mineFragment;

    UpdateRunnable(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void run() {
        mineFragment.loadTaskList();
    }
}
