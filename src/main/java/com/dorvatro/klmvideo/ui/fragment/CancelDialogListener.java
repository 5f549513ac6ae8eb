package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class CancelDialogListener implements DialogListener {
    final VideoMergeRunnable mergeRunnable;

    CancelDialogListener(VideoMergeRunnable videoMergeRunnable) {
        this.mergeRunnable = videoMergeRunnable;
    }

    /**
     * The left button closes the fragment that owns the merge runnable; the right button does
     * nothing.
     */
    public void leftClick() {
        this.mergeRunnable.fragment.finish();
    }

    public void rightClick() {
    }
}
