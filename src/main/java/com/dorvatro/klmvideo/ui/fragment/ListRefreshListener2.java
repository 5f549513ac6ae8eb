/*
 * Pull-to-refresh handler for GroupMemberFragment's list. It scrolls back to the top and resets
 * paging to page 1 before reloading, so initData fetches the first page again.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;

class ListRefreshListener2 extends SimpleRefreshListener {
	final GroupMemberFragment fragment;

	ListRefreshListener2(GroupMemberFragment groupMemberFragment) {
		this.fragment = groupMemberFragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.mRecyclerView.scrollToPosition(0);
		this.fragment.pageNum = 1;
		this.fragment.initData();
	}
}
