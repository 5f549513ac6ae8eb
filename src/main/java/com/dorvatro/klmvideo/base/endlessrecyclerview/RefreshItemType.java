/*
 * Adapter item that marks the load-more refresh row by the fixed view type 1002.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;

public class RefreshItemType extends AdapterItem {
    public static final int VIEW_TYPE_LOAD_MORE_REFRESH = 1002;
    @Override
    public int getItemType() {
        return VIEW_TYPE_LOAD_MORE_REFRESH;
    }
}
