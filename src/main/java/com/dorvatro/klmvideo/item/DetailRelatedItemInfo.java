/*
 * Adapter item whose payload is a whole List of Video.ExternalLink, so one item carries every link
 * rather than one link each; getItemType reports 5004.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Video;

import java.util.List;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description:(详情-外链列表)
 */
public class DetailRelatedItemInfo extends AdapterItem<List<Video.ExternalLink>> {

    public static final int DETAIL_RELATED_ITEM_INFO = 5004;

    @Override
    public int getItemType() {
        return DETAIL_RELATED_ITEM_INFO;
    }
}
