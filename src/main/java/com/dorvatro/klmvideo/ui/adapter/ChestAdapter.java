/*
 * Supplies chest rows to a RecyclerView: ChestItemType tags each chest entry with view type 499,
 * and onCreateViewHolder maps that same number to a holder inflated from the chest item layout.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.ChestViewHolder;
import com.dorvatro.klmvideo.resultbean.ChestListResultBean;

public class ChestAdapter extends BaseRecyclerAdapter {
    public ChestAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            // This value must stay equal to the one ChestItemType.getItemType returns, since that
            // number is how a chest entry reaches this case.
            case 499: // chest item
                holder = new ChestViewHolder(inflater.inflate(R.layout.chest_item_layout, parent, false));
                break;
        }
        return holder;
    }

    public static class ChestItemType extends AdapterItem<ChestListResultBean.Chest> {

        @Override
        public int getItemType() {
            return 499;
        }
    }

}
