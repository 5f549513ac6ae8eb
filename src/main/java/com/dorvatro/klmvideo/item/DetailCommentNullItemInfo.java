/*
 * Adapter item carrying a String payload; getItemType reports 5008, one of the 50xx types used in
 * this package.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class DetailCommentNullItemInfo extends AdapterItem<String> {
    public static final int DETAIL_COMMENT_NULL_ITEM_INFO = 5008;

    @Override
    public int getItemType() {
        return DETAIL_COMMENT_NULL_ITEM_INFO;
    }
}
