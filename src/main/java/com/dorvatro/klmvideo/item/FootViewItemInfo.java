/*
 * Adapter item typed on LocalVideo; getItemType reports FOOT_VIEW_TYPE, value 9, the smallest type
 * constant in this package.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.entity.LocalVideo;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description：底部View
 */

public class FootViewItemInfo extends AdapterItem<LocalVideo> {
    public static final int FOOT_VIEW_TYPE = 9;

    @Override
    public int getItemType() {
        return FOOT_VIEW_TYPE;
    }
}
