/*
 * Audio upload callback. On success it posts a ParseUploadResultTask to SpeechManager's
 * main-thread handler, and it holds the CommentUploadCallback through which that task reaches the
 * comment and callback.
 */
package com.dorvatro.klmvideo.speech;

class UploadCallback implements AudioUploadCallBack {

    final CommentUploadCallback commentUploadCallback;

    UploadCallback(CommentUploadCallback commentUploadCallback) {
        this.commentUploadCallback = commentUploadCallback;
    }

    @Override
    public void onUploadFailed(String msg) {

    }

    @Override
    public void onUploadSuccess(String responseJson) {
        // 在主线程中解析上传结果
        commentUploadCallback.speechManager.mHandler.post(new ParseUploadResultTask(this, responseJson));
    }
}
