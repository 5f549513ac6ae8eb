/*
 * Adapter item wrapping a single User; getItemType reports 350, next to the 355 that
 * HomeLabelRecommendUserMoreItemInfo uses for the same payload type.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.User;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description:推荐用户列表Item
 */
public class HomeLabelRecommendUserItemInfo extends AdapterItem<User> {
    public static final int HOME_LABEL_RECOMMEND_USER_ITEM_INFO = 350;

    @Override
    public int getItemType() {
        return HOME_LABEL_RECOMMEND_USER_ITEM_INFO;
    }
}
