/*
 * Submit handler for ReportDialog. It logs the current feedbackBeans list at debug level, sends
 * the negative feedback, then unfollows the user.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.base.Logger;

class ReportDialogSubmitClickListener implements View.OnClickListener {

    final ReportDialog dialog;

    ReportDialogSubmitClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("morgan", this.dialog.feedbackBeans.toString());
        // Every submit sends both requests, in this order.
        this.dialog.submitNegativeFeedback();
        this.dialog.unfollowUser();
    }
}
