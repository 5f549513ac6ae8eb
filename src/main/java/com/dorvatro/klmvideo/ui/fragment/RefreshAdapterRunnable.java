/*
 * Runnable that hands VideoUploadFragment's current mData list to its adapter, then notifies the
 * adapter that the whole data set changed so every visible row is rebound.
 */
package com.dorvatro.klmvideo.ui.fragment;

class RefreshAdapterRunnable implements Runnable {
    final VideoUploadFragment videoUploadFragment;

    RefreshAdapterRunnable(VideoUploadFragment videoUploadFragment) {
        super();
        this.videoUploadFragment = videoUploadFragment;
    }

    public void run() {
        this.videoUploadFragment.mAdapter.setData(this.videoUploadFragment.mData);
        this.videoUploadFragment.mAdapter.notifyDataSetChanged();
    }
}
