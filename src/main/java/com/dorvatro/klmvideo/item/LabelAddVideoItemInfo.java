/*
 * Adapter item wrapping a Video; getItemType reports 888, which keeps it apart from the other
 * Video-backed types 540, 1235 and -1.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Video;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description：用来加视频的ItemView
 */
public class LabelAddVideoItemInfo extends AdapterItem<Video> {
    public static final int LABEL_ADD_VIDEO_ITEM = 888;

    @Override
    public int getItemType() {
        return LABEL_ADD_VIDEO_ITEM;
    }
}
