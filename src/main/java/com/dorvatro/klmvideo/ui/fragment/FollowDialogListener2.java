package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;

/**
 * Confirms blocking the profile's user. The left button does nothing.
 */
class FollowDialogListener2 implements DialogListener {
  final /* synthetic */ PersonalCenterFragment this$0;

  FollowDialogListener2(final PersonalCenterFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void leftClick() {
  }

  @Override
  public void rightClick() {
    // The result of the unfollow call is handled by FollowCallback5.
    VideoManager.getInstance().blockUser(this.this$0.personalInfo.data.id, this.this$0.personalInfo.data.nickName, new FollowCallback5(this), PersonalCenterFragment.class.getName());
  }

}
