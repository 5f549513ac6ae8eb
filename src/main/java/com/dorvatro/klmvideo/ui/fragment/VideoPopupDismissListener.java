/*
 * When the fragment's popup window is dismissed, this asks VerticalVideoFragment to update its
 * status bar again.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.widget.PopupWindow;

class VideoPopupDismissListener implements PopupWindow.OnDismissListener {

    final VerticalVideoFragment fragment;

    VideoPopupDismissListener(VerticalVideoFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismiss() {
        fragment.updateStatusBar();
    }

}
