/*
 * Stand-in for the native KI/ijk player engine (com.dorvatro.kiplayer.IjkMediaPlayer), whose
 * native library cannot be had here. KiMediaPlayer loads it by class name. It plays a given local
 * file (a path or file:// URI) on a clock: prepareAsync reads the file's duration and video size
 * from its MP4 boxes and reports prepared, the position advances while started, and completion
 * is reported when the position reaches the duration. No picture or sound is produced. A source
 * that is not a readable MP4 file is reported through the error listener.
 */
package com.dorvatro.kiplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    private static final int MEDIA_ERROR_IO = -1004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private boolean renderingStarted;
    private long duration;
    private int width;
    private int height;
    private long basePosition;
    private long startUptime;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (looping) {
                basePosition = 0;
                startUptime = SystemClock.uptimeMillis();
                scheduleCompletion();
                if (onInfoListener != null) {
                    onInfoListener.onInfo(IjkMediaPlayer.this, 10201, 0);
                }
                return;
            }
            basePosition = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public IjkMediaPlayer() {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        this.path = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        setDataSource(path);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        throw new IOException("file descriptors are not supported");
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        throw new IOException("file descriptors are not supported");
    }

    /** Reads the duration and the first video track's size from the MP4 header boxes. */
    private void readHeader() throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("not a local file: " + path);
        }
        IsoFile isoFile = new IsoFile(path);
        try {
            MovieBox moov = isoFile.getMovieBox();
            if (moov == null || moov.getMovieHeaderBox() == null) {
                throw new IOException("no movie header in " + path);
            }
            MovieHeaderBox mvhd = moov.getMovieHeaderBox();
            duration = mvhd.getDuration() * 1000 / Math.max(1, mvhd.getTimescale());
            for (TrackBox track : moov.getBoxes(TrackBox.class)) {
                TrackHeaderBox tkhd = track.getTrackHeaderBox();
                if (tkhd != null && tkhd.getWidth() > 0) {
                    width = (int) tkhd.getWidth();
                    height = (int) tkhd.getHeight();
                    break;
                }
            }
        } finally {
            isoFile.close();
        }
    }

    @Override
    public void prepare() throws IOException {
        readHeader();
        prepared = true;
    }

    @Override
    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    readHeader();
                } catch (Exception e) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                    return;
                }
                prepared = true;
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionTask);
        handler.postDelayed(completionTask, Math.max(0, duration - basePosition));
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (basePosition >= duration) {
            basePosition = 0;
        }
        playing = true;
        startUptime = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completionTask);
        }
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void seekTo(long msec) {
        basePosition = Math.max(0, Math.min(msec, duration));
        if (playing) {
            startUptime = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        path = null;
        prepared = false;
        playing = false;
        renderingStarted = false;
        duration = 0;
        basePosition = 0;
        width = 0;
        height = 0;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return Math.min(duration, basePosition + SystemClock.uptimeMillis() - startUptime);
    }

    @Override
    public long getDuration() {
        return prepared ? duration : 0;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public MediaPlayer.TrackInfo[] getTrackInfo() {
        return new MediaPlayer.TrackInfo[0];
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
