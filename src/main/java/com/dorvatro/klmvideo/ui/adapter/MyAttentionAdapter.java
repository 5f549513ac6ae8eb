/*
 * Supplies holders for a paged list of followed users. MyAttentionItemType reports type -1, which
 * builds a row that gets the item click listener, and types 1000 and 1001 build the loading and
 * no-more footers.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.resultbean.MyAttentionListResultBean;
import com.dorvatro.klmvideo.viewholder.MyAttentionViewHolder;

public class MyAttentionAdapter extends BaseRecyclerAdapter {

    public MyAttentionAdapter(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case -1:
                // Rows receive only the item click listener.
                holder = new MyAttentionViewHolder(inflater.inflate(R.layout.my_attention_item, parent, false), itemClickListener);
                break;
            case 1001:
                holder = new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
                break;
            // Footer types are shared with the other paged adapters, which reuse the same layouts
            // and holders.
            case 1000:
                holder = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
        }

        // Null for any type other than -1, 1000 or 1001.
        return holder;
    }

    /**
     * Wraps one MyAttentionListResultBean.Item. Its type -1 is the case that builds
     * MyAttentionViewHolder.
     */
    public static class MyAttentionItemType extends AdapterItem<MyAttentionListResultBean.Item> {

        @Override
        public int getItemType() {
            return -1;
        }
    }

}
