/*
 * Adapter item wrapping a User, as HomeLabelRecommendUserItemInfo does; only the reported type
 * differs, 355 here against 350 there.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.User;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description:推荐用户更多Item
 */
public class HomeLabelRecommendUserMoreItemInfo extends AdapterItem<User> {
    public static final int HOME_LABEL_RECOMMEND_USER_MORE_ITEM_INFO = 355;

    @Override
    public int getItemType() {
        return HOME_LABEL_RECOMMEND_USER_MORE_ITEM_INFO;
    }
}
