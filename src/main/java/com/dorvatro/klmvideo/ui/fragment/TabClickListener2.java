/*
 * Click handler for one home tab title. It sets the fragment's eventFlag, tells the activity when
 * the tab already showing is tapped again, and then switches the pager to that tab. Each click is
 * wrapped in a join point that the analytics aspect receives in the finally block, even if the
 * body throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabClickListener2 implements android.view.View.OnClickListener {
    final int index;
    final TabNavigatorAdapter2 adapter;

    // Static join point used by the analytics click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeFragment.java", TabClickListener2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.HomeFragment$3$1", "android.view.View", "v", "", "void"), 295);
    }
    
    static {
        initJoinPoints();
    }

    TabClickListener2(TabNavigatorAdapter2 adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        final JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        try {
            adapter.fragment.eventFlag = true;
            // The check runs before setCurrentItem, so it compares against the position from
            // before this click and counts a tap on the shown tab as a reselect.
            if (HomeFragment.currentPosition == index) {
                adapter.fragment.activity.onTabReselected();
            }
            adapter.fragment.mViewPager.setCurrentItem(index);
        }finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    private static JoinPoint.StaticPart clickJoinPoint;
}
