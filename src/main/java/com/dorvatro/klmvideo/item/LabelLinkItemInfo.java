/*
 * Adapter item wrapping a Link; getItemType reports 5009, the highest of the 50xx type constants
 * in this package.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Link;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * @Description: 标签页链接Item
 */
public class LabelLinkItemInfo extends AdapterItem<Link> {
    public static final int LABEL_LINK_ITEM_INFO = 5009;

    @Override
    public int getItemType() {
        return LABEL_LINK_ITEM_INFO;
    }
}
