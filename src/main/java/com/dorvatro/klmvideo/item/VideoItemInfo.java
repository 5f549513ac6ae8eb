/*
 * Adapter item wrapping a Video; getItemType returns -1, unlike the Video items that report 540,
 * 888 or 1235.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Video;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

/**
 * Description：视频
 */
public class VideoItemInfo extends AdapterItem<Video> {
    @Override
    public int getItemType() {
        return -1;
    }
}
