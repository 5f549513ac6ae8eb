/*
 * Adapts an image-pipeline bitmap subscription to an OnImageDownloadListener: a failure reports a
 * fixed message, and a non-null bitmap goes to onSuccess. A null listener is ignored, and a null
 * bitmap reaches neither callback.
 */
package com.dorvatro.klmvideo.base.utils;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

final class ImageDownloadCallback extends BaseBitmapDataSubscriber {
    final CommonUtils.OnImageDownloadListener listener;

    ImageDownloadCallback(CommonUtils.OnImageDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        if (listener != null) {
            listener.onFail("downloadImage failed");
        }
    }

    @Override
    public void onNewResultImpl(@Nullable Bitmap bitmap) {
        if (bitmap != null && listener != null) {
            listener.onSuccess(bitmap);
        }
    }
}
