/*
 * Shows one recommended interest label as text. Taps on that label go to the listener supplied at
 * construction, together with the holder's current layout position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;

public class InterestRecommendViewHolder extends BaseViewHolder<String> implements View.OnClickListener {
    private TextView labelText;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public InterestRecommendViewHolder(View itemView, OnRecyclerViewItemClickListener listener) {
        super(itemView);
        mOnItemClickListener = listener;
    }

    @Override
    public void initView() {
        labelText = (TextView) findViewById(R.id.interest_recommend_item_label_text);
    }

    @Override
    public void bindData(String data, int position) {
        labelText.setText(data);
        // The holder itself is the click listener and is reattached on every bind.
        labelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        if (v.getId() == R.id.interest_recommend_item_label_text) {
            if (mOnItemClickListener != null) {
                // The position is read at click time, so it reflects where the item sits now
                // rather than where it was when bound.
                mOnItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
