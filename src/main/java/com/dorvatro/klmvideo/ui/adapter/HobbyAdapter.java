/*
 * Builds the rows of a recycler list of strings. HobbyItem wraps one string and reports view type
 * 578, and onCreateViewHolder turns that type into a HobbyViewHolder wired to the shared click
 * listener.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.HobbyViewHolder;

public class HobbyAdapter extends BaseRecyclerAdapter {

    public HobbyAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 578 is handled here; any other view type falls through to a null return.
        switch (viewType) {
            case 578: {
                return new HobbyViewHolder(inflater.inflate(R.layout.hobby_item_layout, parent, false), clickListener);
            }
        }
        return null;
    }

    public static class HobbyItem extends AdapterItem<String> {
        /**
         * Returns the same number as the case in onCreateViewHolder, so every HobbyItem is shown
         * by a HobbyViewHolder.
         */
        @Override
        public int getItemType() {
            return 578;
        }
    }
}
