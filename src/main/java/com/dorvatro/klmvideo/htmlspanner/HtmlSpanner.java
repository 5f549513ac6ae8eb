package com.dorvatro.klmvideo.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * Turns the HTML the server sends (search highlights such as {@code <em>} or {@code <font>}, and
 * article bodies) into a Spannable that a TextView can show. A null text gives an empty result.
 */
public class HtmlSpanner {

    public Spannable fromHtml(String html) {
        if (html == null) {
            return new SpannableStringBuilder();
        }
        return new SpannableStringBuilder(Html.fromHtml(html));
    }
}
