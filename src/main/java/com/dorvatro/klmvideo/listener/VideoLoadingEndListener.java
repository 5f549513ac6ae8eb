package com.dorvatro.klmvideo.listener;

/**
 * Paired callbacks marking the start and end of video loading.
 */
public interface VideoLoadingEndListener {
    void onLoadStart();
    void onLoadEnd();
}
