/*
 * Builds holders for video search results with loading and no-more footers. Type -1 rows get
 * delete, click and long-click listeners. An optional second constructor also stores an item list
 * in this class's own field.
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
import com.dorvatro.klmvideo.viewholder.SearchVideoViewHolder;

import java.util.List;

public class VideoSearchAdapter extends BaseRecyclerAdapter {

    /**
     * Set only by the two-argument constructor. The one-argument form leaves it null.
     */
    private List<AdapterItem> mData;

    public VideoSearchAdapter(Activity activity) {
        super(activity);
    }

    public VideoSearchAdapter(Activity activity, List<AdapterItem> data) {
        // Delegates first so the base adapter is set up before the list is stored.
        this(activity);
        mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder result = null;
        switch (viewType) {
            case 1000:
                result = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
            case 1001:
                result = new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
                break;
            case -1:
                // The listeners are passed in the order delete, click, long-click, which must
                // match SearchVideoViewHolder's constructor.
                result = new SearchVideoViewHolder(inflater.inflate(R.layout.item_search_video, parent, false),
                        itemDeleteListener, clickListener, itemLongClickListener);
                break;
        }
        return result;
    }
}
