/*
 * Builds view holders for a recycler list of author entries, author lists, recommended items,
 * recommended sub-items and a loading row, choosing the holder class by view type. The nested item
 * types supply those numbers: each getItemType returns one constant, which onCreateViewHolder
 * matches. Inflation uses the inflater and click listener inherited from BaseRecyclerAdapter.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.resultbean.AttentionAuthorsResultBean;
import com.dorvatro.klmvideo.resultbean.AttentionRecResultBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.viewholder.AttentionAuthorsListHolder;
import com.dorvatro.klmvideo.viewholder.AttentionAuthorsViewHolder;
import com.dorvatro.klmvideo.viewholder.AttentionRecItemViewHolder;
import com.dorvatro.klmvideo.viewholder.AttentionRecViewHolder;

public class AttentionAdapter extends BaseRecyclerAdapter {

    public AttentionAdapter(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Any view type not matched below leaves holder null, and that null is returned.
        switch (viewType) {
            case AttentionAuthorItemType.ATTENTION_AUTHORS_ITEM:
                holder = new AttentionAuthorsViewHolder(inflater.inflate(R.layout.attention_author_item_item, parent, false), clickListener);
                break;
            case AttentionRecItemType.ATTENTION_REC_ITEM:
                holder = new AttentionRecViewHolder(inflater.inflate(R.layout.attention_rec_item, parent, false), clickListener);
                break;
            case AttentionRecItemType.ATTENTION_REC_ITEM_MORE_ITEM:
                holder = new AttentionRecItemViewHolder(inflater.inflate(R.layout.attention_rec_item_item, parent, false), clickListener);
                break;
            // View type 1000 gets the load-more loading row, which is built without a click
            // listener.
            case 1000:
                holder = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
            case AttentionAuthorItemType.ATTENTION_AUTHORS_LIST:
                holder = new AttentionAuthorsListHolder(inflater.inflate(R.layout.attention_author_item, parent, false), clickListener);
                break;
        }
        return holder;
    }

    /**
     * Item wrapper for recommended results; its type 102 selects AttentionRecViewHolder.
     */
    public static class AttentionRecItemType extends AdapterItem<AttentionRecResultBean.Item> {
        public static final int ATTENTION_REC_ITEM = 102;
        public static final int ATTENTION_REC_ITEM_MORE_ITEM = 103;

        @Override
        public int getItemType() {
            return ATTENTION_REC_ITEM;
        }
    }

    public static class AttentionUserItemType extends AdapterItem<User> {
        /**
         * This equals AttentionRecItemType.ATTENTION_REC_ITEM_MORE_ITEM, so User items hit the
         * same 103 case and are built as AttentionRecItemViewHolder.
         */
        public static final int ATTENTION_REC_ITEM_MORE_ITEM = 103;

        @Override
        public int getItemType() {
            return ATTENTION_REC_ITEM_MORE_ITEM;
        }
    }

    /**
     * Item wrapper for author entries reporting type 101; its second constant, 104, selects the
     * author list holder in onCreateViewHolder.
     */
    public static class AttentionAuthorItemType extends AdapterItem<AttentionAuthorsResultBean.AuthorsItem> {
        public static final int ATTENTION_AUTHORS_ITEM = 101;
        public static final int ATTENTION_AUTHORS_LIST = 104;

        @Override
        public int getItemType() {
            return ATTENTION_AUTHORS_ITEM;
        }
    }
}
