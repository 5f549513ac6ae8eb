/*
 * Lets the speech recognition flow report volume, timing, start and end of speech, and the final
 * upload result to its caller.
 */
package com.dorvatro.klmvideo.speech;

import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;

public interface SpeechCallBack {

    void onVolumeChanged(int volume);

    void onSpeechTime(int volume, int count);

    void onSpeechBegin();

    void onSpeechEnd();

    void onListenCompleted(AudioUploadResultBean data);
}
