/*
 * Adapter item wrapping a Video whose getItemType returns -1, as VideoCardItemInfo does.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Video;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class VideoGridItemInfo extends AdapterItem<Video> {

    @Override
    public int getItemType() {
        return -1;
    }
}
