/*
 * Gives a dialog's left button one action, popping the merge task's fragment off the fragment
 * stack; the right button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;

import com.dorvatro.klmvideo.listener.DialogListener;

class CancelDialogListener implements DialogListener {
    final VideoMergeRunnable mergeRunnable;

    CancelDialogListener(VideoMergeRunnable videoMergeRunnable) {
        this.mergeRunnable = videoMergeRunnable;
    }

    public void leftClick() {
        // Pops through that fragment's own FragmentManager, read from the merge runnable that owns
        // this listener.
        FragmentStackManager.getInstance().popFragment(this.mergeRunnable.fragment.getFragmentManager(), this.mergeRunnable.fragment);
    }

    public void rightClick() {
    }
}
