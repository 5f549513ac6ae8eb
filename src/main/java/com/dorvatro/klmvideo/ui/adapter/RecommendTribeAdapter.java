/*
 * Builds holders for a paged list of recommended tribes. Type -1 gives a tribe row wired to the
 * click listener, and 1000 and 1001 give the loading and no-more footers.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.viewholder.TribeListViewHolder;

public class RecommendTribeAdapter extends BaseRecyclerAdapter {

    public RecommendTribeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder result = null;
        // Any other view type leaves result null.
        switch (viewType) {
            case -1:
                // Only the tribe row gets clickListener, and the two footers get no listener.
                result = new TribeListViewHolder(inflater.inflate(R.layout.item_recommend_tribe_list, parent, false),clickListener);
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
