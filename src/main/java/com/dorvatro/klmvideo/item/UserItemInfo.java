/*
 * Adapter item wrapping a User; getItemType returns -1 rather than a named constant.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.resultbean.User;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class UserItemInfo extends AdapterItem<User> {

    @Override
    public int getItemType() {
        return -1;
    }
}
