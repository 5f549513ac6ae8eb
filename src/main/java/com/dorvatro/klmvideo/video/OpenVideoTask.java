/*
 * Builds a fresh media player for the VideoView's current videoUrl and starts preparing it. It
 * first takes audio focus, then creates the player and registers the VideoView as its prepared,
 * completion, buffering, error, info and size listener. It then sets the data source and starts an
 * asynchronous prepare. It writes mMediaPlayer, dataSourceUrl and playState straight into the
 * VideoView, and any exception is routed through the VideoView's own onError.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.VideoCacheProxy;

/**
 * 播放前准备工作
 */
class OpenVideoTask implements Runnable {

    final VideoView videoView;

    OpenVideoTask(VideoView videoView) {
        super();
        this.videoView = videoView;
    }

    @Override
    public void run() {
        //视频播放前会请求audio focus
        AudioManager am = (AudioManager) videoView.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The null listener means focus changes are not reported back for this request.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            String url = videoView.videoUrl;
            // the proxy url is not used; the original url stays the data source
            VideoCacheProxy.getProxyUrl(url);
            videoView.dataSourceUrl = url;
            videoView.mMediaPlayer = VideoPlayerFactory.createDefaultPlayer(videoView.getContext());
            videoView.mMediaPlayer.setVideoScalingMode(2);
            videoView.mMediaPlayer.setOnPreparedListener(videoView);
            videoView.mMediaPlayer.setOnCompletionListener(videoView);
            videoView.mMediaPlayer.setOnBufferingUpdateListener(videoView);
            videoView.mMediaPlayer.setOnErrorListener(videoView);
            videoView.mMediaPlayer.setOnInfoListener(videoView);
            videoView.mMediaPlayer.setOnVideoSizeChangedListener(videoView);
            videoView.mMediaPlayer.reset();
            videoView.mMediaPlayer.setDataSource(videoView.dataSourceUrl);
            videoView.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            videoView.mMediaPlayer.setScreenOnWhilePlaying(true);
            videoView.mMediaPlayer.setLooping(videoView.looping);
            // This returns at once; the outcome arrives later through the prepared or error
            // listener set above.
            videoView.mMediaPlayer.prepareAsync();
            videoView.renderView.bindMediaPlayer(videoView.mMediaPlayer);

            // PREPARING is set only after every call above has succeeded.
            videoView.playState = VideoView.STATE_PREPARING;
        } catch (Exception ex) {
            Logger.debug("devlog", "Unable to open content: " + videoView.videoUrl, ex);
            videoView.playState = VideoView.STATE_ERROR;
            // mMediaPlayer is passed as it stands, which is null when creation itself threw; extra
            // is 0.
            videoView.onError(videoView.mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }
}
