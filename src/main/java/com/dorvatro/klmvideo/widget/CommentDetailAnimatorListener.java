/*
 * When the animation on CommentDetailMainView ends, this listener notifies the fragment at the top
 * of the FragmentStackManager stack. Only onAnimationEnd does any work. It reads the view's
 * lastDistanceY to decide whether to act, and each of three fragment types gets its own follow-up
 * call.
 */
package com.dorvatro.klmvideo.widget;

import android.animation.Animator;
import android.support.v4.app.Fragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;

class CommentDetailAnimatorListener implements Animator.AnimatorListener {

    final CommentDetailMainView view;

    CommentDetailAnimatorListener(CommentDetailMainView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Only a negative lastDistanceY triggers the fragment calls. Zero or a positive value ends
        // the animation with no effect.
        if (this.view.lastDistanceY < 0) {
            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
            // These are separate ifs, not else-ifs, so a fragment that matches several types gets
            // every matching call. A null top fragment matches none of them.
            if (fragment instanceof AutoPlayDetailFragment) {
                ((AutoPlayDetailFragment) fragment).handleBackPress();
            }
            if (fragment instanceof VerticalVideoFragment) {
                ((VerticalVideoFragment) fragment).updateStatusBar();
                // The soft keyboard is hidden through the main activity only in the vertical video
                // case.
                KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
            }
            if (fragment instanceof TopicDetailFragment) {
                ((TopicDetailFragment) fragment).onCommentViewHide();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
