/*
 * Copies the keyboard visibility reported by KeyboardLayout into the WebViewFragment's
 * keyboardVisible flag; the reported keyboard height is ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.video.KeyboardLayout;

class KeyboardStateListener implements KeyboardLayout.KeyboardLayoutListener {
    final WebViewFragment fragment;

    KeyboardStateListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardStateChanged(boolean isShow, int keyboardH) {
        fragment.keyboardVisible = isShow;
    }
}
