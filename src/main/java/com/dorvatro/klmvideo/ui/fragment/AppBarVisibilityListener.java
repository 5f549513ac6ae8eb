package com.dorvatro.klmvideo.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.dorvatro.klmvideo.listener.AppBarStateChangeListener;

/**
 * Switches between the full record controls and the compact arrow as the app bar changes state.
 */
class AppBarVisibilityListener extends AppBarStateChangeListener {
  final /* synthetic */ LocalVideoFragment this$0;

  AppBarVisibilityListener(final LocalVideoFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void onStateChanged(AppBarLayout appBarLayout, State state) {
    // Only the fully expanded state shows the button and text. Collapsed and in-between states
    // show the arrow instead.
    if (state == State.EXPANDED) {
      this.this$0.recordButton.setVisibility(View.VISIBLE);
      this.this$0.recordText.setVisibility(View.VISIBLE);
      this.this$0.recordArrow.setVisibility(View.GONE);
    } else {
      this.this$0.recordButton.setVisibility(View.GONE);
      this.this$0.recordText.setVisibility(View.GONE);
      this.this$0.recordArrow.setVisibility(View.VISIBLE);
    }
  }

}
