/*
 * Takes the same steps as SoftInputDelayRunnable: it sets the main activity window to resize for
 * the soft keyboard, then hides the message fragment's emoji panel.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.view.WindowManager;

import com.dorvatro.klmvideo.KLMApplication;

class SoftInputRunnable implements Runnable {
    final MyMessageFragment fragment;

    SoftInputRunnable(MyMessageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        fragment.hideEmojiPanel();
    }
}
