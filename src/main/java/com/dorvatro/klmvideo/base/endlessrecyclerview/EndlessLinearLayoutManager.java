package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager for EndlessRecyclerView lists (vertical unless an orientation is given).
 */
public class EndlessLinearLayoutManager extends LinearLayoutManager {

    public EndlessLinearLayoutManager(Context context) {
        super(context);
    }

    public EndlessLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }
}
