/*
 * Image download callback whose success and failure handlers both do nothing; the holder it stores
 * is never read.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Bitmap;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

class EmptyImageDownloadListener implements CommonUtils.OnImageDownloadListener {
    final TopicHolder holder;

    EmptyImageDownloadListener(TopicHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {

    }

    @Override
    public void onFail(String message) {

    }
}
