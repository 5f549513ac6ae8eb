/*
 * Click handler for the title area of a small hot-article row. It logs an analytics button event
 * for the article, then replays the tap on the row's root view.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.HotResultBean;

class HotArticleSmallClickListener implements View.OnClickListener {
    final HotArticleSmallViewHolder holder;
    final HotResultBean.News news;

    HotArticleSmallClickListener(HotArticleSmallViewHolder holder, HotResultBean.News news) {
        this.holder = holder;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        KlmEventManager.trackButtonClick(news.articleId, news.title, 0, 0, null, KlmEventManager.ButtonType.TITLE_AREA);
        // performClick runs whatever listener the root view carries, so tapping the title triggers
        // the same action as tapping the rest of the row.
        holder.rootView.performClick();
    }
}
