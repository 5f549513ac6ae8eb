/*
 * Creates the rows of the hot tribe name list. View type 579 becomes an OriginalTagViewHolder,
 * inflated from hot_tribe_name_item_layout and given the base click listener. No item class
 * reporting 579 is declared in this file.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.OriginalTagViewHolder;

public class HotTribeNameAdapter extends BaseRecyclerAdapter {

    public HotTribeNameAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types other than 579 produce null.
        switch (viewType) {
            case 579: {
                return new OriginalTagViewHolder(inflater.inflate(R.layout.hot_tribe_name_item_layout, parent, false), clickListener);
            }
        }
        return null;
    }
}
