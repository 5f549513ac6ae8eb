/*
 * Creates rows for a one-type list: view type 100 becomes a HotRecommendItemHolder bound to the
 * shared click listener. This file declares no item class that reports 100.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.HotRecommendItemHolder;

public class HotRecommendAdapter extends BaseRecyclerAdapter {
    public HotRecommendAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 100 returns null.
        switch (viewType){
            case 100:
                return new HotRecommendItemHolder(inflater.inflate(R.layout.item_hot_recommend, parent, false), clickListener);
        }

        return null;
    }
}
