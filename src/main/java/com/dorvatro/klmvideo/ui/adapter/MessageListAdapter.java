/*
 * Supplies holders for a paged message list: type -1 builds a message row, and types 1000 and 1001
 * build the loading and no-more footers. The two-argument constructor also fills the list at
 * creation time.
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
import com.dorvatro.klmvideo.viewholder.MyMessageViewHolder;

import java.util.List;

public class MessageListAdapter extends BaseRecyclerAdapter {

    /**
     * Chains to the one-argument constructor first so the base adapter is set up before setData
     * stores the initial items.
     */
    public MessageListAdapter(Activity context, List<AdapterItem> initData) {
        this(context);
        setData(initData);
    }

    public MessageListAdapter(Activity context) {
        super(context);
    }

    /**
     * 用于创建 ViewHolder 实例
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case -1:
                // Message rows are the only holders here that get the long-click listener,
                // together with the item click listener.
                holder = new MyMessageViewHolder(inflater.inflate(R.layout.item_message_list_fragment, parent, false), itemLongClickListener, itemClickListener);
                break;
            case 1001:
                holder = new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
                break;
            case 1000:
                holder = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
        }
        // Null for any type other than -1, 1000 or 1001, since the switch has no default.
        return holder;
    }


}
