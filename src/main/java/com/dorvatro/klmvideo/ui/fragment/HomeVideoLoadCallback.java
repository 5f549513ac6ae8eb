/*
 * Receives pages of label videos for VerticalVideoFragment, appending valid pages and undoing the
 * page step on failure; cache results are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;

class HomeVideoLoadCallback implements IBeanLoader.ILoadCallback<HomeLabelVideoResultBean> {
    final VerticalVideoFragment fragment;

    HomeVideoLoadCallback(VerticalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, HomeLabelVideoResultBean homeLabelVideoResultBean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, HomeLabelVideoResultBean homeLabelVideoResultBean) {
        if (CommonUtils.isLoadSuccess(loadState, homeLabelVideoResultBean) && homeLabelVideoResultBean.data != null && homeLabelVideoResultBean.data.items != null) {
            fragment.appendVideos(homeLabelVideoResultBean);
        } else {
            // On failure, or a response without data or items, pageIndex goes back by one, e.g.
            // from 3 to 2, so the failed page is not counted as loaded.
            fragment.pageIndex--;
        }
        // Cleared on both paths, so a new load can start after either outcome.
        fragment.loading = false;
    }
}
