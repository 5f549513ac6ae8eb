package com.dorvatro.klmvideo.ui.fragment;

/**
 * Reloads the mine page task list.
 */
class UpdateRunnable implements Runnable {
    final MineFragment mineFragment;

    UpdateRunnable(MineFragment minefragment) {
        mineFragment = minefragment;
    }

    @Override
    public void run() {
        mineFragment.loadTaskList();
    }
}
