/*
 * Receives the group member list that GroupMemberFragment requested from the Tencent IM SDK. On
 * success the list goes to updateMembers. On error the pull-to-refresh spinner is stopped and the
 * list is marked as loaded, so it does not stay in a loading state.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

class GroupMemberCallback implements TIMValueCallBack<List<TIMGroupMemberProfile>> {
  final GroupMemberFragment groupMemberFragment;

  GroupMemberCallback(final GroupMemberFragment groupMemberFragment) {
    this.groupMemberFragment = groupMemberFragment;
  }

  @Override
  public void onError(int code, String desc) {
    this.groupMemberFragment.refreshLayout.setRefreshing(false);
    this.groupMemberFragment.mRecyclerView.setLoaded();
  }

  @Override
  public void onSuccess(List<TIMGroupMemberProfile> timGroupMemberProfiles) {
    this.groupMemberFragment.updateMembers(timGroupMemberProfiles);
  }

}
