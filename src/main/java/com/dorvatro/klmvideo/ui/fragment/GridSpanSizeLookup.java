/*
 * Gives each grid position its column span, based on the item type in HomeLittleVideoFragment's
 * mData.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HomeLittleVideoFragment homeLittleVideoFragment;
    GridSpanSizeLookup(HomeLittleVideoFragment homeLittleVideoFragment) {
        this.homeLittleVideoFragment = homeLittleVideoFragment;
    }
    @Override
    public int getSpanSize(int position) {
        // Positions past the end, null items and type -1 fall back to span 1; only type 1000 spans
        // 2. For example, with 3 items, position 3 fails 3 < 4 and returns 1.
        if (this.homeLittleVideoFragment.mData.size() == 0 || this.homeLittleVideoFragment.mData.size() < position + 1) {
            return 1;
        }
        AdapterItem item = this.homeLittleVideoFragment.mData.get(position);
        if (item == null) {
            return 1;
        }
        int type = item.getItemType();
        if (type == -1) {
            return 1;
        }
        if (type == 1000) {
            return 2;
        }
        return 1;
    }
}
