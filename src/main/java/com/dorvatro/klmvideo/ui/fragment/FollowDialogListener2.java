/*
 * Runs the confirm action of a dialog on PersonalCenterFragment: the right button calls
 * VideoManager.blockUser with the profile's id and nickName and passes the result to
 * FollowCallback5, while the left button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.VideoManager;

class FollowDialogListener2 implements DialogListener {
  final PersonalCenterFragment personalCenterFragment;

  FollowDialogListener2(final PersonalCenterFragment personalCenterFragment) {
    this.personalCenterFragment = personalCenterFragment;
  }

  @Override
  public void leftClick() {
  }

  @Override
  public void rightClick() {
    // The result of the unfollow call is handled by FollowCallback5.
    VideoManager.getInstance().blockUser(this.personalCenterFragment.personalInfo.data.id, this.personalCenterFragment.personalInfo.data.nickName, new FollowCallback5(this), PersonalCenterFragment.class.getName());
  }

}
