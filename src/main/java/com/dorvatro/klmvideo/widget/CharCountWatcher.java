/*
 * Keeps a running character count for the report text and shows it as "n/25" in the given
 * TextView, or a toast once the count passes 25. The count lives in
 * userReportOtherView.reportType: beforeTextChanged resets it from the edit text's current length,
 * and onTextChanged applies the change.
 */
package com.dorvatro.klmvideo.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dorvatro.klmvideo.base.utils.ToastUtils;

class CharCountWatcher implements TextWatcher {

    final UserReportOtherView userReportOtherView;
    final TextView textView;

    CharCountWatcher(UserReportOtherView userReportOtherView, TextView textView) {
        this.userReportOtherView = userReportOtherView;
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        userReportOtherView.reportType = userReportOtherView.mEditText.getText().toString().length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: with 10 characters, replacing 2 with 5 gives 10 - 2 + 5 = 13, shown as "13/25";
        // above 25 the label keeps its last value.
        userReportOtherView.reportType = userReportOtherView.reportType - before + count;
        if (userReportOtherView.reportType <= 25) {
            textView.setText(userReportOtherView.reportType + "/25");
        } else {
            ToastUtils.showToast("最多只能输入25个字");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
