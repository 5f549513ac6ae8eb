/*
 * Runnable that hides the main activity's soft keyboard; NicknameConfirmListener posts it 200 ms
 * after closing the nickname dialog.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;

class HideKeyboardTask implements Runnable {

    final NicknameConfirmListener listener;

    HideKeyboardTask(NicknameConfirmListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
    }
}
