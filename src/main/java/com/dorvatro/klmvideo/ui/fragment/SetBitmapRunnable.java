/*
 * Applies the frame extracted by LoadCoverRunnable to the fragment's chooseVideoView. It skips the
 * update when either the view or the bitmap is null.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
    final LoadCoverRunnable loader;
    final Bitmap bitmap;

    SetBitmapRunnable(LoadCoverRunnable loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (null != loader.fragment.chooseVideoView) {
            if (null != bitmap) {
                loader.fragment.chooseVideoView.setImageBitmap(bitmap);
            }
        }
    }
}
