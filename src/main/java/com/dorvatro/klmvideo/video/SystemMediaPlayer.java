/*
 * Adapts android.media.MediaPlayer to the IMediaPlayer interface. The constructor creates the
 * MediaPlayer, and the other methods forward to it, except playVideo, which does nothing. As a
 * result, MediaPlayer's own state rules apply unchanged. Each listener setter wraps the caller's
 * listener, together with this wrapper, in an adapter before registering it. Only prepare,
 * setDataSource and setVideoScalingMode catch exceptions; every other call lets MediaPlayer's
 * exceptions reach the caller.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dorvatro.klmvideo.base.Logger;

import java.io.IOException;

public class SystemMediaPlayer implements IMediaPlayer {

    /**
     * The single player every method delegates to; it is created by initMediaPlayer, which the
     * constructor calls.
     */
    private MediaPlayer mMediaPlayer;

    public SystemMediaPlayer(Context context) {
        initMediaPlayer(context);
    }

    @Override
    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public void initMediaPlayer(Context context) {
        mMediaPlayer = new MediaPlayer();
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public void playVideo(String path) {
    }

    /**
     * An IOException is printed and rethrown as an IllegalStateException, so the caller learns
     * that preparation failed.
     */
    @Override
    public void prepare() {
        try {
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException("prepare failed", e);
        }
    }

    /**
     * Returns at once; the end of preparation is signalled through the listener registered with
     * setOnPreparedListener.
     */
    @Override
    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    /**
     * After release the MediaPlayer cannot be used again; only another initMediaPlayer call gives
     * this wrapper a working player.
     */
    @Override
    public void release() {
        mMediaPlayer.release();
    }

    @Override
    public void reset() {
        mMediaPlayer.reset();
    }

    /**
     * The long position is narrowed to int because MediaPlayer.seekTo takes an int.
     */
    @Override
    public void seekTo(long powition) {
        mMediaPlayer.seekTo((int) powition);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mMediaPlayer.setAudioStreamType(streamtype);
    }

    /**
     * An IOException is printed and not rethrown.
     */
    @Override
    public void setDataSource(String vidPlayPath) {
        try {
            mMediaPlayer.setDataSource(vidPlayPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDisPlay(SurfaceHolder surfaceHolder) {
        mMediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    /**
     * MediaPlayer keeps one listener per event, so each setter here replaces the earlier one. The
     * adapters are built with this wrapper and the caller's listener.
     */
    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener onBufferingUpdateListener) {
        mMediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateAdapter(this, onBufferingUpdateListener));
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener onCompletionListener) {
        mMediaPlayer.setOnCompletionListener(new CompletionAdapter(this, onCompletionListener));
    }

    @Override
    public void setOnErrorListener(final OnErrorListener onErrorListener) {
        mMediaPlayer.setOnErrorListener(new ErrorAdapter(this, onErrorListener));

    }

    @Override
    public void setOnInfoListener(final OnInfoListener onInfoListener) {
        mMediaPlayer.setOnInfoListener(new InfoAdapter(this, onInfoListener));

    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener onPreparedListener) {
        mMediaPlayer.setOnPreparedListener(new PreparedAdapter(this, onPreparedListener));
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener onSeekCompleteListener) {
        mMediaPlayer.setOnSeekCompleteListener(new SeekCompleteAdapter(this, onSeekCompleteListener));
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener onVideoSizeChangedListener) {
        mMediaPlayer.setOnVideoSizeChangedListener(new VideoSizeAdapter(this, onVideoSizeChangedListener));
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    /**
     * Any exception here, for example for an unsupported mode, is printed, logged under the
     * player_dev tag and then ignored.
     */
    @Override
    public void setVideoScalingMode(int mode) {
        try {
            mMediaPlayer.setVideoScalingMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("player_dev", "SystemMediaPlayer, setVideoScalingMode() throw exception. scaleMode = " + mode);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        mMediaPlayer.setVolume(left, right);
    }

    /**
     * MediaPlayer only starts from its prepared, paused or completed states, so prepare or the
     * prepared callback must come first.
     */
    @Override
    public void start() {
        mMediaPlayer.start();

    }

    @Override
    public void stop() {
        mMediaPlayer.stop();
    }
}
