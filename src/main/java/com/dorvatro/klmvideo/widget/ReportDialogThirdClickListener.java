/*
 * Click handler that toggles the attention reason on ReportDialog through toggleAttentionReason
 * each time the third option is tapped.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class ReportDialogThirdClickListener implements View.OnClickListener {

    final ReportDialog dialog;

    ReportDialogThirdClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.toggleAttentionReason();
    }
}
