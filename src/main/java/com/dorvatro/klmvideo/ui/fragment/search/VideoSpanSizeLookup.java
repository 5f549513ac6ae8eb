/*
 * Tells the two-column grid of VideoSearchFragment how many columns each position spans, reading
 * item types from the fragment's mData list.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import android.support.v7.widget.GridLayoutManager;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final VideoSearchFragment fragment;

    VideoSpanSizeLookup(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions at or past the end of mData, null items, type -1 and any unlisted type all
        // take one column.
        if (fragment.mData.size() != 0 && fragment.mData.size() >= position + 1) {
            AdapterItem adapterItem = fragment.mData.get(position);
            if (adapterItem == null) {
                return 1;
            }
            int itemType = adapterItem.getItemType();
            // item type 1000 takes the full row of the two-column grid
            if (itemType == -1) {
                return 1;
            } else if (itemType == 1000) {
                return 2;
            }
        }
        return 1;
    }
}
