/*
 * Report button handler: it starts an HTTP accusation of type OTHER against the dialog's
 * reportTargetId with empty text, then dismisses the dialog; ReportThanksCallback handles the
 * reply.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.request.AddVideoAccusationRequest;

class ReportClickListener implements View.OnClickListener {
    final PersonalReportDialog dialog;

    ReportClickListener(PersonalReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        final IBeanLoader beanLoader = BeanLoaderFactory.create(dialog.getContext());
        beanLoader.setCallback(new ReportThanksCallback(this));
        // The request is not awaited, so the dialog closes whatever the outcome.
        beanLoader.loadHttp(new AddVideoAccusationRequest(KLMConstant.AccusationType.OTHER, dialog.reportTargetId, ""));
        // Dismiss the dialog.
        dialog.dismiss();
    }
}
