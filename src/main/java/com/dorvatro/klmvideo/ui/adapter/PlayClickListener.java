/*
 * Handles a tap on a video card's preview area in the topic detail list by starting playback
 * through the fragment on top of FragmentStackManager's stack, when that fragment is a
 * TopicDetailFragment.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;

class PlayClickListener implements View.OnClickListener {
    final TopicDetailVideoAdapter adapter;
    final int position;

    PlayClickListener(TopicDetailVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof TopicDetailFragment) {
            int curPosition = ((TopicDetailFragment) topFragment).getCurrentVideoPos();
            // The position captured when the card was bound must equal the fragment's current
            // video position; a tap on any other card does nothing.
            if (position == curPosition) {
                ((TopicDetailFragment) topFragment).play(curPosition);
            }
        }
    }
}
