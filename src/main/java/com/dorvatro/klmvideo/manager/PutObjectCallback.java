/*
 * Ends a single-object OSS upload by posting message 1002 to UploadManager's handler on both
 * success and failure. The handler therefore calls scheduleUpload whatever the outcome, and
 * neither the result nor the exceptions are read.
 */
package com.dorvatro.klmvideo.manager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

class PutObjectCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final UploadManager uploadManager;

    PutObjectCallback(UploadManager uploadManager) {
        this.uploadManager = uploadManager;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        uploadManager.mHandler.sendEmptyMessage(1002);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        uploadManager.mHandler.sendEmptyMessage(1002);
    }
}
