/*
 * Wraps one platform MediaPlayer, created with the instance, and maps each IMediaPlayer method
 * onto the matching platform call. Only two methods change their arguments on the way. seekTo
 * narrows its long position to int. setDataSource(String, Map) turns the path into a Uri and
 * supplies the application context. Each listener setter adapts the IMediaPlayer listener into a
 * platform lambda, and a null listener is passed on as null so the platform listener is cleared.
 */
package com.dorvatro.kiplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.blankj.utilcode.util.Utils;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * The system player backend: KiMediaPlayer loads it by class name when its type is SYS_PLAYER, and
 * every call is passed to the platform's MediaPlayer, every event back as this IMediaPlayer. The
 * platform reports no sample aspect ratio, so video sizes go on with square pixels (1:1).
 */
public class AndroidMediaPlayer implements IMediaPlayer {

    /**
     * Final and created only here, so this wrapper has exactly one platform player for its whole
     * life; once release() has run, that player can't be used again and this instance is spent.
     */
    private final MediaPlayer player = new MediaPlayer();

    @Override
    public void setDisplay(SurfaceHolder sh) {
        player.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        player.setDataSource(fd);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        player.setDataSource(fd, offset, length);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        // Routed through the platform's Context-and-Uri overload, with the application context
        // from Utils.getApp(), so the path string is first parsed by Uri.parse and the headers go
        // along with that Uri.
        player.setDataSource(Utils.getApp(), Uri.parse(path), headers);
    }

    @Override
    public void prepare() throws IOException {
        player.prepare();
    }

    @Override
    public void prepareAsync() {
        // Returns at once; readiness is reported later through the listener given to
        // setOnPreparedListener, whereas prepare() above blocks until the source is ready.
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(long msec) {
        // The platform seek takes int milliseconds, so msec is narrowed; values up to
        // Integer.MAX_VALUE (about 24.8 days) pass unchanged, e.g. 90000 stays 90000.
        player.seekTo((int) msec);
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public long getCurrentPosition() {
        // The platform's int milliseconds are widened to long here, as in getDuration below.
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean isLooping() {
        return player.isLooping();
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        player.setAudioStreamType(streamtype);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    @Override
    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    @Override
    public MediaPlayer.TrackInfo[] getTrackInfo() {
        return player.getTrackInfo();
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        // The lambda ignores the platform's own player argument and hands the listener this
        // wrapper, so receivers always see the IMediaPlayer; the other listener setters follow the
        // same pattern.
        player.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, width, height) -> listener.onVideoSizeChanged(this, width, height, 1, 1));
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        // The listener's boolean goes back to the platform, where false means the error was not
        // handled and the platform then calls the completion listener.
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        // Info codes what and extra pass through unchanged; the boolean result again tells the
        // platform whether the event was handled.
        player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }
}
