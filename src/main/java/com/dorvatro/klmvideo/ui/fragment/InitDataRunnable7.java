/*
 * Runnable that calls TopicListFragment.initData when run, so that load can be posted to a view or
 * handler.
 */
package com.dorvatro.klmvideo.ui.fragment;

class InitDataRunnable7 implements Runnable {
    final TopicListFragment topicListFragment;

    InitDataRunnable7(TopicListFragment topicListFragment) {
        this.topicListFragment = topicListFragment;
    }

    @Override
    public void run() {
        topicListFragment.initData();
    }
}
