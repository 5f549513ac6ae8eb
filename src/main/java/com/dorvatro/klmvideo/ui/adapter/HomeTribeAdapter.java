/*
 * Lists ClanLive entries from HomeLabelVideoResultBean. Each ClanLiveItem carries one entry and
 * reports view type 176. onCreateViewHolder maps 176 to a TribeItemHolder, inflated from the tribe
 * list row layout and given the base class's click listener.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.TribeItemHolder;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;

public class HomeTribeAdapter extends BaseRecyclerAdapter {
    public HomeTribeAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 176 leaves the switch and returns null.
        switch (viewType) {
            case 176:
                return new TribeItemHolder(inflater.inflate(R.layout.item_home_fragment_tribe_list, parent, false), clickListener);
        }

        return null;
    }

    public static class ClanLiveItem extends AdapterItem<HomeLabelVideoResultBean.ClanLive> {
        /**
         * Must stay equal to the case value in onCreateViewHolder, or ClanLiveItem rows get no
         * holder.
         */
        @Override
        public int getItemType() {
            return 176;
        }
    }
}
