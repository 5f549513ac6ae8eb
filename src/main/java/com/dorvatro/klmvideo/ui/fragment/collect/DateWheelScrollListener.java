package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.widget.wheelview.OnWheelScrollListener;
import com.dorvatro.klmvideo.widget.wheelview.WheelView;

/**
 * Updates the birthday field each time a wheel stops scrolling, without closing any dialog.
 */
class DateWheelScrollListener implements OnWheelScrollListener {
    final DetailInfoFragment fragment;

    DateWheelScrollListener(DetailInfoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Uses the same index offsets as the confirm button, but month and day are joined without
        // padding: indexes 90, 0 and 4 give 1990-1-5.
        int year = fragment.yearWheel.getCurrentItem()+1900;
        int month = fragment.monthWheel.getCurrentItem()+1;
        int day = fragment.dayWheel.getCurrentItem()+1;
        fragment.birthdayView.setText(year+"-"+month+"-"+day);
    }
}
