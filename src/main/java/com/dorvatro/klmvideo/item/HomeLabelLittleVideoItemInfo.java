/*
 * Adapter item wrapping a Video; getItemType reports 540, separate from the 1235, 888 and -1
 * reported by the other Video-backed items.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Video;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class HomeLabelLittleVideoItemInfo extends AdapterItem<Video> {
    public static final int HOME_LABEL_LITTLE_VIDEO_ITEM_INFO = 540;

    @Override
    public int getItemType() {
        return HOME_LABEL_LITTLE_VIDEO_ITEM_INFO;
    }
}
