/*
 * Adapter item wrapping a LocalVideo; getItemType returns -1 rather than a named constant.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.entity.LocalVideo;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class LocalVideoItemInfo extends AdapterItem<LocalVideo> {

    @Override
    public int getItemType() {
        return -1;
    }
}
