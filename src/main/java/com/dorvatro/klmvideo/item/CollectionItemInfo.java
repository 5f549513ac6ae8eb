/*
 * Adapter item wrapping a Collection; getItemType reports THIRD_DEFAULT_VIEW_TYPE (100) so the
 * adapter can choose this row's view.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Collection;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description：我的收藏 列表
 */
public class CollectionItemInfo extends AdapterItem<Collection> {

    public static final int THIRD_DEFAULT_VIEW_TYPE = 100;

    @Override
    public int getItemType() {
        return THIRD_DEFAULT_VIEW_TYPE;
    }
}
