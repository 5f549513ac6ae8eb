package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;

import com.dorvatro.klmvideo.listener.DialogListener;

/**
 * Only the right button acts; the left button does nothing here.
 */
class ConfirmDialogListener3 implements DialogListener {
    final /* synthetic */ RecordVideoFragment this$0;

    ConfirmDialogListener3(RecordVideoFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    public void leftClick() {
    }

    public void rightClick() {
        FragmentStackManager.getInstance().popFragment(this.this$0.getFragmentManager(), this.this$0);
    }
}
