/*
 * Click handler that toggles the content reason on ReportDialog through toggleContentReason each
 * time this option is tapped.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class ReportDialogSecondaryClickListener implements View.OnClickListener {

    final ReportDialog dialog;

    ReportDialogSecondaryClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.toggleContentReason();
    }
}
