/*
 * Records a click on a hot article's title area, then forwards the tap to the row.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.HotResultBean;

class HotArticleClickListener implements View.OnClickListener {
    final HotVideoHolder holder;
    final HotResultBean.News news;

    HotArticleClickListener(HotVideoHolder videoHolder, HotResultBean.News clickedNews) {
        this.holder = videoHolder;
        this.news = clickedNews;
    }

    @Override
    public void onClick(View view) {
        // Tracking runs before performClick, so the event is logged even if the row's own handler
        // navigates away. It passes the article id and title, two zeros and null along with the
        // TITLE_AREA type.
        KlmEventManager.trackButtonClick(this.news.articleId, this.news.title, 0, 0, null, KlmEventManager.ButtonType.TITLE_AREA);
        this.holder.rootView.performClick();
    }

}
