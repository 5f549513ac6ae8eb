/*
 * Starts an HTTP request for one video's info. A loader is built from DetailFragment's context,
 * and the result goes to VideoInfoLoadCallback, which reaches the fragment and targetId through
 * this runnable.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.request.VideoInfoRequest;

class DetailLoadRunnable implements Runnable {
    final DetailFragment fragment;
    final String targetId;

    DetailLoadRunnable(DetailFragment fragment, String targetId) {
        this.fragment = fragment;
        this.targetId = targetId;
    }

    public void run() {
        IBeanLoader loader = BeanLoaderFactory.createLoader(fragment.getContext());
        loader.setCallback(new VideoInfoLoadCallback(this));
        loader.loadHttp(new VideoInfoRequest(targetId));
    }
}
