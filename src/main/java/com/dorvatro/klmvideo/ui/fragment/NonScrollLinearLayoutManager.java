/*
 * A LinearLayoutManager that reports it cannot scroll vertically, so its RecyclerView never
 * scrolls on its own.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NonScrollLinearLayoutManager extends LinearLayoutManager {
    final TribeFragment fragment;

    NonScrollLinearLayoutManager(TribeFragment fragment, Context mContext) {
        super(mContext);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
