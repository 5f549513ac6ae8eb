/*
 * Confirmation dialog listener for unfollowing the ReportDialog video's author. The right button
 * clears the follow flag and calls VideoManager.blockUser, while the left button does nothing.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;

class UnfollowDialogListener implements DialogListener {
    final ReportDialog reportDialog;

    UnfollowDialogListener(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        // The flag is cleared before the request is sent, so it reads false even while the request
        // is pending or if it fails.
        reportDialog.video.getUser().isFollow = false;
        VideoManager.getInstance().blockUser(reportDialog.video.getUser().id, reportDialog.video.getUserName(), new CancelFollowCallback(this), reportDialog.fragment.getClass().getName());
    }
}
