/*
 * Builds view holders for a fan list. Type 100, reported by AttFansItemType, becomes a fan row
 * wired to the inherited click listener, and type 1000 becomes the load-more loading row.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.resultbean.AttFansResultBean;
import com.dorvatro.klmvideo.viewholder.AttFansItemViewHolder;

public class AttentionFansAdapter extends BaseRecyclerAdapter {

    public AttentionFansAdapter(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Types other than 100 and 1000 fall through and return null.
        switch (viewType) {
            case AttFansItemType.ATT_FANS_ITEM:
                holder = new AttFansItemViewHolder(inflater.inflate(R.layout.attention_fans_item, parent, false), clickListener);
                break;
            case 1000:
                holder = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Wraps a fan result item so the base adapter can ask for its view type, which is always 100.
     */
    public static class AttFansItemType extends AdapterItem<AttFansResultBean.Item> {

        public static final int ATT_FANS_ITEM = 100;

        @Override
        public int getItemType() {
            return ATT_FANS_ITEM;
        }
    }
}
