/*
 * Passes the result of an OSS put to an AudioUploadCallBack. Failures are logged with both
 * exceptions and reported with an empty message. On success it passes on the body returned by the
 * server callback set up in the upload request.
 */
package com.dorvatro.klmvideo.speech;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorvatro.klmvideo.base.Logger;

class UploadCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    private final AudioUploader audioUploader;

    private final AudioUploadCallBack callBack;

    UploadCompletedCallback(AudioUploader audioUploader, AudioUploadCallBack callBack) {
        this.audioUploader = audioUploader;
        this.callBack = callBack;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        Logger.debug("speech_log", "MESSAGE_FAILED : " + request.toString() + "; clientException = " + clientException + "; serviceException = " + serviceException);
        // The message is always empty, so the callback gets no detail about the cause.
        callBack.onUploadFailed("");
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // This is the reply from the callbackUrl set in AudioUploader.upload, not the object data.
        String returnString = result.getServerCallbackReturnBody();
        callBack.onUploadSuccess(returnString);
        Logger.debug("speech_log", "serverCallbackReturnBody = " + returnString);
    }
}
