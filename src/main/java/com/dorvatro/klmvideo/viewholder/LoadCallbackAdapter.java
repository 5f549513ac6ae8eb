/*
 * Load callback for a personal-trends holder. Both completion methods have empty bodies, so any
 * cache or HTTP result delivered to it is ignored.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class LoadCallbackAdapter implements IBeanLoader.ILoadCallback {
    final PersonalTrendsViewHolder personalTrendsViewHolder;

    LoadCallbackAdapter(PersonalTrendsViewHolder personalTrendsViewHolder) {
        this.personalTrendsViewHolder = personalTrendsViewHolder;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object object) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object object) {

    }
}
