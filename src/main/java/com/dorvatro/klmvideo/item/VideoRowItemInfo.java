/*
 * Adapter item wrapping a Video; getItemType returns the same -1 as VideoPlainItemInfo.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Video;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class VideoRowItemInfo extends AdapterItem<Video> {
    @Override
    public int getItemType() {
        return -1;
    }
}
