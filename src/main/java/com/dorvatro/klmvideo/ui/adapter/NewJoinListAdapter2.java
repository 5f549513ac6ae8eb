/*
 * Supplies holders for a paged user list. Type -1 inflates item_new_join_list_person into
 * UserFollowHolder with the item click listener, and types 1000 and 1001 build the loading and
 * no-more footers.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.viewholder.UserFollowHolder;

public class NewJoinListAdapter2 extends BaseRecyclerAdapter {


    public NewJoinListAdapter2(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case -1:
                // Rows receive only the item click listener, not the click listener.
                holder = new UserFollowHolder(inflater.inflate(R.layout.item_new_join_list_person, parent, false), itemClickListener);
                break;
            case 1001:
                holder = new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
                break;
            case 1000:
                holder = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
        }
        // Null for any type other than -1, 1000 or 1001.
        return holder;
    }


}
