/*
 * Click listener that forwards each click to ReportDialog.toggleReasonText2, which holds the
 * toggle state.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class ReportDialogReason2ClickListener implements View.OnClickListener {

    private final ReportDialog reportDialog;

    ReportDialogReason2ClickListener(ReportDialog reportDialog){
        this.reportDialog = reportDialog;
    }

    @Override
    public void onClick(View v) {
        reportDialog.toggleReasonText2();
    }
}
