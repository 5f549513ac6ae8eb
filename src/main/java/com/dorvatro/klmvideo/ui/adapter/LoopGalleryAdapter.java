/*
 * Makes a gallery appear endless. With more than one banner, the reported count is
 * Integer.MAX_VALUE and every position is folded back onto the real items. Every row, whatever its
 * type, is a HotGalleryItemViewHolder.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.viewholder.HotGalleryItemViewHolder;
import com.dorvatro.klmvideo.resultbean.HotResultBean;

public class LoopGalleryAdapter extends BaseRecyclerAdapter {

    public LoopGalleryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public AdapterItem getItem(int position) {
        // Wraps the position by the real count. For example, with 3 banners, position 7 reads item
        // 7 % 3 = 1.
        return super.getItem(position % super.getItemCount());
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Zero or one item keeps the real count, so a single banner does not loop.
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout and holder.
        return new HotGalleryItemViewHolder(inflater.inflate(R.layout.hot_gallery_item_layout, parent, false));
    }

    public static class GalleryBannerItem extends AdapterItem<HotResultBean.Banner> {
        @Override
        public int getItemType() {
            return 681;
        }
    }
}
