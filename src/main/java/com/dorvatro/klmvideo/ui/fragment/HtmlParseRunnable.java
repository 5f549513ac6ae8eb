package com.dorvatro.klmvideo.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.dorvatro.klmvideo.htmlspanner.HtmlSpanner;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;

/**
 * Parses the content HTML off the main thread into the body's rows, then posts AddDataRunnable to
 * the main looper, because views may only be touched there.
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
        // In document order, each run of text becomes a text row and each image an image row for
        // its URL, so they sit between the title row and the footer that AddDataRunnable adds.
        Spannable body = new HtmlSpanner().fromHtml(result.data.content);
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
        new Handler(Looper.getMainLooper()).post(new AddDataRunnable(this));
    }
}
