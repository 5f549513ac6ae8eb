/*
 * Load callback for the personal center. Cached results are ignored, and the network result leads
 * to one of three outcomes on the fragment.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.PersonalCenterResultBean;

class PersonalCenterLoadCallback2 implements IBeanLoader.ILoadCallback<PersonalCenterResultBean> {
    final PersonalCenterFragment fragment;

    PersonalCenterLoadCallback2(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, PersonalCenterResultBean resultBean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, PersonalCenterResultBean resultBean) {
        // A successful load with data goes to handleResult, a successful load without data shows
        // the empty view, and any failure shows the network error.
        if (CommonUtils.isLoadSuccess(state, resultBean)) {
            if (resultBean.data != null) {
                fragment.handleResult(resultBean);
            } else {
                fragment.showEmptyView();
            }
        } else {
            fragment.showNetworkError();
        }
    }
}
