/*
 * Creates view holders for a paged topic list on top of BaseRecyclerAdapter, choosing the holder
 * by view type: 100 for topic cards, 1000 for the loading-more row and 1001 for the no-more row.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.viewholder.TopicHolder;

public class TopicListAdapter extends BaseRecyclerAdapter {

    public TopicListAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Tags Topic entries with item type 100, the value onCreateViewHolder turns into a
     * TopicHolder.
     */
    public class TopicItemViewHolder extends AdapterItem<Topic>{

        @Override
        public int getItemType() {
            return 100;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType){
            case 100:
                // Only topic cards receive the base adapter's clickListener; the footer rows get
                // none.
                viewHolder = new TopicHolder(inflater.inflate(R.layout.home_label_topic, parent, false), clickListener);
                break;
            case 1000:
                viewHolder = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
                break;
            case 1001:
                viewHolder = new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
                break;
        }
        // A view type other than 100, 1000 or 1001 falls through the switch and returns null, so
        // every type the base adapter reports must be one of these three.
        return viewHolder;
    }
}
