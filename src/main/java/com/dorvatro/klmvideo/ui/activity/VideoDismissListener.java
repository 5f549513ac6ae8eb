/*
 * Runs when the login dialog closes. The video restarts only if resumeOnDismiss was set at
 * creation and no click has cleared the activity's resume flag. The dialog is always marked as no
 * longer shown.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.content.DialogInterface;

import com.dorvatro.klmvideo.video.VideoView;

class VideoDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;
    final boolean resumeOnDismiss;

    final VideoView video;

    VideoDismissListener(MainActivity activity, boolean resumeOnDismiss,
                         VideoView video) {
        this.activity = activity;
        this.resumeOnDismiss = resumeOnDismiss;
        this.video = video;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (resumeOnDismiss && activity.resumeVideoOnDismiss) {
            video.start();
        }
        activity.loginDialogShown = false;
    }
}
