/*
 * Runnable that hides the soft keyboard of the application's main activity when run, so a caller
 * can post it to a view's queue with a delay.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;

class HideKeyboardRunnable implements Runnable {

    final NicknameConfirmListener2 listener;

    HideKeyboardRunnable(NicknameConfirmListener2 listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
    }
}
