/*
 * Runnable that, when run, re-applies the keyboard-free immersion bar on the top fragment if it is
 * a TopicDetailFragment, then reports state true to the main activity.
 */
package com.dorvatro.klmvideo.widget;

import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;

class CommentDetailViewFragmentRefreshRunnable implements Runnable {
    private final CommentDetailView commentDetailView;

    CommentDetailViewFragmentRefreshRunnable(CommentDetailView commentDetailView){
        this.commentDetailView = commentDetailView;
    }

    @Override
    public void run() {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        // The top fragment is read when the runnable runs, not when it is built; a null top
        // fragment fails instanceof and is skipped, and the state report below still runs.
        if(fragment instanceof TopicDetailFragment){
            ((TopicDetailFragment)fragment).initImmersionBarNoKeyboard();
        }
        KLMApplication.getMainActivity().onStateChanged(true);
    }
}
