/*
 * Handles the speech recognizer's init result: the code is logged, and any nonzero code is shown
 * to the user in a toast that includes it.
 */
package com.dorvatro.klmvideo.speech;

import com.iflytek.cloud.InitListener;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class SpeechInitListener implements InitListener {

    private final SpeechManager speechManager;

    SpeechInitListener(SpeechManager speechManager) {
        this.speechManager = speechManager;
    }

    @Override
    public void onInit(int code) {
        Logger.debug("speech_log", "SpeechRecognizer init() code = " + code);
        if (code != 0) {
            ToastUtils.showToast("初始化失败，错误码：" + code);
        }
    }
}
