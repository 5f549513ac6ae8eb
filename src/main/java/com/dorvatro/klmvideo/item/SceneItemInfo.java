/*
 * Adapter item wrapping a HomeLabelVideoResultBean.SceneItem; getItemType reports SCENE_ITEM_INFO,
 * 623, so the adapter can pick a matching view.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description:情景列表Item
 */

public class SceneItemInfo extends AdapterItem<HomeLabelVideoResultBean.SceneItem> {
    public static final int SCENE_ITEM_INFO = 623;

    @Override
    public int getItemType() {
        return SCENE_ITEM_INFO;
    }
}
