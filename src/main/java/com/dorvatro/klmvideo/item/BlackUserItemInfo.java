/*
 * Adapter item holding one BlackListResultBean.BlackUser; getItemType returns -1 instead of a
 * named type constant.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.BlackListResultBean;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class BlackUserItemInfo extends AdapterItem<BlackListResultBean.BlackUser> {
    @Override
    public int getItemType() {
        return -1;
    }
}
