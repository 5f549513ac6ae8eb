package com.dorvatro.klmvideo.ui.activity;

import android.view.View;

import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;

/**
 * Bottom bar: switches to the tribe tab (page 1) and puts its fragment on top of the tracked
 * stack, so the back key treats it as a tab root.
 */
class FirstTabClickListener implements View.OnClickListener {
    private final MainActivity activity;

    FirstTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isRepeatClick(getClass().getSimpleName())) {
            activity.syncTabSelection();
            return;
        }
        activity.homeSelectedFlag = false;
        MainActivity.currentPage = 1;
        activity.mainViewPager.setCurrentItem(1, false);
        KLMBaseFragment fragment = activity.mFragments.get(1);
        if (FragmentStackManager.getInstance().peekTopFragment() != fragment) {
            FragmentStackManager.getInstance().pushToStack(fragment);
        }
    }
}
