/*
 * Supplies holders for a list of local videos. Type -1 builds a video row, and type 9 builds a
 * placeholder view from the local_no_video layout.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.utils.ImageLoader;
import com.dorvatro.klmvideo.viewholder.LocalVideoHolder;
import com.dorvatro.klmvideo.viewholder.LocalVideoViewHolder;

public class LocalVideoAdapter extends BaseRecyclerAdapter {

    /**
     * One ImageLoader created with the adapter and passed to every video row holder, so all rows
     * share the same instance.
     */
    private ImageLoader localVideoManager = new ImageLoader();
    public LocalVideoAdapter(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case -1:
                // Video rows get the shared loader and the item click listener, not the plain
                // click listener.
                holder = new LocalVideoHolder(inflater.inflate(R.layout.item_local_fragment_video, parent, false), localVideoManager, itemClickListener);
                break;
            case 9:
                // This placeholder holder receives no listener.
                holder = new LocalVideoViewHolder(inflater.inflate(R.layout.local_no_video, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }
}
