/*
 * Opens the article page for the news item captured at bind time when its row is tapped. It takes
 * the main activity from KLMApplication and the top fragment from FragmentStackManager, and passes
 * them with the article id to PageNavigator. The click is reported to the analytics aspect in a
 * finally block, so the report runs even if navigation throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.HotResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HotArticleClickListener2 implements View.OnClickListener {
    final  HotArticleSmallViewHolder holder;
    final  HotResultBean.News news;
     HotArticleClickListener2(HotArticleSmallViewHolder holder, HotResultBean.News news) {
        this.holder=holder;
        this.news=news;
    }
    static {
        preClinit();
    }
    private static  JoinPoint.StaticPart joinPoint;
    private static void preClinit() {
        Factory eventFactory = new Factory("HotArticleSmallViewHolder.java",HotArticleClickListener2.class);
        joinPoint = eventFactory.makeSJP("method-execution", eventFactory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HotArticleSmallViewHolder$2", "android.view.View", "v", "", "void"),  69);
    }
    @Override
    public void onClick(View v) {
        JoinPoint aoostatic = Factory.makeJP( joinPoint, this, this, v);
        try {
            // The fragment is read at click time, not bind time, so the page opens from whichever
            // fragment is on top when the user taps.
            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
            PageNavigator.openArticlePage(KLMApplication.getMainActivity(), fragment, news.articleId);
        }finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP( aoostatic);
        }
    }
}
