/*
 * Adapter item wrapping a Topic, like HomeLabelTopicItemInfo; the two differ only in the reported
 * type, 343 here and 342 there.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Topic;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description:专题视频列表
 */
public class HomeLabelTopicVideoItemInfo extends AdapterItem<Topic> {

    public static final int HOME_LABEL_TOPIC_VIDEO_ITEM_INFO = 343;

    @Override
    public int getItemType() {
        return HOME_LABEL_TOPIC_VIDEO_ITEM_INFO;
    }
}
