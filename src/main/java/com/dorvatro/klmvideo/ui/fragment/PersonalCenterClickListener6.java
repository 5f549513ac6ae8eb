/*
 * Click handler that forwards any click to the personal center fragment's handleBackPress, so the
 * clicked view acts like a back press.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class PersonalCenterClickListener6 implements View.OnClickListener {

    final PersonalCenterFragment fragment;

    PersonalCenterClickListener6(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBackPress();

    }
}
