/*
 * Passes the OSS multipart upload outcome back to UploadManager's handler. Success logs the
 * request and posts message 1000 carrying the server callback return body; failure logs both
 * exceptions and posts an empty message 1001. Sending through the handler moves the follow-up work
 * onto the looper that handler was built with.
 */
package com.dorvatro.klmvideo.manager;

import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.dorvatro.klmvideo.base.Logger;

class MultipartUploadCallback implements OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> {
    final UploadManager uploadManager;

    MultipartUploadCallback(UploadManager uploadManager) {
        this.uploadManager = uploadManager;
    }

    @Override
    public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
        Logger.debug("byron", "onSuccess(): " + request.toString());
        // Message.obtain with the handler sets it as the target, so sendToTarget delivers to that
        // handler's handleMessage.
        Message message = Message.obtain(uploadManager.mHandler);
        message.what = 1000;
        message.obj = result.getServerCallbackReturnBody();
        message.sendToTarget();
    }

    @Override
    public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
        Logger.debug("byron", "onFailure(): " + request.toString() + "; clientException = " + clientException + "; serviceException = " + serviceException);
        uploadManager.mHandler.sendEmptyMessage(1001);
    }
}
