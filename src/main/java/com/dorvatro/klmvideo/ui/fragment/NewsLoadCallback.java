/*
 * Loader callback for NewsDetailCommentFragment's article request. A successful result goes to
 * dispatchNewsLoaded. A missing result, or code 0, shows a network error with a retry listener,
 * and any other failure shows the empty-article state.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;

class NewsLoadCallback implements IBeanLoader.ILoadCallback<NewsResultBean> {
    final NewsDetailCommentFragment fragment;

    NewsLoadCallback(NewsDetailCommentFragment newsDetailCommentFragment) {
        this.fragment = newsDetailCommentFragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, NewsResultBean newsResultBean) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, final NewsResultBean newsResultBean) {
        if (CommonUtils.isLoadSuccess(state, newsResultBean)) {
            NewsDetailCommentFragment.dispatchNewsLoaded(this.fragment, newsResultBean);
        } else if (newsResultBean == null || newsResultBean.code == 0) {
            this.fragment.mErrorView.setShowNetWorkError();
            this.fragment.mErrorView.setonRefreshClickListener(new RefreshClickListener2(this));
        } else {
            this.fragment.mErrorView.setArticleResultIsEmpty();
            // Clearing the click listener makes taps on the empty-article state do nothing.
            this.fragment.mErrorView.setOnClickListener(null);
        }
    }
}
