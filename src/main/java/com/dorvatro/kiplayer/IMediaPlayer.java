/*
 * Declares the player contract that backends implement: data-source, preparation,
 * playback-control, query and listener methods shaped after the platform MediaPlayer. Seek
 * positions, current position and duration are long milliseconds. The nested listener interfaces
 * receive the IMediaPlayer that raised the event instead of a platform player, so one set of
 * listeners fits any implementation. The size callback also carries a sample aspect ratio as a
 * numerator and denominator pair.
 */
package com.dorvatro.kiplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Backend player that KiMediaPlayer loads by class name and forwards every MediaPlayer call to.
 * Its callbacks hand back the backend itself; KiMediaPlayer re-dispatches them to the app's
 * MediaPlayer listeners.
 */
public interface IMediaPlayer {

    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    void setDataSource(Context context, Uri uri) throws IOException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    void setDataSource(FileDescriptor fd) throws IOException;

    void setDataSource(FileDescriptor fd, long offset, long length) throws IOException;

    void setDataSource(String path) throws IOException;

    void setDataSource(String path, Map<String, String> headers) throws IOException;

    void prepare() throws IOException;

    void prepareAsync();

    void start();

    void stop();

    void pause();

    /**
     * Milliseconds as a long; AndroidMediaPlayer narrows it to int before calling the platform.
     */
    void seekTo(long msec);

    void reset();

    /**
     * After this the backend is finished; AndroidMediaPlayer's platform player cannot be used
     * again.
     */
    void release();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    boolean isLooping();

    void setLooping(boolean looping);

    void setVolume(float leftVolume, float rightVolume);

    void setAudioStreamType(int streamtype);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setWakeMode(Context context, int mode);

    int getAudioSessionId();

    /**
     * Returns the platform's TrackInfo type, so every implementation is tied to android.media
     * types here.
     */
    MediaPlayer.TrackInfo[] getTrackInfo();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        /**
         * Displayed width is width * sar_num / sar_den; for example 720 x 576 with 16/15 is shown
         * 768 pixels wide.
         */
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }

    interface OnErrorListener {
        /**
         * Returns whether the error was handled; AndroidMediaPlayer hands this value straight to
         * the platform.
         */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        /**
         * Returns whether the info event was handled, passed on to the platform in the same way as
         * onError.
         */
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
