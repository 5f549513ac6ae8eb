/*
 * A process-wide audio player that runs MediaPlayer work on its own HandlerThread and mutes the
 * video during playback. play stores the url and callback, queues a release of the previous player
 * and then a PrepareRunnable on that thread, after setting the video volume to zero. restoreVolume
 * sets the video volume back to 1 and resets the system volume to savedVolume. Fields are
 * package-visible so the Runnable and listener classes can read and write them.
 */
package com.dorvatro.klmvideo.speech;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dorvatro.klmvideo.video.VideoView;

public class AudioPlayer {

    /**
     * One background thread is shared by all work; tasks posted to its handler run in post order,
     * so a queued release finishes before the next prepare starts.
     */
    private static final HandlerThread playerThread = new HandlerThread("audio_media_player");
    private static final Handler playerHandler;

    static {
        playerThread.start();
        playerHandler = new Handler(playerThread.getLooper());
    }

    private static AudioPlayer sInstance;

    MediaPlayer mMediaPlayer;

    int savedVolume;

    AudioPlayCallBack mCallBack;
    /**
     * CompletionListener uses this handler to move the completion callback onto the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    String url = "";

    private Runnable prepareTask = new PrepareRunnable(this);

    private Runnable releaseTask = new ReleaseRunnable(this);

    private Runnable togglePlayTask = new TogglePlayRunnable(this);

    /**
     * Seeds savedVolume from the video's current system volume so the first restoreVolume has a
     * value.
     */
    private AudioPlayer() {
        setSystemVolume(VideoView.getVideoView().getSystemVolume());
    }

    public static AudioPlayer getInstance() {
        // Created lazily on first use, under a lock on the class.
        if (sInstance == null) {
            synchronized (AudioPlayer.class) {
                if (sInstance == null) {
                    sInstance = new AudioPlayer();
                }
            }
        }

        return sInstance;
    }

    public String getUrl() {
        return url;
    }

    public void setSystemVolume(int systemVolume) {
        savedVolume = systemVolume;
    }

    public void restoreVolume() {
        VideoView videoView = VideoView.getVideoView();
        videoView.setVolume(1.f);
        videoView.setSystemVolume(savedVolume);
    }

    public void clearUrl() {
        url = "";
    }

    public void play(String url, AudioPlayCallBack callBack) {

        // On Xiaomi MIX 2 the file is requested from the bucket host
        if ("Xiaomi".equals(Build.BRAND) && "MIX 2".equals(Build.MODEL)) {
            // Only the part from the last slash onward is kept, for example ".../a/b.wav" becomes
            // the fixed host followed by "/b.wav".
            this.url = "https://comment-audio.oss.example" + url.substring(url.lastIndexOf("/"));
        } else {
            this.url = url;
        }
        mCallBack = callBack;
        // release queues its task before prepareTask is posted, so the old MediaPlayer is stopped
        // and released before PrepareRunnable replaces it.
        release();
        VideoView.getVideoView().setVolume(0.f);
        playerHandler.post(prepareTask);
    }

    /**
     * A null player gives false, and any exception from the state check is also treated as not
     * playing.
     */
    public boolean isPlaying() {
        try {
            if (mMediaPlayer != null) {
                return mMediaPlayer.isPlaying();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Restores the video volume on the calling thread and queues the release on the player thread;
     * any exception is swallowed.
     */
    public void release() {
        try {
            restoreVolume();
            playerHandler.post(releaseTask);
        } catch (Exception ignore) {

        }
    }
}
