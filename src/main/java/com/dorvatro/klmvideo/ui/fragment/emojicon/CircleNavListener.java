/*
 * Makes a tap on a circle of the page indicator turn the fragment's view pager to the page with
 * the same index.
 */
package com.dorvatro.klmvideo.ui.fragment.emojicon;

import com.dorvatro.klmvideo.base.magicindicator.ext.navigator.ScaleCircleNavigator;

class CircleNavListener implements ScaleCircleNavigator.OnCircleClickListener{

    /**
     * Held for the listener's lifetime, so the pager is looked up on each click rather than
     * captured once.
     */
    final EmojiconsFragment emojiconsFragment;

    CircleNavListener(EmojiconsFragment frag){
        emojiconsFragment = frag;
    }

    @Override
    public void onClick(int index) {
        emojiconsFragment.mViewPager.setCurrentItem(index);
    }
}
