/*
 * Acts when the comment panel's animation ends, but only if mainView.lastDeltaY is negative. It
 * then notifies the fragment on top of the stack. AutoPlayDetailFragment handles a back press,
 * VerticalVideoFragment refreshes its status bar and hides the keyboard, and TopicDetailFragment
 * is told the comment view is hidden. The start, cancel and repeat events are ignored.
 */
package com.dorvatro.klmvideo.widget;

import android.animation.Animator;
import android.support.v4.app.Fragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;

class CommentViewAnimatorListener implements Animator.AnimatorListener {
    final AutoDetailCommentMainView mainView;

    CommentViewAnimatorListener(AutoDetailCommentMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        //评论页关闭动画完成时
        if (mainView.lastDeltaY < 0) {
            // Only the top fragment is checked. The three instanceof tests are independent, so a
            // fragment of any other type gets no call, and a zero or positive delta skips all of
            // them.
            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
            if (fragment instanceof AutoPlayDetailFragment) {
                ((AutoPlayDetailFragment) fragment).handleBackPress();
            }
            if (fragment instanceof VerticalVideoFragment) {
                ((VerticalVideoFragment) fragment).updateStatusBar();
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
