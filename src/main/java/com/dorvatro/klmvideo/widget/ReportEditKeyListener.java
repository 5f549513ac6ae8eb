package com.dorvatro.klmvideo.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key in the user-report text field: resumes the video and closes the report panel, as
 * ReportOtherView's back listener does.
 */
class ReportEditKeyListener implements View.OnKeyListener {
    private final UserReportOtherView userReportOtherView;

    ReportEditKeyListener(UserReportOtherView userReportOtherView) {
        this.userReportOtherView = userReportOtherView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            userReportOtherView.resumeVideoPlayback();
            userReportOtherView.dismiss();
            return true;
        }
        return false;
    }
}
