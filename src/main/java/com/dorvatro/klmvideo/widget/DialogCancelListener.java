/*
 * Click handler that dismisses its PersonalReportDialog; the dialog attaches it to both its root
 * view and its cancel button.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final PersonalReportDialog dialog;

    DialogCancelListener(PersonalReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
