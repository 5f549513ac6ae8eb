/*
 * Extracts a frame from the VideoUploadFragment's local video, whose path is in localVideo.cover.
 * It then posts a SetBitmapRunnable through videoView, so the image is applied on that view's UI
 * thread.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.graphics.Bitmap;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

class LoadCoverRunnable implements Runnable {
    final VideoUploadFragment fragment;

    LoadCoverRunnable(VideoUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Bitmap bitmap = CommonUtils.getVideoFrame(fragment.localVideo.cover);

        fragment.videoView.post(new SetBitmapRunnable(this, bitmap));
    }
}
