package com.dorvatro.klmvideo.listener;

/**
 * Share-window callbacks: ask for login with a page number, or close.
 */
public interface ShareWindowListener {
    void goLogin(int page);

    void shareClose();
}
