/*
 * Checks the comment text on the server, then starts the audio upload. On success it hands the
 * same comment to AudioUploader with an UploadCallback that wraps this object. On failure it ends
 * the speech session and shows the server message as a tip. UploadCallback and
 * ParseUploadResultTask read its fields.
 */
package com.dorvatro.klmvideo.speech;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.AudioComment;

class CommentUploadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final SpeechManager speechManager;
    final AudioComment comment;
    final SpeechCallBack callBack;

    CommentUploadCallback(SpeechManager speechManager, AudioComment comment, SpeechCallBack callBack) {
        this.speechManager = speechManager;
        this.comment = comment;
        this.callBack = callBack;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE status, BaseResponse bean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE status, BaseResponse bean) {
        if (CommonUtils.isLoadSuccess(status, bean)) {
            AudioUploader.getInstance().upload(comment, new UploadCallback(this));
        } else {
            callBack.onSpeechEnd();
            if (bean != null) {
                speechManager.showTip(bean.msg);
            }
        }
    }
}
