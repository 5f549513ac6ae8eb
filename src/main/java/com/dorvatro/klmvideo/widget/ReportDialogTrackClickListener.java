/*
 * Click listener that holds a ReportDialog reference but does nothing in onClick. A view it is
 * attached to becomes clickable while the dialog state stays unchanged.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class ReportDialogTrackClickListener implements View.OnClickListener {

    final ReportDialog dialog;

    ReportDialogTrackClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Consumes the click without further action.
    }
}
