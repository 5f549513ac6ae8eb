/*
 * Adapter item wrapping one TribeResultBean.Tribe; getItemType returns -1 rather than a named type
 * constant.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.TribeResultBean;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 *Description：部落item
 *
 */
public class TribeItemInfo extends AdapterItem<TribeResultBean.Tribe> {

    @Override
    public int getItemType() {
        return -1;
    }
}
