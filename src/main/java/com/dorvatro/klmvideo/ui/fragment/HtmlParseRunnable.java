package com.dorvatro.klmvideo.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import com.dorvatro.klmvideo.htmlspanner.HtmlSpanner;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;

/**
 * Parses the content HTML off the main thread, then posts AddDataRunnable to the main looper,
 * because views may only be touched there.
 */
class HtmlParseRunnable implements Runnable {
    final NewsDetailCommentFragment fragment;
    final NewsResultBean result;

    HtmlParseRunnable(NewsDetailCommentFragment newsDetailCommentFragment, NewsResultBean newsResultBean) {
        this.fragment = newsDetailCommentFragment;
        this.result = newsResultBean;
    }

    @Override
    public void run() {
        new HtmlSpanner().fromHtml(result.data.content);
        new Handler(Looper.getMainLooper()).post(new AddDataRunnable(this));
    }
}
