/*
 * Adapter item wrapping a DetailCommentTitleModel; getItemType reports 5000, the lowest of the
 * 50xx type constants defined by items in this package.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.DetailCommentTitleModel;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description:(详情-评论标题)
 */
public class DetailCommentTitleItemInfo extends AdapterItem<DetailCommentTitleModel> {
    public static final int DETAIL_COMMENT_ITEM_INFO_TYPE_TITLE = 5000;

    @Override
    public int getItemType() {
        return DETAIL_COMMENT_ITEM_INFO_TYPE_TITLE;
    }
}
