package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager for EndlessRecyclerView lists; a GridLayoutManager is a LinearLayoutManager,
 * which EndlessRecyclerView's load-more listener needs.
 */
public class EndlessGridLayoutManager extends GridLayoutManager {

    public EndlessGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
