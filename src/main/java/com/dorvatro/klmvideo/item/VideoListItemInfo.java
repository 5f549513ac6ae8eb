/*
 * Adapter item wrapping a Video; its getItemType returns -1, like VideoItemInfo's.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Video;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class VideoListItemInfo extends AdapterItem<Video> {
    @Override
    public int getItemType() {
        return -1;
    }
}
