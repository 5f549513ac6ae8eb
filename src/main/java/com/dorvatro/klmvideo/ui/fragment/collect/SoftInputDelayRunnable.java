/*
 * Sets the main activity window to resize when the soft keyboard shows, then hides the message
 * fragment's emoji panel; the mode is set before the panel is hidden.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.view.WindowManager;

import com.dorvatro.klmvideo.KLMApplication;

class SoftInputDelayRunnable implements Runnable {
    final MyMessageFragment fragment;

    SoftInputDelayRunnable(MyMessageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        fragment.hideEmojiPanel();
    }
}
