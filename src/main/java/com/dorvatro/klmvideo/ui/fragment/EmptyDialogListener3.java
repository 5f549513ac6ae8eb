/*
 * Dialog listener whose left and right button handlers both do nothing; the WithdrawLoadCallback2
 * it holds is only stored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class EmptyDialogListener3 implements DialogListener {
    final WithdrawLoadCallback2 loadCallback;

    EmptyDialogListener3(WithdrawLoadCallback2 loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
    }
}
