/*
 * Click handler for one tab indicator: it holds the tab index and, on click, moves the owning
 * fragment's view pager to that page through the adapter's fragment reference. The static
 * join-point part is built once at class load, and each click reports its join point to the click
 * aspect in a finally block, so reporting happens even when setCurrentItem throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TabIndicatorAdapter adapter;
    final int index;

    TabClickListener(TabIndicatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GroupChatFragment.java", TabClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.GroupChatFragment$3$1", "android.view.View", "v", "", "void"), 342);
    }

    static {
        ajc$preClinit();
    }

    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            this.adapter.fragment.mViewPager.setCurrentItem(this.index);
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }
}
