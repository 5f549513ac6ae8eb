package com.dorvatro.klmvideo.ui.activity;

import android.view.View;

import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;

/**
 * Bottom bar: switches to the discovery tab (page 2) and puts its fragment on top of the tracked
 * stack, so the back key treats it as a tab root.
 */
class DiscoverTabClickListener implements View.OnClickListener {
    private final MainActivity activity;

    DiscoverTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isRepeatClick(getClass().getSimpleName())) {
            activity.syncTabSelection();
            return;
        }
        activity.homeSelectedFlag = false;
        MainActivity.currentPage = 2;
        activity.mainViewPager.setCurrentItem(2, false);
        KLMBaseFragment fragment = activity.mFragments.get(2);
        if (FragmentStackManager.getInstance().peekTopFragment() != fragment) {
            FragmentStackManager.getInstance().pushToStack(fragment);
        }
    }
}
