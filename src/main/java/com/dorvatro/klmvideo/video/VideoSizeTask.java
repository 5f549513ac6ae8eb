/*
 * Works out the video size once the player is prepared and passes it to the render view. It starts
 * from the player's reported width and height, then replaces them with the size of the stream
 * whose url equals the current videoUrl.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.resultbean.Video;

import java.util.List;

/**
 * 视频尺寸，有对应清晰度的流时以流的尺寸为准
 */
class VideoSizeTask implements Runnable {

    final PreparedPlaybackTask playbackTask;

    VideoSizeTask(PreparedPlaybackTask preparedPlaybackTask) {
        playbackTask = preparedPlaybackTask;
    }

    @Override
    public void run() {
        // Without a player nothing is written, so mVideoWidth and mVideoHeight keep their old
        // values.
        if (playbackTask.videoView.mMediaPlayer != null) {
            int videoWidth = playbackTask.videoView.mMediaPlayer.getVideoWidth();
            int videoHeight = playbackTask.videoView.mMediaPlayer.getVideoHeight();
            if (playbackTask.videoView.video != null && playbackTask.videoView.video.getStreams() != null) {
                List<Video.Stream> streams = playbackTask.videoView.video.getStreams();
                // The loop has no break, so the last matching stream wins. With streams at 640x360
                // and 1280x720 and the second url playing, the result is 1280x720; with no match,
                // the player's size is kept.
                for (int i = 0; i < streams.size(); i++) {
                    Video.Stream stream = streams.get(i);
                    // A stream without a url matches nothing.
                    if (stream.url != null && stream.url.equals(playbackTask.videoView.videoUrl)) {
                        videoWidth = stream.width;
                        videoHeight = stream.height;
                    }
                }
            }
            playbackTask.videoView.mVideoWidth = videoWidth;
            playbackTask.videoView.mVideoHeight = videoHeight;
            Logger.debug("devlog", "mVideoWidth = " + playbackTask.videoView.mVideoWidth + "; mVideoHeight = " + playbackTask.videoView.mVideoHeight);
            playbackTask.videoView.renderView.setVideoSize(playbackTask.videoView.mVideoWidth, playbackTask.videoView.mVideoHeight);
        }
    }
}
