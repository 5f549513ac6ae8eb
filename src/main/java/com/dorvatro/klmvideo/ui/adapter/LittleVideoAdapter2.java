/*
 * Supplies holders for a paged short video list. Type -1 builds a video row that gets the click
 * listener, and types 1000 and 1001 build the shared loading and no-more footers.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.viewholder.LabelLittleVideoHolder;

public class LittleVideoAdapter2 extends BaseRecyclerAdapter {

    public LittleVideoAdapter2(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Only three types are handled and there is no default, so any other type returns null.
        switch (viewType) {
            case -1:
                // Each video row receives the inherited click listener, not the item click
                // listener.
                holder = new LabelLittleVideoHolder(inflater.inflate(R.layout.item_little_fragment_video, parent, false), clickListener);
                break;
            case 1001:
                holder = new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
                break;
            case 1000:
                holder = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
        }
        // Null for any type other than -1, 1000 or 1001.
        return holder;
    }



}
