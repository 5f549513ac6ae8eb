package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

/**
 * Keeps a reference to the fragment, but onClick reads none of its fields and changes no state.
 */
class PersonalCenterClickListener7 implements View.OnClickListener {
    final PersonalCenterFragment personalCenterFragment;

    PersonalCenterClickListener7(PersonalCenterFragment personalCenterFragment) {
        this.personalCenterFragment = personalCenterFragment;
    }

    @Override
    public void onClick(View v) {
        // The click is only recorded by the analytics click aspect.
    }
}
