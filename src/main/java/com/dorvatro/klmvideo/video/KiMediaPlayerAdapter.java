/*
 * Adapts a MediaPlayer created by the KiMediaPlayer wrapper library to the IMediaPlayer interface.
 * The player is created in the constructor, so every other method can use it straight away. Most
 * calls forward directly. The listener setters wrap each IMediaPlayer listener in an adapter
 * constructed with this object, so callbacks report this wrapper rather than the raw player. The
 * adapter also registers itself with KiMediaPlayerNotifier and forwards each raw event it receives
 * to KlmEventManager.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dorvatro.kiplayer.wrapper.KiMediaPlayer;
import com.dorvatro.kiplayer.wrapper.KiMediaPlayerNotifier;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;

import java.io.IOException;

import org.json.JSONObject;

public class KiMediaPlayerAdapter implements IMediaPlayer, KiMediaPlayerNotifier.OnEventListener {

    /**
     * Assigned once in the constructor via initMediaPlayer; a later initMediaPlayer call replaces
     * it without releasing the previous player.
     */
    private MediaPlayer mMediaPlayer;

    public KiMediaPlayerAdapter(Context context) {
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
        // Creates the player of the library's own engine type rather than the platform default.
        mMediaPlayer = KiMediaPlayer.createPlayer(KiMediaPlayer.PlayerType.KI_PLAYER);
        // Registers this adapter to receive the library's raw events, which onEvent forwards to
        // analytics.
        KiMediaPlayerNotifier.setOnEventListener(this);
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
    public void playVideo(String url) {
        // do nothing
    }

    @Override
    public void prepare() {
        // An IOException is rethrown unchecked, so a failed prepare reaches the caller.
        try {
            mMediaPlayer.prepare();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void release() {
        mMediaPlayer.release();
    }

    @Override
    public void reset() {
        mMediaPlayer.reset();
    }

    @Override
    public void seekTo(long sMsec) {
        // The long is narrowed to int. Offsets above Integer.MAX_VALUE milliseconds (about 24.8
        // days) wrap to wrong or negative values.
        mMediaPlayer.seekTo((int) sMsec);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mMediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setDataSource(String sSourceUrl) {
        // An IOException is rethrown unchecked, so the caller sees that the source was rejected.
        try {
            mMediaPlayer.setDataSource(sSourceUrl);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setDisPlay(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void setLooping(boolean sLooping) {
        mMediaPlayer.setLooping(sLooping);
    }

    /**
     * Each setter wraps the listener anew, so calling it again replaces the previous listener on
     * the player.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener sListener) {
        mMediaPlayer.setOnBufferingUpdateListener(new MediaBufferingListenerAdapter(this, sListener));
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener sListener) {
        mMediaPlayer.setOnCompletionListener(new CompletionListenerAdapter(this, sListener));
    }

    @Override
    public void setOnErrorListener(OnErrorListener sListener) {
        mMediaPlayer.setOnErrorListener(new ErrorListenerAdapter(this, sListener));
    }

    @Override
    public void setOnInfoListener(OnInfoListener sListener) {
        mMediaPlayer.setOnInfoListener(new InfoListenerAdapter(this, sListener));
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener sListener) {
        mMediaPlayer.setOnPreparedListener(new PreparedListenerAdapter(this, sListener));
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener sListener) {
        mMediaPlayer.setOnSeekCompleteListener(new SeekCompleteListenerAdapter(this, sListener));
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener sListener) {
        mMediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedAdapter(this, sListener));
    }

    @Override
    public void setScreenOnWhilePlaying(boolean sKeepScreenOn) {
        mMediaPlayer.setScreenOnWhilePlaying(sKeepScreenOn);
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void setVideoScalingMode(int sScaleMode) {
        // Any exception from an unsupported scaling mode is caught and logged with the mode, so
        // playback setup continues without scaling applied.
        try {
            mMediaPlayer.setVideoScalingMode(sScaleMode);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("byron", "SystemMediaPlayer, setVideoScalingMode() throw exception. scaleMode = "+ sScaleMode);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        mMediaPlayer.start();
    }

    @Override
    public void stop() {
        mMediaPlayer.stop();
    }

    @Override
    public void onEvent(String eventName, JSONObject data) {
        // Passes the event name and payload unchanged to KlmEventManager.
        KlmEventManager.sendRawEvent(eventName, data);
    }
}
