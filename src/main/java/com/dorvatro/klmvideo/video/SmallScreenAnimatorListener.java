/*
 * Runs when the animation back from full screen ends and moves playback into the small-screen
 * controller. It forces portrait orientation and takes the video view out of the full-screen
 * controller. It then rebinds the shared VideoView to the small controller, removes the
 * full-screen controller from the activity content and puts the small controller into the owner's
 * back container. Finally it notifies listeners and the detail fragment.
 */
package com.dorvatro.klmvideo.video;

import android.animation.Animator;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;

class SmallScreenAnimatorListener implements Animator.AnimatorListener {
    final VerticalScreenControllerView owner;
    final boolean withRestore;
    /**
     * Used only when withRestore is true; it is then passed to notifyDetailFragment.
     */
    final boolean restoreState;

    SmallScreenAnimatorListener(VerticalScreenControllerView owner, boolean withRestore, boolean restoreState) {
        this.owner = owner;
        this.withRestore = withRestore;
        this.restoreState = restoreState;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        MainActivity activity = KLMApplication.getMainActivity();
        // Traffic tips are hidden only when the top fragment is an AutoPlayDetailFragment.
        Fragment verticalFragment = FragmentStackManager.getInstance().peekTopFragment();
        if(verticalFragment instanceof AutoPlayDetailFragment) {
            AutoPlayDetailFragment autoPlayDetailFragment = (AutoPlayDetailFragment) verticalFragment;
            autoPlayDetailFragment.hideTrafficTips();
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        owner.removeView(owner.mVideoView);
        SmallScreenControllerView smallView = VideoPlayerManager.getInstance().getSmallScreenController(owner.getContext());
        // The small controller may still be attached elsewhere. It is detached first because a
        // view with a parent cannot be added to another group.
        ViewParent parent = smallView.getParent();
        if (null != parent) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(smallView);
        }
        VideoView videoView = VideoView.getVideoView();
        // The same VideoView instance is handed over, so the player keeps its state while the
        // controller changes.
        smallView.setMediaPlayer(videoView);
        smallView.setContainerType(smallView.getContainerType());
        smallView.setFromChoiceness(owner.fromChoiceness, owner.listIndex);
        smallView.setVideoInfo(owner.mVideo);
        // Binds the small controller to the video view and marks the view as not full screen.
        videoView.setMediaController(smallView, 1, owner.mVideo);
        videoView.setIsFullScreen(false);
        smallView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The full-screen controller is removed from the activity content only after the video
        // view has been moved, so it is no longer shown.
        content.removeView(owner);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // With no back container, the small controller is configured but left unattached.
        if (owner.mBackContainer != null) {
            owner.mBackContainer.addView(smallView, params);
        }
        if (owner.onSmallScreenListener != null) {
            owner.onSmallScreenListener.onSmallScreen();
        }
        if (withRestore) {
            owner.notifyDetailFragment(restoreState);
        }
        KLMApplication.getMainActivity().resetVolumeLayout();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
