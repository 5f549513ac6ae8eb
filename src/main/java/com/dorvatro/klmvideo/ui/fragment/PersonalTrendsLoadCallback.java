/*
 * Handles network results for the personal trends list and ignores cached ones. Success hands the
 * bean to renderTrends. Failure resets the load-more state, removes the footer item and offers a
 * retry. In both cases, a PersonalCenterFragment on top of the stack has its error view hidden.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean;

class PersonalTrendsLoadCallback implements IBeanLoader.ILoadCallback<PersonalTrendsResultBean> {
    final PersonalTrendsFragment fragment;

    PersonalTrendsLoadCallback(PersonalTrendsFragment personalTrendsFragment) {
        fragment = personalTrendsFragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, PersonalTrendsResultBean bean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, PersonalTrendsResultBean bean) {
        if (CommonUtils.isLoadSuccess(state, bean)) {
            fragment.renderTrends(bean);
        } else {
            fragment.mRecyclerView.setLoadMoreEnable(true);
            fragment.mRecyclerView.setLoaded();
            EndlessListHelper.removeFootItem(fragment.mData);
            // The index steps back by one but stays at least 1: a failure at page 3 leaves 2, and
            // a failure at page 1 leaves 1.
            if (fragment.pageIndex > 1) {
                fragment.pageIndex--;
            }
            fragment.setupErrorRetry();
        }
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof PersonalCenterFragment) {
            ((PersonalCenterFragment) topFragment).hideErrorView();
        }
    }
}
