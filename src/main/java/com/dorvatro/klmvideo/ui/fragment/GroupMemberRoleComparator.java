package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;

import java.util.Comparator;

/**
 * Sorts group member items so that higher roles come first.
 */
class GroupMemberRoleComparator implements Comparator<AdapterItem> {
  final /* synthetic */ GroupMemberFragment this$0;

  GroupMemberRoleComparator(final GroupMemberFragment this$0) {
    this.this$0 = this$0;
  }

  // Orders group members by descending role value.
  @Override
  public int compare(AdapterItem o1, AdapterItem o2) {
    // If either item is not a member profile, the pair compares as equal, so headers and other
    // rows are not reordered by role.
    if (o1.getData() instanceof TIMGroupMemberProfile && o2.getData() instanceof TIMGroupMemberProfile) {
      // Each comparison overwrites the fragment's selfProfile and currentProfile with the pair
      // being compared.
      this.this$0.selfProfile = (TIMGroupMemberProfile) o1.getData();
      this.this$0.currentProfile = (TIMGroupMemberProfile) o2.getData();
      if (this.this$0.selfProfile.getRole() < this.this$0.currentProfile.getRole()) {
        return 1;
      }
      return this.this$0.selfProfile.getRole() == this.this$0.currentProfile.getRole() ? 0 : -1;
    }
    return 0;
  }

}
