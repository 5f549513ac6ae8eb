package com.dorvatro.klmvideo.listener;

/**
 * Two callbacks, one asking for a refresh, one for closing.
 */
public interface TaskRefresh {
    void onRefresh();
    void onClose();
}
