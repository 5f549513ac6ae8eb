/*
 * Load-more listener for news comments: every call advances pageNo by one and loads that page for
 * the fragment's article.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class PageLoadMoreListener implements OnLoadMoreListener {
    final NewsDetailCommentFragment fragment;

    PageLoadMoreListener(NewsDetailCommentFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onLoadMore() {
        fragment.pageNo++;
        fragment.loadCommentList(fragment.articleId);
    }
}
