package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.widget.wheelview.OnWheelChangedListener;
import com.dorvatro.klmvideo.widget.wheelview.WheelView;

/**
 * Keeps the day wheel in step with the month. On each month change it stores the 1-based month and
 * rebuilds the day wheel; for example, index 1 sets curMonth to 2.
 */
class MonthWheelChangedListener implements OnWheelChangedListener {
    final DetailInfoFragment fragment;

    MonthWheelChangedListener(DetailInfoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        fragment.curMonth = newValue + 1;
        fragment.initDayWheel();
    }
}
