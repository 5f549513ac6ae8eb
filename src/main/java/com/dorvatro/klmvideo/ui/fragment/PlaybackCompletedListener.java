/*
 * When small-screen playback of a video completes, reinitializes the group chat parent's data; the
 * completed video passed in is not read.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;

class PlaybackCompletedListener implements SmallScreenControllerView.OnPlaybackCompletedListener {

    final GroupChatParent  groupChatFragment;

    PlaybackCompletedListener(GroupChatParent fragment) {
        this.groupChatFragment = fragment;
    }

    @Override
    public void onComplete(Video video) {
        groupChatFragment.initData();
    }
}
