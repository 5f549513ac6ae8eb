/*
 * Runnable that calls TaskListFragment.refreshHeader when run, so the header refresh can be posted
 * for later.
 */
package com.dorvatro.klmvideo.ui.fragment;

class RefreshRunnable2 implements Runnable {
    final TaskListFragment fragment;

    RefreshRunnable2(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshHeader();
    }
}
