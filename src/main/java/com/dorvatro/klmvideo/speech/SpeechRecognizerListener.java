/*
 * Receives recognizer events for one recording and feeds them into SpeechManager's shared state
 * and the caller's SpeechCallBack. The start of speech clears earlier partial results and records
 * the start time. Partial results are appended, and the final one computes the duration in whole
 * seconds and, if still recording, passes it to finishRecognition. After a final result or an
 * error, the video resumes if it is in a playback state, not playing, and was not paused or
 * completed by the user.
 */
package com.dorvatro.klmvideo.speech;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.video.VideoView;

class SpeechRecognizerListener implements RecognizerListener {

    private final SpeechCallBack callBack;
    private final String videoId;
    private final String commentId;
    private final VideoView videoView;
    private final SpeechManager speechManager;

    SpeechRecognizerListener(SpeechManager speechManager, SpeechCallBack callBack, String videoId, String commentId, VideoView videoView) {
        this.speechManager = speechManager;
        this.callBack = callBack;
        this.videoId = videoId;
        this.commentId = commentId;
        this.videoView = videoView;
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        Logger.debug("speech_log", "onVolumeChanged(): i = " + volume);
        // Volume goes out only while recording and not stopped. A count above 5 reports plain
        // volume, a count above 0 and up to 5 reports volume with the count, and 0 or less reports
        // nothing.
        if (speechManager.recording) {
            if (speechManager.mCount > 5) {
                if (!speechManager.stopped) {
                    callBack.onVolumeChanged(volume);
                }
            } else if (speechManager.mCount > 0) {
                if (!speechManager.stopped) {
                    callBack.onSpeechTime(volume, speechManager.mCount);
                }
            }
        }
    }

    @Override
    public void onBeginOfSpeech() {
        // Clearing here keeps results from an earlier session out of this one.
        speechManager.resultMap.clear();
        Logger.debug("speech_log", "onBeginOfSpeech()-----------------");
        // Slot 0 of this array, shared with SpeechManager, holds the start time in milliseconds.
        speechManager.recordStartTime[0] = System.currentTimeMillis();

        callBack.onSpeechBegin();
    }

    @Override
    public void onEndOfSpeech() {
        callBack.onSpeechEnd();
        Logger.debug("speech_log", "onEndOfSpeech()-------------------");
    }

    @Override
    public void onError(SpeechError speechError) {
        // Resumes only a video that is paused in a playable state without the user having paused
        // or finished it, then schedules the controllers to hide.
        if (!videoView.isPlaying() && videoView.isInPlaybackState() && !videoView.isUserPausedOrCompleted()) {
            videoView.start();
            speechManager.hideControllersDelayed();
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        Logger.debug("speech_log", "onResult(): b = " + isLast);

        // isLast marks the final result. Partial results are appended until then.
        if (!isLast) {
            speechManager.appendResult(recognizerResult);
        } else {
            // Integer division drops the remainder, for example 4900 ms elapsed gives a duration
            // of 4.
            int duration = (int) ((System.currentTimeMillis() - speechManager.recordStartTime[0]) / 1000);
            Logger.debug("speech_log", "duration = " + duration);
            // If recording has already been turned off, the final result is dropped and only the
            // video resume below runs.
            if (speechManager.recording) {
                speechManager.finishRecognition(videoId, commentId, duration, callBack);
            }

            if (!videoView.isPlaying() && videoView.isInPlaybackState() && !videoView.isUserPausedOrCompleted()) {
                videoView.start();
                speechManager.hideControllersDelayed();
            }
        }
    }
}
