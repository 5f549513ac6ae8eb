package com.dorvatro.klmvideo.base.interfaces;

import android.view.View;

/** A click on a list row. */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
