/*
 * Adapter item that marks the loading row by the fixed view type 1000, kept apart from
 * RefreshItemType's 1002.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class LoadingItemType extends AdapterItem {
    public static final int VIEW_TYPE_LOAD_MORE_LOADING = 1000;

    @Override
    public int getItemType() {
        return VIEW_TYPE_LOAD_MORE_LOADING;
    }
}
