package com.dorvatro.klmvideo.base.interfaces;

import android.view.View;

/** A long click on a list row. */
public interface OnRecyclerViewItemLongClickListener {
    void onItemLongClick(View view, int position);
}
