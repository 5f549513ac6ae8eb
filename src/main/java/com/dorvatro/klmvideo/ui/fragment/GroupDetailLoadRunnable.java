/*
 * Runnable that wraps the group video list fragment's loadGroupDetail call so it can be run as a
 * task.
 */
package com.dorvatro.klmvideo.ui.fragment;

class GroupDetailLoadRunnable implements Runnable {

    final GroupVideoListFragment fragment;

    GroupDetailLoadRunnable(GroupVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadGroupDetail();
    }
}
