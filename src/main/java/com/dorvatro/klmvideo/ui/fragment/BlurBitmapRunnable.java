/*
 * Runnable that blurs a downloaded bitmap and sets the result as the personal center header
 * background; it is posted to the main looper.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.graphics.Bitmap;

class BlurBitmapRunnable implements Runnable {
    final BlurImageListener blurImageListener;
    final Bitmap bitmap;

    BlurBitmapRunnable(BlurImageListener blurImageListener, Bitmap bitmap) {
        this.blurImageListener = blurImageListener;
        this.bitmap = bitmap;
    }

    public void run() {
        // The blur is computed inside run, so both the blur and the image update happen on the
        // main thread.
        this.blurImageListener.personalCenterFragment.headerBg.setImageBitmap(com.blankj.utilcode.util.ImageUtils.fastBlur(this.bitmap, 1.0f, 12.0f));
    }
}
