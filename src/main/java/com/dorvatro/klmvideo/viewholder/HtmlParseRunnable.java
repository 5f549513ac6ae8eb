/*
 * Task that turns a news item's HTML content into a Spannable with HtmlSpanner. It then posts a
 * SetSpannedContentRunnable to the main thread, which puts the result into the holder's content
 * text view.
 */
package com.dorvatro.klmvideo.viewholder;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;

import com.dorvatro.klmvideo.htmlspanner.HtmlSpanner;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;

class HtmlParseRunnable implements Runnable {
    final NewsContentViewHolder holder;
    final HtmlSpanner spanner;
    final NewsResultBean.Data data;

    HtmlParseRunnable(NewsContentViewHolder holder, HtmlSpanner spanner, NewsResultBean.Data data) {
        this.holder = holder;
        this.spanner = spanner;
        this.data = data;
    }

    @Override
    public void run() {
        holder.skipBind = true;
        Spannable spanned = spanner.fromHtml(data.content);
        // A Handler on the main looper is used because Android views may only be changed from the
        // UI thread.
        new Handler(Looper.getMainLooper()).post(new SetSpannedContentRunnable(this, spanned));
    }
}
