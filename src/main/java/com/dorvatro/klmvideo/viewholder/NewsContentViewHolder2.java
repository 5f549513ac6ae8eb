/*
 * Binds a news article header into a row: the title text, and a single line joining the author
 * with a short formatted publish time. The child views are looked up once in initView and reused
 * on every bind.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;

public class NewsContentViewHolder2 extends BaseViewHolder<NewsResultBean.Data> {
    private TextView mTitleText;
    private TextView authorText;
    private TextView sourceTimeText;

    public NewsContentViewHolder2(View itemView) {
        super(itemView);

    }

    @Override
    public void initView() {
        mTitleText = (TextView) findViewById(R.id.news_content_item_title_text);
        authorText = (TextView) findViewById(R.id.news_content_item_author_text);
        sourceTimeText = (TextView) findViewById(R.id.news_content_item_source_and_publish_time_text);
    }

    @Override
    public void bindData(NewsResultBean.Data newsItem, int position) {
        // The root is tagged with the fixed string "title" rather than the item, so code reading
        // the tag learns the row kind, not which article it is.
        rootView.setTag("title");
        mTitleText.setText(newsItem.title);
        // String concatenation turns a null author into the text "null"; two spaces separate the
        // author from the date.
        sourceTimeText.setText(newsItem.author + "  " + CommonUtils.formatDayTimeShort(newsItem.publishTime));
    }
}
