/*
 * Adapter item wrapping a Topic; getItemType reports 342, one below the 343 of
 * HomeLabelTopicVideoItemInfo, which wraps the same type.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Topic;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description:专题列表Item
 */
public class HomeLabelTopicItemInfo extends AdapterItem<Topic> {
    public static final int HOME_LABEL_TOPIC_ITEM_INFO = 342;

    @Override
    public int getItemType() {
        return HOME_LABEL_TOPIC_ITEM_INFO;
    }
}
