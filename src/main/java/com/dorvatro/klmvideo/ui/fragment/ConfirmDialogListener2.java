/*
 * Dialog listener where only the right button acts: it passes the upload fragment to
 * VideoUploadFragment.performSuperBack, and the left does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class ConfirmDialogListener2 implements DialogListener {
    final VideoUploadFragment fragment;

    ConfirmDialogListener2(VideoUploadFragment videoUploadFragment) {
        this.fragment = videoUploadFragment;
    }

    public void leftClick() {
    }

    public void rightClick() {
        VideoUploadFragment.performSuperBack(fragment);
    }
}
