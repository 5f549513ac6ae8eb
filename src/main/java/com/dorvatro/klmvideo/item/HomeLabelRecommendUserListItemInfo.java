/*
 * Adapter item holding a whole List of User. Its constant reuses the name from
 * HomeLabelRecommendUserItemInfo but holds 592, so always qualify it by class.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.User;

import java.util.List;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description：推荐用户
 */
public class HomeLabelRecommendUserListItemInfo extends AdapterItem<List<User>> {
    public static final int HOME_LABEL_RECOMMEND_USER_ITEM_INFO = 592;

    @Override
    public int getItemType() {
        return HOME_LABEL_RECOMMEND_USER_ITEM_INFO;
    }
}
