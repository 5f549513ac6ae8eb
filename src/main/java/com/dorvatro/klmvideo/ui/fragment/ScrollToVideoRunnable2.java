/*
 * Records a search-click analytics event for the video at a given position, then may scroll
 * AutoPlayDetailFragment's list to it and post a runnable to play it. The scroll happens only for
 * the listed entry sources, when the fragment was opened to go to comments, or when auto play is
 * not allowed. The pending-scroll flag is cleared either way.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.resultbean.Video;

class ScrollToVideoRunnable2
  implements Runnable
{
  final AutoPlayDetailFragment fragment;
  final int position;

  ScrollToVideoRunnable2(AutoPlayDetailFragment fragment, int position)
  {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void run()
  {
    Video video = this.fragment.mVideoList.get(this.position);
    AnalyticsReporter.reportSearchClick(video, "click");
    if ((this.fragment.mFrom == AutoPlayDetailFragment.FROM_PUSH) || (this.fragment.mFrom == AutoPlayDetailFragment.FROM_SPECIAL) || (this.fragment.mFrom == AutoPlayDetailFragment.FROM_DISCOVERY_BANNER) || (this.fragment.mFrom == AutoPlayDetailFragment.FROM_MESSAGE) || (this.fragment.mFrom == AutoPlayDetailFragment.FROM_WEB_VIEW) || (this.fragment.mFrom == AutoPlayDetailFragment.FROM_SEARCH_RESULT) || (this.fragment.mFrom == AutoPlayDetailFragment.FROM_MAGIC_WINDOW) || (this.fragment.mGoComment) || (!AutoPlayDetailFragment.canAutoPlay())) {
      LinearLayoutManager layoutManager = (LinearLayoutManager)this.fragment.mRecyclerView.getLayoutManager();
      // Position 0 is scrolled flush to the top, and any later item sits 42dp below the top edge;
      // for example, position 3 gets offset dp2px(42).
      int offset = this.position == 0 ? 0 : SizeUtils.dp2px(42.0F);
      float videoRatio = video.getVideoRatio();
      // Ratios in (0, 0.5625] get a negative offset. For example, ratio 0.5 at position 3 gives
      // -SizeUtils.dp2px(60), and at position 0 it gives -SizeUtils.dp2px(75).
      if ((videoRatio > 0.0F) && (videoRatio <= 0.5625F))
        offset = -SizeUtils.dp2px(this.position != 0 ? 60.0F : 75.0F);
      layoutManager.scrollToPositionWithOffset(this.position, offset);
      // Playback is queued on the list's view queue, so it runs after this runnable returns.
      this.fragment.mRecyclerView.post(new PlayItemRunnable(this));
    }
    this.fragment.mPendingScroll = false;
  }
}
