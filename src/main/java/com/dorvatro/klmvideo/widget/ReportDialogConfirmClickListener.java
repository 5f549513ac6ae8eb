/*
 * Confirm button handler for ReportDialog that takes one of two paths, chosen by the dialog's
 * sensitiveMode flag.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class ReportDialogConfirmClickListener implements View.OnClickListener {

    final ReportDialog dialog;

    ReportDialogConfirmClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // In sensitive mode the dialog closes and the callback, if set, receives mPosition. The
        // early return skips submitNegativeFeedback, which runs in every other case.
        if (this.dialog.sensitiveMode) {
            this.dialog.dismiss();
            if (this.dialog.callback != null) {
                this.dialog.callback.onNegativeCallBack(this.dialog.mPosition);
            }
            return;
        }
        this.dialog.submitNegativeFeedback();
    }
}
