/*
 * Dialog listener in which neither the left nor the right button callback does anything.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class EmptyDialogListener implements DialogListener {
    final WithdrawLoadCallback2 withdrawLoadCallback;

    EmptyDialogListener(WithdrawLoadCallback2 withdrawLoadCallback) {
        this.withdrawLoadCallback = withdrawLoadCallback;
    }

    public void leftClick() {
    }

    public void rightClick() {
    }
}
