/*
 * Opens the soft keyboard on the report view's mEditText when run; as a Runnable it can be posted
 * to run later.
 */
package com.dorvatro.klmvideo.widget;

import com.blankj.utilcode.util.KeyboardUtils;

class ShowKeyboardTask implements Runnable {
    final UserReportOtherView userReportOtherView;

    ShowKeyboardTask(UserReportOtherView view) {
        userReportOtherView = view;
    }
    @Override
    public void run() {
        KeyboardUtils.showSoftInput(userReportOtherView.mEditText);
    }
}
