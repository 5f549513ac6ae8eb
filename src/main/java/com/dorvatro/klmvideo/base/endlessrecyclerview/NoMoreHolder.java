/*
 * Holder for the end-of-list row. It sets a fixed "no more" text once when its view is set up and
 * binds no data.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;

public class NoMoreHolder extends BaseViewHolder {

    public NoMoreHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        ((TextView)itemView.findViewById(R.id.completeText)).setText("没有更多了~");
    }

    @Override
    public void bindData(Object object, int itemCount) {

    }

}
