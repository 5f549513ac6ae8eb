/*
 * View holder for a load-more refresh row. It binds no data and forwards taps on its
 * load_more_refresh view to a shared recycler click listener, together with its root view and
 * current position.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;

public class LoadMoreRefreshHolder extends BaseViewHolder implements View.OnClickListener {
    private OnRecyclerViewClickListener mOnItemClickListener;

    public LoadMoreRefreshHolder(View itemView, OnRecyclerViewClickListener onItemClickListener) {
        super(itemView);
        // May be null; onClick checks it before every use.
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void initView() {
        // Only the load_more_refresh child gets this holder as its click listener, so taps
        // elsewhere in the row are not reported.
        itemView.findViewById(R.id.load_more_refresh).setOnClickListener(this);
    }

    @Override
    public void bindData(Object object, int itemCount) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.load_more_refresh:
                if (mOnItemClickListener != null) {
                    // getLayoutPosition gives the row's position in the current layout; with no
                    // listener the tap is simply dropped.
                    mOnItemClickListener.onRecyclerViewClick(v, this.rootView, this.getLayoutPosition());
                }
                break;
        }
    }
}
