/*
 * Binds one tag string into a clickable label in a list, styling it as chosen or not from a
 * selection list the caller passes in and indexes by position. initView must run before bindData,
 * because it finds the TextView that bindData writes to and sends its taps to
 * RecommendTypeClickListener with this holder. Each bind first resets the unchosen look, so a
 * recycled row does not keep the previous item's style.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

import java.util.ArrayList;

public class AttentionTypeViewHolder extends BaseViewHolder<String> {
    TextView tagView;
    OnRecyclerViewItemClickListener itemClickListener;
    private ArrayList<Boolean> selectedStates;
    public AttentionTypeViewHolder(View itemView, OnRecyclerViewItemClickListener itemClickListener, ArrayList<Boolean> selectedStates) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        this.selectedStates = selectedStates;
    }

    @Override
    public void initView() {
        tagView = (TextView) findViewById(R.id.tv_attention_type);
        tagView.setOnClickListener(new RecommendTypeClickListener(this));
    }

    @Override
    public void bindData(String tag, int pos) {
        tagView.setText(tag);
        tagView.setTextColor(CommonUtils.getColor(R.color.bottom_normal));
        tagView.setBackgroundResource(R.drawable.bg_user_type_unchoice_boder);
        tagView.setClickable(true);
        // An empty list means nothing is selected yet; otherwise it needs an entry for every bound
        // position, or get(pos) throws.
        if(selectedStates.size() > 0) {
            // 已选择项不可取消
            if (selectedStates.get(pos)) {
                tagView.setTextColor(Color.WHITE);
                tagView.setBackgroundResource(R.drawable.bg_user_type_choice_boder);
                tagView.setClickable(false);
            }
        }
    }
}
