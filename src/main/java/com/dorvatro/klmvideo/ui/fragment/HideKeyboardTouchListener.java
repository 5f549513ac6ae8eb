/*
 * Touch listener for the web view page that hides the soft keyboard on the application's main
 * activity on every touch.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final WebViewFragment webViewFragment;

    HideKeyboardTouchListener(WebViewFragment fragment) {
        this.webViewFragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        // Returning false leaves the touch unconsumed, so the view still gets it for scrolling and
        // clicks.
        return false;
    }
}
