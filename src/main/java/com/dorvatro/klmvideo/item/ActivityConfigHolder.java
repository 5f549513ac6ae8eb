/*
 * Wraps an activity config entry as an adapter item whose item type is always -1.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;

public class ActivityConfigHolder extends AdapterItem<ConfigResultBean.ActivityConfig> {

    @Override
    public int getItemType() {
        return -1;
    }
}
