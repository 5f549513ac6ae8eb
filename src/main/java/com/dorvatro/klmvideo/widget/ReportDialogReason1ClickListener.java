/*
 * Click listener that forwards each click to ReportDialog.toggleReasonText1, leaving the toggle
 * state to the dialog.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class ReportDialogReason1ClickListener implements View.OnClickListener {
    private final ReportDialog reportDialog;

    ReportDialogReason1ClickListener(ReportDialog reportDialog){
        this.reportDialog = reportDialog;
    }

    @Override
    public void onClick(View v) {
        reportDialog.toggleReasonText1();
    }
}
