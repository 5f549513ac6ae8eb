/*
 * Runnable that opens the soft keyboard for SearchAllFragment's mEditText through
 * KeyboardUtils.showSoftInput when run.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.blankj.utilcode.util.KeyboardUtils;

class ShowKeyboardRunnable2 implements Runnable {
    final SearchAllFragment searchFragment;

    ShowKeyboardRunnable2(SearchAllFragment searchFragment) {
        this.searchFragment = searchFragment;
    }
    @Override
    public void run() {
        KeyboardUtils.showSoftInput(searchFragment.mEditText);
    }
}
