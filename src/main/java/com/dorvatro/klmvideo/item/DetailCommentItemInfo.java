/*
 * Adapter item wrapping one CommentListResultBean comment; its type 5003 sits beside the other
 * 50xx item types in this package: 5000, 5002, 5004, 5008 and 5009.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description:(详情-评论)
 */
public class DetailCommentItemInfo extends AdapterItem<CommentListResultBean.Data.Comment> {
    public static final int DETAIL_COMMENT_ITEM_INFO_TYPE_COMMENT = 5003;

    @Override
    public int getItemType() {
        return DETAIL_COMMENT_ITEM_INFO_TYPE_COMMENT;
    }
}
