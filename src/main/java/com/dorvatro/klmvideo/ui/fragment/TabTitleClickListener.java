/*
 * Handles a click on a discovery tab title: tapping the tab that is already current refreshes its
 * sub-fragment, and every tap selects that tab in the pager. The body runs inside an AspectJ join
 * point that is handed to the analytics click aspect afterwards.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabTitleClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final TabNavigatorAdapter adapter;
    final int index;

    static {
        initJoinPoints();
    }

    TabTitleClickListener(TabNavigatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DiscoveryFragment.java", TabTitleClickListener.class);
        // The signature describes an onClick(View) method returning void; only this static part is
        // reused per click.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.DiscoveryFragment$7$1", "android.view.View", "v", "", "void"), 247);
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, view);
        try {
            // A refresh happens only on re-tapping the current tab; another tab is just selected.
            if (adapter.fragment.mCurrentPosition == index) {
                DiscoverySubFragment discoverySubFragment = adapter.fragment.mFragments.get(index);
                discoverySubFragment.refresh();
            }
            adapter.fragment.mViewPager.setCurrentItem(index);
        } finally {
            // In finally, so the click is reported even if the refresh or page change throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
        }
    }
}
