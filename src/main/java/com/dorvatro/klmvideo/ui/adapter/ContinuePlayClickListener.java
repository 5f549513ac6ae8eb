/*
 * Handles a continue-play tap on a video page. It logs the click with the video's id, title, event
 * index and page number, sets the app-wide is4GCanPlay flag, hides the holder's trafficLayout, and
 * has the adapter play the video in the given item view.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.resultbean.Video;

class ContinuePlayClickListener implements View.OnClickListener {
    final Video video;
    final VerticalVideoPagerAdapter.VideoViewHolder holder;
    final View item;
    final VerticalVideoPagerAdapter adapter;

    ContinuePlayClickListener(VerticalVideoPagerAdapter adapter, Video video, VerticalVideoPagerAdapter.VideoViewHolder holder, View item) {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        KlmEventManager.trackButtonClick(video.videoId, video.title, video.eventIndex,
                video.eventPageNo, null, KlmEventManager.ButtonType.CONTINUEPLAY_BTN);
        KLMApplication.getInstance().is4GCanPlay = true;//设置代表继续播放
        holder.trafficLayout.setVisibility(View.GONE);
        adapter.playVideoOf(item);
    }
}
