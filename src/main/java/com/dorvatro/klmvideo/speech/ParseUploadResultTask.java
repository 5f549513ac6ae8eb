/*
 * Runs on the main thread, posted by UploadCallback. It parses the upload response; on code 0 it
 * passes the bean to the speech callback's onListenCompleted. Any other code shows the response
 * message as a tip.
 */
package com.dorvatro.klmvideo.speech;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;

class ParseUploadResultTask implements Runnable {

    private final UploadCallback uploadCallback;
    private final String responseJson;

    ParseUploadResultTask(UploadCallback uploadCallback, String responseJson) {
        this.uploadCallback = uploadCallback;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        AudioUploadResultBean uploadResultBean = JSON.parseObject(responseJson, AudioUploadResultBean.class);
        if (uploadResultBean.code == 0) {
            if (uploadResultBean.data != null && uploadResultBean.data.item != null) {
                // The item's video id is overwritten with the one from the uploaded comment,
                // reached through the callback chain.
                uploadResultBean.data.item.videoId = uploadCallback.commentUploadCallback.comment.videoId;
            }
            uploadCallback.commentUploadCallback.callBack.onListenCompleted(uploadResultBean);
        } else {
            uploadCallback.commentUploadCallback.speechManager.showTip(uploadResultBean.msg);
        }
    }
}
