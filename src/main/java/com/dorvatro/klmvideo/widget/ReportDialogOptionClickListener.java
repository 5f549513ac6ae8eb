/*
 * Click handler that flips the seen reason on ReportDialog through toggleSeenReason each time the
 * option is tapped.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class ReportDialogOptionClickListener implements View.OnClickListener {

    final ReportDialog dialog;

    ReportDialogOptionClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.toggleSeenReason();
    }
}
