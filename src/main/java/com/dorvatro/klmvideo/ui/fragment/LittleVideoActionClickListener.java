/*
 * Click handler on the little-video page. A logged-in user is sent to the topic profile page;
 * anyone else is sent to the feed page after the static HomeLittleVideoFragment.pendingFlag is
 * set. The click is wrapped in an analytics join point built once per class.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LittleVideoActionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final HomeLittleVideoFragment fragment;

    LittleVideoActionClickListener(HomeLittleVideoFragment homeLittleVideoFragment) {
        fragment = homeLittleVideoFragment;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory join = new Factory("HomeLittleVideoFragment.java", LittleVideoActionClickListener.class);
        onClickJoinPoint = join.makeSJP(JoinPoint.METHOD_EXECUTION, join.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.HomeLittleVideoFragment$4", "android.view.View", "v", "", "void"), 310);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        try {
            // Logged-in users return early, so pendingFlag is set only on the logged-out path.
            if (AccountManager.isLogin()) {
                // The topic profile page opens from the main activity, while the feed page opens
                // from this fragment's own activity.
                PageNavigator.openTopicProfileFragment(KLMApplication.getMainActivity(), fragment);
                return;
            }
            HomeLittleVideoFragment.pendingFlag = true;
            PageNavigator.openFeedFragment((Activity) fragment.getActivity(), (Fragment) fragment);
        } finally {
            // Runs in finally, so the click is reported on the early return too.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
