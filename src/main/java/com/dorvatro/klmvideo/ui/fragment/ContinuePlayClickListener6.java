/*
 * Handles the continue-play button in AutoPlayDetailFragment for the item at a fixed list
 * position. On click it logs the tap with the video's tracking fields, sets the app-wide
 * is4GCanPlay flag, hides the button and starts playback at that position.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;

class ContinuePlayClickListener6 implements View.OnClickListener {
  final AutoPlayDetailFragment autoPlayDetailFragment;
  final int currentPosition;
  final View continueButton;

  ContinuePlayClickListener6(final AutoPlayDetailFragment autoPlayDetailFragment, final int position, final View continueButton) {
    this.autoPlayDetailFragment = autoPlayDetailFragment;
    this.currentPosition = position;
    this.continueButton = continueButton;
  }

  @Override
  public void onClick(View v) {
    // The position is fixed when the listener is built, but mData is read at click time, so the
    // item at that index must still be a Video.
    Video video = (Video) this.autoPlayDetailFragment.mData.get(this.currentPosition).getData();
    KlmEventManager.trackButtonClick(video.videoId, video.title, video.eventIndex, video.eventPageNo, null, KlmEventManager.ButtonType.CONTINUEPLAY_BTN);
    // The flag is set before play is called and lives on the application instance, so it outlives
    // this fragment.
    KLMApplication.getInstance().is4GCanPlay = true;
    // GONE removes the button from layout.
    this.continueButton.setVisibility(View.GONE);
    this.autoPlayDetailFragment.play(this.currentPosition);
  }

}
