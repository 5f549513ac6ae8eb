package com.dorvatro.klmvideo.widget.wheelview.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.viewholder.MyUploadViewHolder;

/**
 * Rows of the my-uploads list: one MyUploadViewHolder per uploaded or pending LocalVideo; taps
 * on a row or its more button go to the click listener.
 */
public class VideoListAdapter extends BaseRecyclerAdapter {

    public static final int TYPE_VIDEO = 1;

    public VideoListAdapter(Activity context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyUploadViewHolder(inflater.inflate(R.layout.item_my_upload_video, parent, false), clickListener);
    }

    /** One uploaded video of the list. */
    public static class VideoItem extends AdapterItem<LocalVideo> {
        @Override
        public int getItemType() {
            return TYPE_VIDEO;
        }
    }
}
