/*
 * Creates holders for an upload video list with a single view type, -1. It inflates the upload
 * item layout and hands each holder the inherited item click listener.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.UploadVideoHolder;

public class UploadVideoAdapter extends BaseRecyclerAdapter {

    public UploadVideoAdapter(Activity context) {
        super(context);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Any view type other than -1 leaves holder null and returns it.
        switch (viewType) {
            case -1:
                holder = new UploadVideoHolder(inflater.inflate(R.layout.item_upload_fragment_video, parent, false), itemClickListener);
                break;
        }
        return holder;
    }
}
