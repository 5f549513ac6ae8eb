/*
 * Runnable that asks KeyboardUtils to show the soft keyboard for ReportOtherView's edit text when
 * it runs.
 */
package com.dorvatro.klmvideo.widget;

import com.blankj.utilcode.util.KeyboardUtils;

class ReportOtherViewShowKeyboardRunnable  implements Runnable {
    private final ReportOtherView reportOtherView;

    ReportOtherViewShowKeyboardRunnable(ReportOtherView reportOtherView){
        this.reportOtherView = reportOtherView;
    }

    @Override
    public void run() {
        KeyboardUtils.showSoftInput(reportOtherView.mEditText);
    }
}
