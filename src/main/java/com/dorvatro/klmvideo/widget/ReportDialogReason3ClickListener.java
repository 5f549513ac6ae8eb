/*
 * Click listener that forwards each click to ReportDialog.toggleReasonText3, which holds the
 * toggle state.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class ReportDialogReason3ClickListener implements View.OnClickListener {

    private final ReportDialog reportDialog;

    ReportDialogReason3ClickListener(ReportDialog reportDialog){
        this.reportDialog = reportDialog;
    }

    @Override
    public void onClick(View v) {
        reportDialog.toggleReasonText3();
    }
}
