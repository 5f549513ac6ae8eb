/*
 * On reaching the list end, loads more users for the fragment's stored keyword; the page position
 * lives in SearchUserFragment.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class UserLoadMoreListener implements OnLoadMoreListener {

    final SearchUserFragment fragment;

    UserLoadMoreListener(SearchUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadUsers(fragment.keyword);
    }
}
