package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/**
 * Receives the group member list from the IM SDK.
 */
class GroupMemberCallback implements TIMValueCallBack<List<TIMGroupMemberProfile>> {
  final /* synthetic */ GroupMemberFragment this$0;

  GroupMemberCallback(final GroupMemberFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void onError(int code, String desc) {
    // On error, stop the refresh indicator and mark loading finished so the list does not stay
    // busy.
    this.this$0.refreshLayout.setRefreshing(false);
    this.this$0.mRecyclerView.setLoaded();
  }

  @Override
  public void onSuccess(List<TIMGroupMemberProfile> timGroupMemberProfiles) {
    this.this$0.updateMembers(timGroupMemberProfiles);
  }

}
