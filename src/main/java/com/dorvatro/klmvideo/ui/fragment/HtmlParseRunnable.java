package com.dorvatro.klmvideo.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.dorvatro.klmvideo.htmlspanner.HtmlSpanner;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;

/**
 * Parses the content HTML off the main thread, then posts AddDataRunnable to the main looper, which
 * adds the body's rows there, because views and the list's data may only be touched there.
 */
class HtmlParseRunnable implements Runnable {
    final NewsDetailCommentFragment fragment;
    final NewsResultBean result;
    Spannable body;

    HtmlParseRunnable(NewsDetailCommentFragment newsDetailCommentFragment, NewsResultBean newsResultBean) {
        this.fragment = newsDetailCommentFragment;
        this.result = newsResultBean;
    }

    @Override
    public void run() {
        this.body = new HtmlSpanner().fromHtml(result.data.content);
        new Handler(Looper.getMainLooper()).post(new AddDataRunnable(this));
    }

    /**
     * On the main thread, where the list's data is read: in document order, each run of text
     * becomes a text row and each image an image row for its URL, so they sit between the title
     * row and the footer that AddDataRunnable adds.
     */
    void addBodyRows() {
        for (int start = 0, end; start < body.length(); start = end) {
            end = body.nextSpanTransition(start, body.length(), ImageSpan.class);
            ImageSpan[] images = body.getSpans(start, end, ImageSpan.class);
            String text = body.subSequence(start, end).toString().trim();
            if (images.length > 0) {
                fragment.addTipItem(images[0].getSource());
            } else if (!text.isEmpty()) {
                fragment.addNoticeItem(text);
            }
        }
    }
}
