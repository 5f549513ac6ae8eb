/*
 * Turns OSS multipart progress into a whole percent, stores it on UploadManager's currentVideo and
 * saves that video through VideoManager.saveLocalVideo on each progress event.
 */
package com.dorvatro.klmvideo.manager;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.dorvatro.klmvideo.base.Logger;

import java.text.NumberFormat;

class UploadProgressCallback implements OSSProgressCallback<MultipartUploadRequest> {
    final UploadManager uploadManager;

    UploadProgressCallback(UploadManager uploadManager) {
        this.uploadManager = uploadManager;
    }

    @Override
    public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
        Logger.error("[testMultipartUpload] - " + currentSize + " " + totalSize);
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        // Long division gives a whole percent: 512 of 2048 bytes gives 25, formatted as "25". A
        // totalSize of 0 makes the division throw ArithmeticException.
        String result = numberFormat.format(currentSize * 100L / totalSize);
        Logger.debug("byron", "onProgress(): " + result);
        Logger.error("[testMultipartUpload] - " + result);
        // Parsing works because the value is at most 100 while currentSize does not exceed
        // totalSize, and no grouping separator appears below 1000.
        uploadManager.currentVideo.percent = Integer.parseInt(result);
        VideoManager.getInstance().saveLocalVideo(uploadManager.currentVideo);
    }
}
