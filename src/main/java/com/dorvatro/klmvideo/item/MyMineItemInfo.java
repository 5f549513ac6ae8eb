/*
 * Adapter item wrapping a MyMineBean; getItemType returns -1 rather than a named constant.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.MyMineBean;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class MyMineItemInfo extends AdapterItem<MyMineBean> {

    @Override
    public int getItemType() {
        return -1;
    }
}
