package com.dorvatro.klmvideo.base.interfaces;

import android.view.View;

/** A click inside a list row: the clicked view, the row view and the row position. */
public interface OnRecyclerViewClickListener {
    void onRecyclerViewClick(View clickView, View itemView, int position);
}
