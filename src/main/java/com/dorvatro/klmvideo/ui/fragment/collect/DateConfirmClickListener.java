package com.dorvatro.klmvideo.ui.fragment.collect;

import android.app.Dialog;
import android.view.View;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

/**
 * Writes the date picked on the three wheels into the birthday field as year-month-day, then
 * closes the dialog.
 */
class DateConfirmClickListener implements View.OnClickListener {
    final DetailInfoFragment fragment;
    final Dialog dialog;

    DateConfirmClickListener(DetailInfoFragment fragment,Dialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Wheel indexes are offsets. Year index 90 gives 1990, and month and day index 0 each give
        // 1, so the text is built from 1990, 1 and 1, with month and day passed through
        // CommonUtils.toTwoDigits.
        int year = fragment.yearWheel.getCurrentItem() + 1900;
        int month = fragment.monthWheel.getCurrentItem() + 1;
        int day = fragment.dayWheel.getCurrentItem() + 1;
        fragment.birthdayView.setText(year + "-" + CommonUtils.toTwoDigits(month) + "-" + CommonUtils.toTwoDigits(day));
        dialog.dismiss();
    }
}
