/*
 * Adapter item wrapping a Video; getItemType reports 1235, which separates it from the other
 * Video-backed items here, which report 540, 888 or -1.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Video;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description:详情-推荐视频
 */
public class DetailRecommendVideoItemInfo extends AdapterItem<Video> {

    public static final int DETAIL_RECOMMEND_VIDEO_ITEM_INFO = 1235;

    @Override
    public int getItemType() {
        return DETAIL_RECOMMEND_VIDEO_ITEM_INFO;
    }
}
