/*
 * Adapter item wrapping a LocalVideo, like LocalVideoItemInfo, and also reporting -1 as its type.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.entity.LocalVideo;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class LocalVideoPlainItemInfo extends AdapterItem<LocalVideo> {

    @Override
    public int getItemType() {
        return -1;
    }
}
