/*
 * Key listener that, when the back key is released, restores video playback, dismisses
 * ReportOtherView and consumes the event.
 */
package com.dorvatro.klmvideo.widget;

import android.view.KeyEvent;
import android.view.View;

class ReportOtherViewKeyBackListener implements View.OnKeyListener {
    private final ReportOtherView reportOtherView;

    ReportOtherViewKeyBackListener(ReportOtherView reportOtherView){
        this.reportOtherView = reportOtherView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The ACTION_UP check runs the dismissal once per back press; the key-down and all other
        // keys return false for normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            reportOtherView.restoreVideoPlayback();
            reportOtherView.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
