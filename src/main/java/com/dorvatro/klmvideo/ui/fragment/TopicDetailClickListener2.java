/*
 * Forwards a click on its view to TopicDetailFragment.onVideoCommentClick.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class TopicDetailClickListener2 implements View.OnClickListener {
  final TopicDetailFragment topicDetailFragment;

  TopicDetailClickListener2(final TopicDetailFragment topicDetailFragment) {
    this.topicDetailFragment = topicDetailFragment;
  }

  @Override
  public void onClick(View v) {
    this.topicDetailFragment.onVideoCommentClick();
  }

}
