/*
 * Network callback for the personal video list: success hands the whole bean to handleVideoList.
 * Failure rolls back the page counter and restores the list's load-more state before showing a
 * network error.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.resultbean.PersonalMediaResultBean;

class PersonalMediaLoadCallback implements IBeanLoader.ILoadCallback<PersonalMediaResultBean> {
    final PersonalVideoFragment fragment;

    PersonalMediaLoadCallback(PersonalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, PersonalMediaResultBean bean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, PersonalMediaResultBean bean) {
        if (CommonUtils.isLoadSuccess(state, bean)) {
            fragment.handleVideoList(bean);
        } else {
            // Steps the page back by one but never below 1, e.g. a failed request for page 3
            // leaves page at 2, while a failed page 1 stays 1.
            if (fragment.page > 1) {
                fragment.page--;
            }
            // Load-more is re-enabled and marked finished, and the footer item is removed from the
            // data list.
            fragment.mRecyclerView.setLoadMoreEnable(true);
            fragment.mRecyclerView.setLoaded();
            EndlessListHelper.removeFootItem(fragment.mData);
            fragment.showNetworkError();
        }

    }
}
