/*
 * Builds the row views for a paged list of blacklisted people, choosing a holder by view type:
 * 1000 gives a loading footer, 1001 a no-more-items footer, and -1 a person row.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.viewholder.BlackListViewHolder;

public class BlackListAdapter extends BaseRecyclerAdapter{

    public BlackListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder=null;
        switch (viewType) {
            case 1000: // load more: loading
                holder=new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
            case 1001: // load more: no more items
                holder=new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
                break;
            case -1: // black list person
                // Only the person row receives the inherited itemClickListener; the two footer
                // holders are built from their layout alone.
                holder = new BlackListViewHolder(inflater.inflate(R.layout.item_black_list_person,parent,false),itemClickListener);
                break;
        }
        return holder;
    }

}
