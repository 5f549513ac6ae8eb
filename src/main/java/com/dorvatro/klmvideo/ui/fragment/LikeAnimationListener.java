/*
 * Animation listener for a like effect in VerticalVideoFragment. On start it shows the animated
 * view and, for a video not yet liked, clicks the like button. On end it hides the view and posts
 * a RemoveViewRunnable on the fragment's root view.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.resultbean.Video;

class LikeAnimationListener implements Animation.AnimationListener {
    final View animatedView;
    final Video video;
    final View view;
    final VerticalVideoFragment fragment;

    LikeAnimationListener(VerticalVideoFragment fragment, View animatedView, Video video, View view) {
        this.fragment = fragment;
        this.animatedView = animatedView;
        this.video = video;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.animatedView.setVisibility(View.VISIBLE);
        if (!this.video.isLike) {
            // The like goes through the button's own click handling, and an already liked video is
            // left as it is.
            this.view.findViewById(R.id.vertical_video_like_btn).performClick();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.animatedView.setVisibility(View.GONE);
        // Posting on rootView runs the removal after this animation callback has returned.
        this.fragment.rootView.post(new RemoveViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
