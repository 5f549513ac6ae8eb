/*
 * Dialog callback for MyPrizeFragment: the left button does nothing, and the right button opens
 * the bind-phone page with the prize fragment as its origin.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.listener.DialogListener;

class ConfirmDialogListener implements DialogListener {
    final MyPrizeFragment fragment;

    ConfirmDialogListener(MyPrizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        PageNavigator.openBindPhoneFragment(fragment);
    }
}
