/*
 * Image download listener for the personal center header. On success it hands the bitmap to the
 * main thread for blurring and display; on failure it does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

class BlurImageListener implements CommonUtils.OnImageDownloadListener {
    final PersonalCenterFragment personalCenterFragment;

    BlurImageListener(PersonalCenterFragment personalCenterFragment) {
        this.personalCenterFragment = personalCenterFragment;
    }

    public void onSuccess(Bitmap bitmap) {
        // The Handler on the main looper makes sure the header view is only touched on the main
        // thread, whatever thread reports success.
        new Handler(Looper.getMainLooper()).post(new BlurBitmapRunnable(this, bitmap));
    }

    /**
     * On a failed download the header simply keeps whatever image it already has.
     */
    public void onFail(String url) {
    }
}
