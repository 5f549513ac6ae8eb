/*
 * Shows one tip string and lets the caller force the row's height.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;

public class AutoPlayTipsViewHolder extends BaseViewHolder<String> {

    private TextView tipsTextView;

    public AutoPlayTipsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        tipsTextView = (TextView) findViewById(R.id.auto_play_tips_text);
    }

    @Override
    public void bindData(String bean, int position) {
        tipsTextView.setText(bean);
    }

    /**
     * Sets the root view's layout height in pixels by editing its current LayoutParams, then
     * reassigns them so the view lays out again with the new height. The root view must already
     * have LayoutParams, which it has once attached to a parent.
     */
    public void setHeight(int height) {
        Logger.debug("casey", "setHeight(): "+height);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = height;
        rootView.setLayoutParams(layoutParams);
    }
}
