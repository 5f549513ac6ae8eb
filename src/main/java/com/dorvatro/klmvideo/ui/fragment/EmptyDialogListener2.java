/*
 * Dialog listener with no-op handlers for both buttons; it keeps a WithdrawLoadCallback2
 * reference, but neither click acts on it.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class EmptyDialogListener2 implements DialogListener {
    final WithdrawLoadCallback2 loadCallback;

    EmptyDialogListener2(WithdrawLoadCallback2 loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
    }
}
