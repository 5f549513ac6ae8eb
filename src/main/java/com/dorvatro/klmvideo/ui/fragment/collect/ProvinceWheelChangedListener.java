package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.widget.wheelview.OnWheelChangedListener;
import com.dorvatro.klmvideo.widget.wheelview.WheelView;
import com.dorvatro.klmvideo.widget.wheelview.adapter.ArrayWheelAdapter;
import com.dorvatro.klmvideo.widget.wheelview.adapter.WheelAdapter;

/**
 * Refills the city wheel whenever the province wheel changes, so the city wheel only offers cities
 * of the chosen province.
 */
class ProvinceWheelChangedListener implements OnWheelChangedListener {
    final DetailInfoFragment fragment;
    final WheelView wheelView;

    ProvinceWheelChangedListener(DetailInfoFragment fragment,WheelView wheelView){
        this.fragment = fragment;
        this.wheelView = wheelView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The province is read from the wheel's current item rather than from newValue. A province
        // with three cities yields a three-name array, filled by index in list order.
        fragment.cityNames = new String[fragment.cityData.provinces.get(wheel.getCurrentItem()).cities.size()];
        for (int i = 0; i < fragment.cityData.provinces.get(wheel.getCurrentItem()).cities.size(); i++) {
            fragment.cityNames[i] = fragment.cityData.provinces.get(wheel.getCurrentItem()).cities.get(i).cname;
        }
        // A new adapter replaces the old one on each change. It is styled with the wheel color at
        // size 15, and the city list does not wrap around.
        WheelAdapter numericWheelAdapter_city_userInfo = new ArrayWheelAdapter<String>(fragment.activity, fragment.cityNames);
        wheelView.setViewAdapter(numericWheelAdapter_city_userInfo);
        numericWheelAdapter_city_userInfo.setTextColor(R.color.wheel);
        numericWheelAdapter_city_userInfo.setTextSize(15);
        wheelView.setCyclic(false);
    }
}
