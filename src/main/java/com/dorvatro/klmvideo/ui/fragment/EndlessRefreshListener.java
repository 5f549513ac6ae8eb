/*
 * Pull-to-refresh handler that restarts the fragment's paging from the beginning and reloads its
 * data.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;

class EndlessRefreshListener extends SimpleRefreshListener {
    final AttentionFansFragment fragment;

    EndlessRefreshListener(AttentionFansFragment attentionFansFragment) {
        this.fragment = attentionFansFragment;
    }

    @Override
    public void onRefresh() {
        // Setting page to 1 and both last-id fields to 0 before initData throws away the position
        // that load-more calls such as LoadMoreListener4's page increments have reached.
        this.fragment.page = 1;
        this.fragment.lastUserId = 0;
        this.fragment.lastTopicId = 0;
        this.fragment.initData();
    }
}
