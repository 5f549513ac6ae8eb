/*
 * Runnable that asks the fragment's manager to load topic videos for the fragment's page number
 * and video id, reading both values when it runs.
 */
package com.dorvatro.klmvideo.ui.fragment;

class AutoPlayLoadTask implements Runnable {
    final AutoPlayDetailFragment fragment;

    AutoPlayLoadTask(AutoPlayDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.mManager.loadTopicVideos(this.fragment.mPageNo, this.fragment.mVideoId);
    }
}
