/*
 * Text watcher that tracks ReportOtherView's character count and shows it as "n/25" in the given
 * TextView. beforeTextChanged resyncs the count to the field's current length, then onTextChanged
 * adds the net change.
 */
package com.dorvatro.klmvideo.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dorvatro.klmvideo.base.utils.ToastUtils;

class ReportOtherViewTextCounter implements TextWatcher {
    private final ReportOtherView reportOtherView;
    private final TextView textView;

    ReportOtherViewTextCounter(ReportOtherView reportOtherView, TextView textView){
        this.reportOtherView = reportOtherView;
        this.textView = textView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Example: with 24 characters, typing 2 gives before 0 and count 2, so charCount becomes
        // 26 and the toast shows.
        reportOtherView.charCount += count - before;
        if (reportOtherView.charCount <= 25) {
            // Over 25 only the toast is shown, so the label keeps its previous value.
            textView.setText(reportOtherView.charCount + "/25");
        } else {
            ToastUtils.showToast("最多只能输入25个字");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Resetting from the real length before each change keeps the running count from drifting
        // after edits.
        reportOtherView.charCount = reportOtherView.mEditText.getText().toString().length();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
