package com.dorvatro.klmvideo.speech;

/**
 * Upload result. On failure the message is passed as an empty string.
 */
public interface AudioUploadCallBack {

    void onUploadSuccess(String serverCallbackReturnBody);

    void onUploadFailed(String message);
}
