/*
 * Declares the player contract that the video classes program against, so a platform-based or
 * wrapper-based player can be swapped in behind it.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Callers set listeners and a data source, prepare synchronously or asynchronously, then start,
 * pause, seek and stop, and finally release. Positions, durations and seek targets are in
 * milliseconds. Each callback interface passes back the IMediaPlayer rather than any underlying
 * engine object. So listener code only depends on this interface.
 */
public interface IMediaPlayer {

    /**
     * Named codes that callers can compare against the what argument of the error and info
     * callbacks.
     */
    public static final int MEDIA_ERROR_UNKNOWN=1;
    public static final int MEDIA_INFO_BUFFERING_START=701;
    public static final int MEDIA_INFO_BUFFERING_END=702;
    public static final int MEDIA_INFO_LOOP_PLAYBACK_RESTART=10201;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    public void		initMediaPlayer(Context context);
    public void		reset();
    public void		setDataSource(String sSourceUrl);
    public void		setSurface(Surface surface);
    public void		setVideoScalingMode(int sScaleMode);
    public void		setScreenOnWhilePlaying(boolean sKeepScreenOn);
    public void		setDisPlay(SurfaceHolder holder);
    public void		setOnPreparedListener(OnPreparedListener sListener);
    public void		setOnSeekCompleteListener(OnSeekCompleteListener sListener);
    public void		setOnErrorListener(OnErrorListener sListener);
    public void		setOnVideoSizeChangedListener(OnVideoSizeChangedListener sListener);
    public void		setOnCompletionListener(OnCompletionListener sListener);

    public int		getCurrentPosition();
    public int		getDuration();
    public int  	getVideoWidth();
    public int		getVideoHeight();

    /**
     * Takes a long offset; implementations may narrow it to an int.
     */
    public void		seekTo(long sMsec);
    public void		prepare();
    public void		prepareAsync();
    public void		start();
    public void		pause();
    public void		stop();
    public void		release();
    public void		setAudioStreamType(int streamType);
    public void		setLooping(boolean sLooping);
    public void		setVolume(float leftVolume, float rightVolume);

    public boolean	isPlaying();
    public void setOnInfoListener(OnInfoListener sListener);
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener sListener);
    /**
     * Not every implementation acts on this; KiMediaPlayerAdapter leaves it empty.
     */
    public void playVideo(String url);

    interface OnPreparedListener
    {
        public abstract void onPrepared(IMediaPlayer mp);
    }

    interface OnSeekCompleteListener
    {
        public abstract void onSeekComplete(IMediaPlayer mp);
    }

    interface OnErrorListener
    {
        /**
         * Unlike most of these callbacks, onError and onInfo return a boolean to the player that
         * invoked them.
         */
        public abstract boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener
    {
        public abstract void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    interface OnCompletionListener
    {
        public abstract void onCompletion(IMediaPlayer mp);
    }

    interface OnInfoListener
    {
        public abstract boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener
    {
        public abstract void onBufferingUpdate(IMediaPlayer mp, int percent);
    }
}
