/*
 * Builds holders for a paged list of short label videos. Type -1 gives the video row wired to the
 * click listener, 1000 gives a LoadingHolder and 1001 gives a NoMoreHolder, both inflated from the
 * load-more layouts.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.viewholder.LabelLittleVideoHolder;

public class LittleVideoAdapter extends BaseRecyclerAdapter {
    public LittleVideoAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder result = null;
        // Unlisted types return null, so every item added to this adapter must report -1, 1000 or
        // 1001.
        switch (viewType) {
            case -1:
                result = new LabelLittleVideoHolder(inflater.inflate(R.layout.item_little_fragment_video, parent, false), clickListener);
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
