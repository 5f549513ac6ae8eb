package com.dorvatro.klmvideo.base.interfaces;

/** Deletion of a list row. */
public interface OnRecyclerViewItemDeleteListener {
    void onItemDelete(int position);
}
