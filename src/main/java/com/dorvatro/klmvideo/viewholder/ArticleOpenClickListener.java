/*
 * Click handler that opens the article page for one news item, using the application's main
 * activity and the fragment currently on top of the fragment stack as the navigation origin.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.HotResultBean;

class ArticleOpenClickListener implements View.OnClickListener {
    final HotVideoHolder holder;
    final HotResultBean.News news;

    ArticleOpenClickListener(HotVideoHolder holder, HotResultBean.News news) {
        this.holder = holder;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        // The top fragment is fetched on each click rather than at construction, so the origin is
        // whatever fragment is showing when the tap happens.
        Fragment topFg = FragmentStackManager.getInstance().peekTopFragment();
        PageNavigator.openArticlePage(KLMApplication.getMainActivity(), topFg, news.articleId);
    }
}
