// Stand-in for the Qihoo LiveCloud SDK's PlayerControl (the native player engine). Engine stand-in: it plays the opened URL for real with the platform MediaPlayer into the surface JPlayer hands it, and reports to the PlayerCallback with the engine's message codes (-999 video ready, -992 audio only, -995 video size, -950/-949 buffering start/stop, -974 playback complete, -975 failed). Recording, caching control and snapshots belong to native code that is not part of this build and answer -1 (not supported) (com.qihoo.livecloud.play.PlayerControl), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.videocloud.model.MediaInformation;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each open call records the source and start position and registers the instance under its
 * handle, taking the next counter value only when setPlayerId has not set one; byHandle looks
 * instances up and close removes them. startLive must follow an open call. It builds a single
 * MediaPlayer and reports a failure at once if the data source is refused. Otherwise it prepares
 * asynchronously, seeks to the stored start position, then reports size and readiness before
 * starting. A seek before preparation only moves that start position. getPosition packs position
 * and duration into one long: 5000 ms of 60000 gives (5000 << 32) | 60000. Volume is applied as 0
 * while muted or in the background and otherwise as the set volume, and it is reapplied whenever
 * any of the three changes. uid, cid, sid, stream type, play mode, preview length and settings are
 * only stored.
 */
public class PlayerControl {
    static final int MSG_VIDEO_READY = -999;
    static final int MSG_AUDIO_READY = -992;
    static final int MSG_VIDEO_SIZE = -995;
    static final int MSG_BUFFERING_START = -950;
    static final int MSG_BUFFERING_STOP = -949;
    static final int MSG_COMPLETE = -974;
    static final int MSG_FAILED = -975;
    static final int UNSUPPORTED = -1;

    private static final AtomicInteger NEXT_HANDLE = new AtomicInteger(1);
    private static final Map<Integer, PlayerControl> BY_HANDLE = new HashMap<>();
    private static Context appContext;

    private MediaPlayer mediaPlayer;
    private PlayerCallback callback;
    private Surface surface;
    private String url;
    private String uid;
    private String cid;
    private String sn;
    private String sid;
    private int handle;
    private int startPosition;
    private int previewDuration;
    private boolean prepared;
    private boolean muted;
    private float volume = 1f;
    private float rate = 1f;
    private int streamType;
    private int playMode;
    private int useHwDecoder;
    private int useQy265dec;
    private boolean inBackground;
    private PlayerSettings settings;

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getNativeVersion() {
        return "mediaplayer";
    }

    static synchronized PlayerControl byHandle(int handle) {
        return BY_HANDLE.get(handle);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setSN(String sn) {
        this.sn = sn;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    private int open(String source, int position) {
        this.url = source;
        this.startPosition = Math.max(position, 0);
        synchronized (PlayerControl.class) {
            if (handle == 0) {
                handle = NEXT_HANDLE.getAndIncrement();
            }
            BY_HANDLE.put(handle, this);
        }
        return handle;
    }

    public int openVideoUrl(String source) {
        return open(source, 0);
    }

    public int openHls(String source, int type, int seekTo, boolean autoStart, int accurate) {
        return open(source, seekTo);
    }

    /** A live stream is played from its stream name (SN), which must be a URL here. */
    public int openLivePlayer(int type, int flag, int hevc) {
        return open(sn, 0);
    }

    public void playerSetting(PlayerSettings settings) {
        this.settings = settings;
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setPreviewDuration(int handle, int millis) {
        this.previewDuration = millis;
    }

    public void setPlayerId(int handle) {
        this.handle = handle;
    }

    public int getPlayerId() {
        return handle;
    }

    private void report(int msg, long para1, long para2) {
        PlayerCallback current = callback;
        if (current != null) {
            current.onPlayerMsg(handle, msg, para1, para2, 0);
        }
    }

    public void startLive() {
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            if (appContext != null) {
                mediaPlayer.setDataSource(appContext, Uri.parse(url));
            } else {
                mediaPlayer.setDataSource(url);
            }
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            report(MSG_FAILED, 0, 0);
            return;
        }
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        applyVolume();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                }
                if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                    report(MSG_VIDEO_SIZE, mp.getVideoWidth(), mp.getVideoHeight());
                    report(MSG_AUDIO_READY, 1, 0);
                    report(MSG_VIDEO_READY, 1, 0);
                } else {
                    report(MSG_AUDIO_READY, 0, 0);
                }
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                report(MSG_COMPLETE, 0, 0);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                report(MSG_FAILED, what, extra);
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    report(MSG_BUFFERING_START, 0, 0);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    report(MSG_BUFFERING_STOP, 0, 0);
                }
                return false;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (width > 0 && height > 0) {
                    report(MSG_VIDEO_SIZE, width, height);
                }
            }
        });
        mediaPlayer.prepareAsync();
    }

    /** Sets the surface the video is drawn into (null detaches it). */
    void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /** Sound starts with playback; this makes sure a prepared player is playing. */
    public void playSound() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /** -1 pauses, 0 resumes. */
    public int pause(int flag) {
        if (mediaPlayer == null || !prepared) {
            return UNSUPPORTED;
        }
        if (flag == -1) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        return 0;
    }

    public int seekTo(int millis, boolean accurate) {
        if (mediaPlayer == null || !prepared) {
            startPosition = millis;
            return 0;
        }
        mediaPlayer.seekTo(millis);
        return 0;
    }

    /** Position in the high 32 bits and duration in the low 32 bits, both in ms; 0 while nothing is known. */
    public long getPosition() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        long position = mediaPlayer.getCurrentPosition();
        long duration = Math.max(mediaPlayer.getDuration(), 0);
        return (position << 32) | (duration & 0xffffffffL);
    }

    /** How far ahead of the play position the stream is buffered, in ms; not known here. */
    public long getCacheDuration() {
        return 0;
    }

    public int stopCache(long[] timestamp, int flag) {
        return UNSUPPORTED;
    }

    public int resumeCache() {
        return UNSUPPORTED;
    }

    public void close(int closeType) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        synchronized (PlayerControl.class) {
            BY_HANDLE.remove(handle);
        }
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        applyVolume();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    public float getVolume() {
        return volume;
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float v = muted || inBackground ? 0f : volume;
            mediaPlayer.setVolume(v, v);
        }
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
        applyVolume();
    }

    public void setPlayBackRate(float rate) {
        this.rate = rate;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(rate));
        }
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /** MediaPlayer picks its decoder itself; the preference is kept and reported back. */
    public void setUseHwDecoderPriority(int enable, String packageName) {
        this.useHwDecoder = enable;
    }

    public int getUseHwDecoder() {
        return useHwDecoder;
    }

    public void setUseQy265dec(int handle, int flag) {
        this.useQy265dec = flag;
    }

    public int getUseQy265dec(int handle) {
        return useQy265dec;
    }

    /** Groups synchronise several native players; with one MediaPlayer each there is nothing to join. */
    public int addToGroup(int group) {
        return 0;
    }

    public int getMediaInformation(int handle, MediaInformation info) {
        if (mediaPlayer == null || !prepared) {
            return UNSUPPORTED;
        }
        info.videoWidth = mediaPlayer.getVideoWidth();
        info.videoHeight = mediaPlayer.getVideoHeight();
        info.videoDecodeName = "mediaplayer";
        info.audioDecodeName = "mediaplayer";
        return 0;
    }

    public int getAudioInfo(int handle, AudioInfo info) {
        return UNSUPPORTED;
    }

    public boolean snapshot(String filePath) {
        return false;
    }

    public int initRecorder(String filePath, String format, RecordConfig config) {
        return UNSUPPORTED;
    }

    public int startRecorder() {
        return UNSUPPORTED;
    }

    public int stopRecorder() {
        return UNSUPPORTED;
    }

    public int startRecordAAC(ByteBuffer buffer, int size, long timestamp) {
        return UNSUPPORTED;
    }

    public int stopRecordAAC() {
        return UNSUPPORTED;
    }
}
