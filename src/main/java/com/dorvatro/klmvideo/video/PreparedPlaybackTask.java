package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.manager.VideoManager;

class PreparedPlaybackTask implements Runnable {

    final VideoView videoView;

    PreparedPlaybackTask(VideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * State 2 is set first. The size and prepared tasks are posted, so they may run after start()
     * below.
     */
    public void run() {
        videoView.playState = VideoView.STATE_PREPARED;
        videoView.mainHandler.post(new VideoSizeTask(this));
        // Ads resume from their own saved position, looping videos or no video from 0, and others from the
        // recorded position. A position of 0 skips the seek.
        if (videoView.video!=null && videoView.video.isAd) {
            videoView.seekPosition = videoView.video.currentPosition;
        } else {
            if (videoView.looping || videoView.video == null){
                videoView.seekPosition = 0;
            } else {
                videoView.seekPosition = VideoManager.getInstance().getRecordPosition(videoView.video.videoId);
            }
        }
        if (videoView.seekPosition!=0) {
            videoView.seekTo(videoView.seekPosition);
        }
        videoView.mainHandler.post(new PreparedCompleteTask(this));
        videoView.start();
    }
}
