/*
 * Adapter item wrapping a ShareBean; getItemType returns -1 rather than a named constant.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.ShareBean;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class ShareItemInfo extends AdapterItem<ShareBean> {
    @Override
    public int getItemType() {
        return -1;
    }
}
