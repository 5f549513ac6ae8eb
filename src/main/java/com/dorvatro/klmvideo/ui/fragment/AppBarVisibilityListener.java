/*
 * Toggles the record controls of LocalVideoFragment as its app bar changes state: the fully
 * expanded state shows the record button and text and hides the arrow, and every other state
 * reverses this.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.dorvatro.klmvideo.listener.AppBarStateChangeListener;

class AppBarVisibilityListener extends AppBarStateChangeListener {
  final LocalVideoFragment localVideoFragment;

  AppBarVisibilityListener(final LocalVideoFragment localVideoFragment) {
    this.localVideoFragment = localVideoFragment;
  }

  @Override
  public void onStateChanged(AppBarLayout appBarLayout, State state) {
    if (state == State.EXPANDED) {
      this.localVideoFragment.recordButton.setVisibility(View.VISIBLE);
      this.localVideoFragment.recordText.setVisibility(View.VISIBLE);
      this.localVideoFragment.recordArrow.setVisibility(View.GONE);
    } else {
      this.localVideoFragment.recordButton.setVisibility(View.GONE);
      this.localVideoFragment.recordText.setVisibility(View.GONE);
      this.localVideoFragment.recordArrow.setVisibility(View.VISIBLE);
    }
  }

}
