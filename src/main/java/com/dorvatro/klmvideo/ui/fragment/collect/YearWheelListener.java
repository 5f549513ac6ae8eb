/*
 * Wheel listener for DetailInfoFragment's year picker. It reads the wheel index as an offset from
 * 1900 (index 95 gives 1995) and stores the result in curYear. It then calls initDayWheel so the
 * day wheel is rebuilt for the new year.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.widget.wheelview.OnWheelChangedListener;
import com.dorvatro.klmvideo.widget.wheelview.WheelView;

class YearWheelListener implements OnWheelChangedListener {

    final DetailInfoFragment fragment;

    YearWheelListener(DetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        fragment.curYear = newValue + 1900;
        fragment.initDayWheel();
    }
}
