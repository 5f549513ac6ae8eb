/*
 * Long-click handler on CommentView that calls startListening on the main activity's vertical
 * video controller when the top fragment is a VerticalVideoFragment.
 */
package com.dorvatro.klmvideo.widget;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

class CommentViewLongClickListener implements View.OnLongClickListener {
    private final CommentView commentView;

    CommentViewLongClickListener(CommentView commentView){
        this.commentView = commentView;
    }

    @Override
    public boolean onLongClick(View v) {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof VerticalVideoFragment) {
            VideoPlayerManager.getInstance().getVerticalVideoController(KLMApplication.getMainActivity()).startListening(-1, null, null, false);
            // Both branches return true, so every long click is consumed and no ordinary click
            // follows, even when the top fragment is some other type.
            return true;
        }
        return true;
    }
}
