/*
 * Drives the end-of-video countdown in the vertical controller by reposting itself every 1000 ms.
 * While count is above zero, each run shows the completion view and writes count, a fixed text and
 * nextVideoTitle. It also attaches a fresh VerticalRecommendClickListener and decrements count.
 * With count 3 the runs show 3, 2 and 1, and the fourth run moves on to the next video.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;

class VerticalCountdownTask implements Runnable {
    final VerticalScreenControllerView controller;

    VerticalCountdownTask(VerticalScreenControllerView verticalScreenControllerView) {
        this.controller = verticalScreenControllerView;
    }

    // Counts down once per second, then plays the next video
    @Override
    public void run() {
        if (this.controller.count > 0) {
            this.controller.showCompletion();
            // The container type is read again on every tick and handed to the new click listener,
            // so a tap acts on the current type.
            int containerType = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).getContainerType();
            if (containerType == SmallScreenControllerView.CONTAINER_TYPE_DETAIL) {
                this.controller.mPlayNextToggleLayout.setVisibility(View.VISIBLE);
            } else {
                this.controller.mPlayNextToggleLayout.setVisibility(View.GONE);
            }
            TextView textView = this.controller.mPlayNextText;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.controller.count);
            stringBuilder.append("\u79d2\u540e\u64ad\u653e\uff1a");
            stringBuilder.append(this.controller.nextVideoTitle);
            textView.setText(stringBuilder.toString());
            this.controller.mPlayNextText.setVisibility(View.VISIBLE);
            this.controller.mPlayText.setVisibility(View.VISIBLE);
            this.controller.mPlayText.setOnClickListener(new VerticalRecommendClickListener(this, containerType));
            this.controller.count--;
            this.controller.postDelayed(this, 1000);
            return;
        }
        this.controller.mPlayNextText.setVisibility(View.GONE);
        this.controller.mCompletionLayout.setVisibility(View.GONE);
        // fromChoiceness takes precedence over the container type. Otherwise only the list and
        // detail types start anything; detail also needs a listener, and then the title is taken
        // from recommendVideo.
        if (this.controller.fromChoiceness) {
            this.controller.playAdjacentVideo(true);
            return;
        }
        int containerType = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).getContainerType();
        if (containerType == SmallScreenControllerView.CONTAINER_TYPE_LIST) {
            this.controller.playLabelNextVideo();
        } else if (containerType == SmallScreenControllerView.CONTAINER_TYPE_DETAIL && this.controller.onRecommendVideoPlayListener != null) {
            this.controller.onRecommendVideoPlayListener.onRecommendVideoPlay();
            this.controller.mTitleTextView.setText(this.controller.recommendVideo.title);
        }
    }
}
