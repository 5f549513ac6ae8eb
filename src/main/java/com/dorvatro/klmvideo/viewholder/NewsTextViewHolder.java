/*
 * Shows one piece of news text in a single TextView, logging the row position and text at debug
 * level on every bind.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;

public class NewsTextViewHolder extends BaseViewHolder<String> {
    private TextView mTextView;


    public NewsTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        mTextView = (TextView) findViewById(R.id.news_text_item_text);
    }

    @Override
    public void bindData(String text, int position) {
        // Logs the full text on every bind, so long articles produce long debug lines.
        Logger.debug("newsdev","NewsTextViewHolder, position = " + position);
        Logger.debug("newsdev","NewsTextViewHolder, text = " + text);
        mTextView.setText("");
        mTextView.setText(text);
    }
}
