/*
 * Handles a click on one channel tab. It sets reportPending, reloads the current HomeLabelFragment
 * when the already-selected tab is tapped again, and moves the pager to its index. Each click is
 * wrapped in an analytics join point.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChannelTabClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all instances; each click makes its own
     * JoinPoint from it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final ChannelNavigatorAdapter adapter;
    final int index;

    ChannelTabClickListener(ChannelNavigatorAdapter channelNavigatorAdapter, int index) {
        adapter = channelNavigatorAdapter;
        this.index = index;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory join = new Factory("ChannelFragment.java", ChannelTabClickListener.class);
        onClickJoinPoint = join.makeSJP(JoinPoint.METHOD_EXECUTION, join.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.ChannelFragment$3$1", "android.view.View", "v", "", "void"), 297);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        try {
            adapter.fragment.reportPending = true;
            if (adapter.fragment.mCurrentPosition == index && (adapter.fragment.currentFragment instanceof HomeLabelFragment)) {
                ((HomeLabelFragment) adapter.fragment.currentFragment).reloadForAttention();
            }
            adapter.fragment.mViewPager.setCurrentItem(index);
        } finally {
            // Runs in finally, so the analytics aspect records the click even when the handler
            // throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
