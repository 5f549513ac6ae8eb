/*
 * Supplies holders for a single-type list: type -1 inflates item_mine_my_list into
 * MineMyListHolder with the click listener, and every other type yields null.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.MineMyListHolder;

public class MineMyListAdapter extends BaseRecyclerAdapter {

    public MineMyListAdapter(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        switch (viewType) {
            case -1:
                // The only handled type. This adapter has no loading or no-more footers.
                holder = new MineMyListHolder(inflater.inflate(R.layout.item_mine_my_list, parent, false), clickListener);
                break;
            default:
                break;
        }

        // Null whenever the type is not -1.
        return holder;
    }
}
