/*
 * Adapter item with a String payload; getItemType reports the constant 491, which is the view type
 * that marks this entry.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description：为了自动播放添加的 占位View
 */

public class AutoPlayNullItemInfo extends AdapterItem<String> {
    public static final int AUTO_PLAY_NULL_ITEM_INFO = 491;

    @Override
    public int getItemType() {
        return AUTO_PLAY_NULL_ITEM_INFO;
    }
}
