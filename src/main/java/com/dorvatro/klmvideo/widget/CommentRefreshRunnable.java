/*
 * Refreshes screen chrome when run: if the fragment on top of FragmentStackManager's stack is a
 * TopicDetailFragment, its no-keyboard immersion bar is reapplied, and the main activity's chest
 * tip is updated in every case.
 */
package com.dorvatro.klmvideo.widget;

import android.support.v4.app.Fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;

class CommentRefreshRunnable implements Runnable {
    final CommentView commentView;

    CommentRefreshRunnable(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void run() {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if(fragment instanceof TopicDetailFragment) {
            ((TopicDetailFragment) fragment).initImmersionBarNoKeyboard();
        }

        KLMApplication.getMainActivity().updateChestTip();
    }
}
