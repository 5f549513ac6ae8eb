/*
 * Dialog callback for RecordVideoFragment: the right button pops that fragment off
 * FragmentStackManager's stack using the fragment's own FragmentManager, and the left button does
 * nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;

import com.dorvatro.klmvideo.listener.DialogListener;

class ConfirmDialogListener3 implements DialogListener {
    final RecordVideoFragment recordVideoFragment;

    ConfirmDialogListener3(RecordVideoFragment recordVideoFragment) {
        super();
        this.recordVideoFragment = recordVideoFragment;
    }

    public void leftClick() {
    }

    public void rightClick() {
        FragmentStackManager.getInstance().popFragment(this.recordVideoFragment.getFragmentManager(), this.recordVideoFragment);
    }
}
