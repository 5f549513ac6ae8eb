/*
 * Pull-to-refresh handler for MyAttentionFragment. It resets the paging cursor to page 1 with last
 * user and topic ids 0, then reloads through initData.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;

class PlayRecordRefreshListener extends SimpleRefreshListener {

    final MyAttentionFragment fragment;

    PlayRecordRefreshListener(MyAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.lastUserId = 0;
        fragment.lastTopicId = 0;
        fragment.initData();
    }

}
