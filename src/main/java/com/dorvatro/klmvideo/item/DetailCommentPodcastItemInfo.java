/*
 * Adapter item wrapping a DetailCommentPodcastModel; getItemType reports 5002, which is distinct
 * from the other 50xx constants here, so the adapter can map it to its own view.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.DetailCommentPodcastModel;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description:(详情-评论组件)
 */
public class DetailCommentPodcastItemInfo extends AdapterItem<DetailCommentPodcastModel> {
    public static final int DETAIL_COMMENT_ITEM_INFO_TYPE_PODCAST = 5002;

    @Override
    public int getItemType() {
        return DETAIL_COMMENT_ITEM_INFO_TYPE_PODCAST;
    }
}
