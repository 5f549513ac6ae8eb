/*
 * Creates scene rows for view type 623 and passes the click listener to each; any other type
 * returns null.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.SceneViewHolder;

public class SceneAdapter extends BaseRecyclerAdapter {

    public SceneAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder result = null;
        switch (viewType) {
            case 623:
                // This is the only case, so every scene item must report 623.
                result = new SceneViewHolder(inflater.inflate(R.layout.scene_item_layout, parent, false), clickListener);
                break;
        }
        return result;
    }
}
