/*
 * Adapter item wrapping an AdLink; getItemType reports 682 so the adapter can give this entry its
 * own view type.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.AdLink;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description:(推荐列表广告)
 */
public class HomeLabelAdItemInfo extends AdapterItem<AdLink> {
    public static final int HOME_LABEL_AD_ITEM_INFO = 682;

    @Override
    public int getItemType() {
        return HOME_LABEL_AD_ITEM_INFO;
    }
}
