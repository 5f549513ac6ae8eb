/*
 * Wraps a single HomeLabelRecommendAttentionView that draws a whole list of users as one row.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.resultbean.User;

import java.util.List;

public class HomeLabelRecommendAttentionViewHolder extends BaseViewHolder<List<User>>
{

    private com.dorvatro.klmvideo.widget.HomeLabelRecommendAttentionView recommendAttentionView;
    /**
     * Stored by the constructor from its second argument.
     */
    private OnRecyclerViewClickListener mOnItemClickListener;

    public HomeLabelRecommendAttentionViewHolder(View view, OnRecyclerViewClickListener onItemClickListeners)
    {
        super(view);
        mOnItemClickListener = onItemClickListeners;
    }

    @Override
    public void initView()
    {
        // The custom view is found once here and reused on every bind.
        recommendAttentionView = (com.dorvatro.klmvideo.widget.HomeLabelRecommendAttentionView) findViewById(R.id.home_label_recommend_attention_view);
    }

    /**
     * The whole user list is handed to the view in one call. Splitting it or reacting to position
     * is left to that view.
     */
    @Override
    public void bindData(List<User> videoGroupBeanResultBean, final int position)
    {
       recommendAttentionView.setData(videoGroupBeanResultBean);
    }


}
