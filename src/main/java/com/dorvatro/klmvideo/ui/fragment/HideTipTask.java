/*
 * Runnable that hides a video's title bar and operation controls through the given parent, first
 * cancelling any pending title-hide task.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class HideTipTask implements Runnable {
    final GroupChatParent parent;

    HideTipTask(GroupChatParent parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Removing the queued hideTitleTask first means the title is not hidden a second time
        // later by that delayed task.
        this.parent.videoContainer.removeCallbacks(this.parent.hideTitleTask);
        // INVISIBLE keeps the title's layout space, so the surrounding views do not shift.
        this.parent.titleView.setVisibility(View.INVISIBLE);
        this.parent.hideView(this.parent.operateLayout);
    }
}
