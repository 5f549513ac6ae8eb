/*
 * Receives upload progress from the OSS SDK for a put request and only logs the bytes sent against
 * the total size, changing no UI or state.
 */
package com.dorvatro.klmvideo.speech;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dorvatro.klmvideo.base.Logger;

class UploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {

    private final AudioUploader audioUploader;

    UploadProgressCallback(AudioUploader audioUploader) {
        this.audioUploader = audioUploader;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Logger.debug("speech_log", "==========================" + "onProgress(): " + currentSize + "; totalSize = " + totalSize);
    }
}
