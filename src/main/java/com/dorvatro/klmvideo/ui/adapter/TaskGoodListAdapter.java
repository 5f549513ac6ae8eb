/*
 * Backs a paged list of task goods. Type -1 is a data row, bound by TaskGoodHolder with
 * itemClickListener. Types 1000 and 1001 are the load-more rows: one shows loading, the other
 * shows that no more items remain. No item class is declared here.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.viewholder.TaskGoodHolder;

public class TaskGoodListAdapter extends BaseRecyclerAdapter {
    public TaskGoodListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type, including those of other adapters' footers, falls through to a null
        // return.
        switch (viewType) {
            case -1:
                return new TaskGoodHolder(inflater.inflate(R.layout.item_task_good_list, parent, false), itemClickListener);
            case 1000://loadmore
                return new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
            case 1001://loadmore nomore
                return new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
        }
        return null;
    }
}
