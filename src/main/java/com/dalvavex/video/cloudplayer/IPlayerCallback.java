/*
 * Callback contract a player reports to: open, prepare, start, close and completion events,
 * buffering and seek notices, video size, first frame, progress and cache duration, plus adapt and
 * record results that carry a code and message.
 */
package com.dalvavex.video.cloudplayer;

public interface IPlayerCallback {
    void onOpenSuccess();

    void onError(int errorCode, long extra);

    void onPrepared();

    void onClosed();

    void onCompletion();

    void onBufferingStart();

    void onBufferingEnd();

    void onSeekComplete();

    void onStart();

    void onSizeChanged(int width, int height);

    void onFirstFrame();

    void onProgressChange(int position, int duration);

    void onCacheDuration(long duration);

    void adaptOnPrepare();

    void adaptOnStart();

    void adaptOnSuccess(int code, String message);

    void adaptOnError(int code, String message);

    void onRecordSuccess();

    void onPlayerClose();
}
