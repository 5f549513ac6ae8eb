/*
 * Click listener that holds the ReportDialog it was created for.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class ReportDialogClickListener implements View.OnClickListener{
    final ReportDialog reportDialog;

    ReportDialogClickListener(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }

    @Override
    public void onClick(View v) {
    }
}
