/*
 * Builds holders for a paged task list. Type -1 gives a task row wired to the click listener, 1000
 * a loading footer and 1001 a no-more footer.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.viewholder.TaskListViewHolder;

public class TaskListAdapter extends BaseRecyclerAdapter{

    public TaskListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder result = null;
        // Any other view type returns null, so task items must report -1.
        switch (viewType) {
            case -1:
                // The footers get no listener, so only task rows report taps.
                result = new TaskListViewHolder(inflater.inflate(R.layout.item_task_list, parent, false),clickListener);
                break;
            case 1000:
                result = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
            case 1001:
                result = new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
                break;
        }
        return result;
    }
}
