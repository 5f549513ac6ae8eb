/*
 * Replays a DanmakuGuideFragment video on completion a limited number of times, counted in the
 * fragment's count field. While count is below 3, the video restarts and count grows; after that,
 * the controller shows its completion view.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoView;

class PlaybackCompletedRetryListener implements SmallScreenControllerView.OnPlaybackCompletedListener {
    private final DanmakuGuideFragment guideFragment;
    private final VideoView videoView;
    private final SmallScreenControllerView controllerView;

    PlaybackCompletedRetryListener(DanmakuGuideFragment guideFragment, VideoView videoView, SmallScreenControllerView controllerView) {
        this.guideFragment = guideFragment;
        this.videoView = videoView;
        this.controllerView = controllerView;
    }

    /**
     * If count starts at 0, the first three completions restart playback and the fourth shows
     * completion.
     */
    @Override
    public void onComplete(Video video) {
        if (guideFragment.count < 3) {
            videoView.start();
            guideFragment.count++;
        } else {
            controllerView.showCompletion();
        }

    }
}
