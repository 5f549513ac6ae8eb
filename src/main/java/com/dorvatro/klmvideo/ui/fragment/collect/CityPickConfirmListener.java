/*
 * Copies the province and city chosen on two wheels into the detail fragment when confirm is
 * clicked, then closes the picker dialog. The province wheel's index picks an entry in
 * fragment.cityData.provinces, and the city wheel's index picks a city inside that entry.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.app.Dialog;
import android.view.View;

import com.dorvatro.klmvideo.widget.wheelview.WheelView;

class CityPickConfirmListener implements View.OnClickListener{

    final DetailInfoFragment fragment;
    final WheelView provinceWheel;
    final WheelView cityWheel;
    final Dialog dialog;

    CityPickConfirmListener(DetailInfoFragment fragment, WheelView provinceWheel, WheelView cityWheel, Dialog dialog){
        this.fragment=fragment;
        this.provinceWheel=provinceWheel;
        this.cityWheel=cityWheel;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is the province name, a hyphen, then the city name.
        fragment.districtView.setText(fragment.cityData.provinces.get(provinceWheel.getCurrentItem()).pname + "-" + fragment.cityData.provinces.get(provinceWheel.getCurrentItem()).cities.get(cityWheel.getCurrentItem()).cname);
        // The codes use the same two indexes, so they match the text just shown.
        fragment.provinceCode=fragment.cityData.provinces.get(provinceWheel.getCurrentItem()).pcode;
        fragment.cityCode=fragment.cityData.provinces.get(provinceWheel.getCurrentItem()).cities.get(cityWheel.getCurrentItem()).ccode;
        dialog.dismiss();
    }
}
