package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;

/**
 * Handles the "continue playing" button. The list position is fixed when the listener is created.
 */
class ContinuePlayClickListener6 implements View.OnClickListener {
  final /* synthetic */ AutoPlayDetailFragment this$0;
  final /* synthetic */ int val$currentPosition;
  final /* synthetic */ View val$continueButton;

  ContinuePlayClickListener6(final AutoPlayDetailFragment this$0, final int val$position, final View val$continueButton) {
    this.this$0 = this$0;
    this.val$currentPosition = val$position;
    this.val$continueButton = val$continueButton;
  }

  @Override
  public void onClick(View v) {
    Video video = (Video) ((AdapterItem) this.this$0.mData.get(this.val$currentPosition)).getData();
    // The click is tracked before playback starts, using the video at the captured position.
    KlmEventManager.trackButtonClick(video.videoId, video.title, video.eventIndex, video.eventPageNo, null, KlmEventManager.ButtonType.CONTINUEPLAY_BTN);
    // This flag is application-wide, so it is already true when play runs below.
    KLMApplication.getInstance().is4GCanPlay = true;
    // 8 is View.GONE, so the button is removed from layout.
    this.val$continueButton.setVisibility(8);
    this.this$0.play(this.val$currentPosition);
  }

}
