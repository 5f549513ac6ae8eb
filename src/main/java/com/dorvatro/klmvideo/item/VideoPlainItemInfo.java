/*
 * Adapter item wrapping a Video and returning -1 from getItemType, as VideoListItemInfo does.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Video;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class VideoPlainItemInfo extends AdapterItem<Video> {

    @Override
    public int getItemType() {
        return -1;
    }
}
