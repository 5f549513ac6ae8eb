/*
 * Inflates label preview video rows. View type -1 yields a LabelPreviewHolder and no other type is
 * handled, so this list has no load-more footer.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.LabelPreviewHolder;

public class LabelPreviewAdapter extends BaseRecyclerAdapter {

    public LabelPreviewAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder result = null;
        switch (viewType) {
            case -1:
                // Unlike most adapters in this package, this holder gets no listener from the
                // adapter.
                result = new LabelPreviewHolder(inflater.inflate(R.layout.item_label_preview_video, parent, false));
                break;
        }
        return result;
    }
}
