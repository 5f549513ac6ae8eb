/*
 * Adapter item wrapping a Video; getItemType returns -1 rather than a named constant.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.Video;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class VideoCardItemInfo extends AdapterItem<Video> {

    @Override
    public int getItemType() {
        return -1;
    }

}
