package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

/**
 * Forwards the click to the fragment's comment handler.
 */
class TopicDetailClickListener2 implements View.OnClickListener {
  final /* synthetic */ TopicDetailFragment this$0;

  TopicDetailClickListener2(final TopicDetailFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void onClick(View v) {
    this.this$0.onVideoCommentClick();
  }

}
