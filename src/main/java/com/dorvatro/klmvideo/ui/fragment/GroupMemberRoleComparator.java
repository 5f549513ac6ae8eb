/*
 * Sorts GroupMemberFragment's adapter items by member role, with higher roles first. Each
 * comparison also stores the two compared profiles in the fragment's selfProfile and
 * currentProfile fields, so after a sort those fields hold the last pair compared.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;

import java.util.Comparator;

class GroupMemberRoleComparator implements Comparator<AdapterItem> {
  final GroupMemberFragment groupMemberFragment;

  GroupMemberRoleComparator(final GroupMemberFragment groupMemberFragment) {
    this.groupMemberFragment = groupMemberFragment;
  }

  // Orders group members by descending role value.
  @Override
  public int compare(AdapterItem o1, AdapterItem o2) {
    if (o1.getData() instanceof TIMGroupMemberProfile && o2.getData() instanceof TIMGroupMemberProfile) {
      this.groupMemberFragment.selfProfile = (TIMGroupMemberProfile) o1.getData();
      this.groupMemberFragment.currentProfile = (TIMGroupMemberProfile) o2.getData();
      // For roles 200 and 400, o1 is the lower one, so 1 is returned and o2 sorts ahead of o1.
      if (this.groupMemberFragment.selfProfile.getRole() < this.groupMemberFragment.currentProfile.getRole()) {
        return 1;
      }
      return this.groupMemberFragment.selfProfile.getRole() == this.groupMemberFragment.currentProfile.getRole() ? 0 : -1;
    }
    // Items whose data is not a TIMGroupMemberProfile compare equal to every other item.
    return 0;
  }

}
