package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

/**
 * Keeps a reference to its owner callback but does nothing when clicked.
 */
class MyWithDrawClickListener implements View.OnClickListener {

    final WithdrawLoadCallback2 owner;

    MyWithDrawClickListener(WithdrawLoadCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // No action; the click is only tracked.
    }

}
