/*
 * Wraps a native PlayerControl handle as a listener-driven player for live and VOD streams.
 * setDataSource stores the source and options and moves to IDLE. prepareAsync opens a stats
 * session and either runs scheduling to get the play URL, protocol and HEVC flag, or plays the sn
 * as given. In both cases it ends by posting the prepared event. start then opens the native
 * player through relayPlay, replay or rtmpLive, and native callbacks are posted to EventHandler
 * and handled in onPlayerMsgHandle, which drives mCurrentState and notifies listeners through
 * ListenerInfo. For VOD, a one-second timer reports progress and cache percent and can trigger a
 * resolution switch, which opens a second player and swaps it in. The expected call order is
 * setDataSource, prepareAsync, start, then stop and release.
 */
package com.qihoo.videocloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Surface;

import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.RecordConfig;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.IPlayerClose;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.play.jni.JPlayer;
import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.settings.GPWebrtcSettings;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.ScheduleCallBack;
import com.qihoo.livecloud.tools.ServerAddrs;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.tools.Version;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.utils.PlayerUtil;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.model.MediaInformation;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself with PlayerControl.setCallback(this), so native events arrive through the
 * PlayerCallback methods below (onPlayerMsg, onMessage, onUpdateStatus and the others) and are
 * then routed to the user's listeners.
 */
public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {

    private static final String TAG = "QHVCPlayer";
    private static final String DEFAULT_CHANNEL_ID = "QHVCDefaultChannel";
    private static final String VERSION = "2.0.1.18011802";
    public static final String SESSION_ID_SUFFIX_SWITCH = "__switch";
    public static final String SESSION_ID_SUFFIX_HEVC_FAILED = "__hevc_failed";

    private IPlayerClose mOnPlayerCloseListener;

    /**
     * Created lazily in setDataSource only when a local URL is given; when present, the progress
     * timer asks it for the cache duration instead of asking PlayerControl directly.
     */
    private LocalServerHelper mLocalServerHelper;

    /**
     * Native player handle returned by openHls, openLivePlayer or openVideoUrl; 0 means no player
     * is open, and many methods check this before touching PlayerControl. stop resets it to 0, and
     * a resolution switch replaces it with the second player's handle.
     */
    private int mPlayerId = 0;
    private PlayerControl mPlayerControl;

    private String mPlayUrl; // 播放主地址
    /**
     * The default is replaced by the SDK config's schedule URL in the constructor and can be
     * overridden again by the "scheduleUrl" option in setDataSource.
     */
    private String mScheduleUrl = "http://schedule.example/";
    private int mPlayType; // 视频的类型 0:直播 1:回放
    private String mSn; // 视频源地址
    private String mChannelId;
    private String mSign; // Sign签名
    private long mStatBeginTick;
    /**
     * Set from the scheduling result; start calls relayPlay only when this is 2. prepareAsync
     * resets it to 8 when no scheduling is needed.
     */
    private int mReturnProto = 8; // 返回的协议
    private PlayerSettings mPlayerSettings = null;
    /**
     * Turned into the native stream type by cStreamType; it can be changed through the
     * "streamType" option and is also passed to scheduling.
     */
    private String mStreamType = "all";
    /**
     * 10 selects the software decoder and 11 the hardware one (setUseHw sends 1 only for 11);
     * setDecoderMode keeps 11 only when both the cloud settings and GPWebrtcSettings allow
     * hardware decoding.
     */
    private int mDecodeMode = 10;
    /**
     * Taken from the scheduling result; when it is 1, playback start reports info 2007/20004, and
     * it decides whether resumePlay schedules again after an HEVC failure.
     */
    private int mIsHevc = 0;
    /**
     * Set by resumePlay so that the next successful scheduling calls start() directly instead of
     * posting a prepared event; stop clears it.
     */
    private boolean mFailedHevcplayback = false;
    private int mDelaySecond = 0;
    private String mSessionId;
    private String mSessionIdInitValue;//首次初始化的sessionId
    private int mRenderMode = 0;
    /**
     * Limited to 0 or 1 by setDataSource and sent to native through setPlayMode each time a handle
     * is set or swapped.
     */
    private int mPlayMode = 0;
    //预览相关
    private int previewDurationMillis = 0; // 预览的时长，单位毫秒
    private int previewLoopTimes = -1; // 预览播放的次数
    //setGroup 相关
    private boolean mAddToGroup = false;
    private int mGroup = 0;

    /**
     * Set on a format-not-supported error (-930) so that the -1001 init failure that follows is
     * swallowed instead of raising a second error.
     */
    private boolean mFormatNotSupport = false;
    /**
     * True between the first status-update message with status 1 and the next one with status 0;
     * while true, further status-1 updates are reported as buffering progress rather than as a new
     * start.
     */
    private boolean mBufferingUpdate = false;

    private boolean mMute = false;
    private boolean mInBackground = false;

    /**
     * Start position passed to openHls when a VOD player is opened; it comes from the "position"
     * option, from seekTo, or from the current position saved before the hardware-decoder fallback
     * restarts playback.
     */
    private int mSeekTo = 0;
    /**
     * Sent to openHls as 1 or 0 so the initial seek to mSeekTo is accurate or not.
     */
    private boolean mInitSeekToAccurate = false;
    private Context mContext;
    /**
     * True from seekTo until replayStatusUpdate sees buffering stop; while true, the timer won't
     * start an adaptive switch and switchResolutionRunWrap refuses to swap.
     */
    private boolean mIsSeek = false;

    /**
     * Direct buffer shared with native AAC recording; onMessage reads each audio frame from it and
     * hands it to the PCM listener and the HD recorder.
     */
    private ByteBuffer mAACByteBuffer = null;
    /**
     * 40 * 1024 = 40960 bytes, passed to startRecordAAC as the buffer's capacity.
     */
    private final int AAC_BUFFER_SIZE = 40 * 1024;

    private ILiveCloudDisplay mCurrentDisplay;
    private LinkedList<ILiveCloudDisplay> mDisplayList = null;
    /**
     * True when a display or a restart exists before any native handle; setPlayerId then gives the
     * new handle to mCurrentDisplay and clears the flag.
     */
    private boolean firstSetDisplay = false;
    /**
     * Guards startRender so it is called once per playback; stop and resumePlay reset it, and
     * setDisplay starts rendering on a newly chosen display only when this is already true.
     */
    private boolean mFirstFrame = false;
    private boolean mScreenOnWhilePlaying = false;
    /**
     * Acquired in initPlayerControl only when mScreenOnWhilePlaying is set; stop releases it.
     */
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Set when audio becomes ready with para1 0 (audio-only); a later video-ready message clears
     * it and starts rendering late.
     */
    private volatile boolean onlyAudioPlay = false;
    private volatile boolean videoReadyMsgReceive = false;
    private volatile boolean audioReadyMsgReceive = false;
    /**
     * Guards the completion callback so it fires once per run; the timer and the -974 handler both
     * set it, and start and seekTo clear it.
     */
    private volatile boolean isPlayComplete = false;

    /**
     * Surface handed to the native player with JPlayer.setSurface; it wraps either the view's
     * texture (direct path) or the EGL helper's offscreen texture (swap path).
     */
    private Surface mSurfaceRead = null;
    /**
     * Last view texture seen; on the direct path a different texture forces mSurfaceRead to be
     * released and rebuilt.
     */
    private SurfaceTexture mSurfaceTextCache = null;
    /**
     * Last argument passed to setSurface, used only to ignore a repeated null.
     */
    private SurfaceTexture mSurfaceTextureCheck = null;
    /**
     * Once set, setSurface keeps using the EGL swap path even after the decoder changes; it is set
     * by hardware decoding or by HD recording, and cleared only in release.
     */
    private boolean mUseSwapSurface = false;

    //ui x, y, width, height
    private int mSurfaceX;
    private int mSurfaceY;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    /**
     * Created lazily on the swap path; it receives the view texture and viewport, draws the
     * decoded frames, and supplies the record surface for HD recording.
     */
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    /**
     * Width after SAR scaling from the last size-change message; it is used for the HD recording
     * size and eligibility.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * True after a recorder starts successfully; stopRecorder clears it.
     */
    private boolean isRecording;
    private IQHVCPlayerAdvanced.OnRecordListener mOnRecordListener;
    //是否使用高清录制
    private boolean mUseHdRedord = false;

    /**
     * Sample aspect ratio from -991; when both are positive, size-change messages scale the width
     * by mSarNum / mSarDen.
     */
    private int mSarNum = 0;
    private int mSarDen = 0;

    /**
     * Created by initTimer and cancelled by unInitTimer; a cancelled Timer can't be scheduled
     * again, so both are nulled and rebuilt together.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    //多分辨率调度相关
    private volatile boolean isResolutionAdapt = false;
    /**
     * True from the moment the second player is swapped in until its video is ready (or success is
     * reported at once); meanwhile position reads return the cached value and the timer skips
     * progress reports.
     */
    private volatile boolean mSwitchResolutionDoing = false;
    /**
     * Playback position captured just before the swap, so getCurrentPosition does not jump while
     * the new player is still starting.
     */
    private volatile int mSwitchResolutionDoingCachePosition = 0;
    private volatile QHVCSwitchResolutionListener switchResolutionListener;
    /**
     * Index into mSource of the stream now playing; it is only updated to mSourceIndexCache once
     * switchResolutionRun has actually swapped players.
     */
    private volatile int mSourceIndex;
    /**
     * Target index of a switch in progress, recorded by switchResolutionBegin.
     */
    private volatile int mSourceIndexCache;//真正切换过程中使用的值
    /**
     * Parallel to mSource; entry i is the local resource id handed to LocalServerHelper when
     * stream i plays.
     */
    private String[] mSourceRids;
    private String[] mSource;
    /**
     * Collects playback statistics and decides, through needSwitchResolution, whether a switch is
     * allowed.
     */
    QHVCPlayMonitor mPlayMonitor;
    QHVCResolutionMgr mResolutionMgr;

    private QHVCSdkConfig mConfig;

    /**
     * Only created when the constructor finds no looper at all; otherwise it stays null.
     */
    private HandlerThread mHandlerThread;

    private ListenerInfo mListenerInfo;

    private EventHandler mEventHandler;

    /**
     * Non-null only while an HD (hardware-encoded) recording is running; onMessage feeds it audio
     * frames.
     */
    QHVCRecorderSDK mRecorderSDK;
    AudioInfo mAudioInfo;

    /**
     * Looks up an optional static getFileAvailedSize method by reflection once, at construction.
     * When the class or method is not present, the method reference stays null and
     * getCacheDuration asks PlayerControl instead.
     */
    private class LocalServerHelper {

        private String mRid;
        private String mUrl;
        private Method mGetFileAvailedSizeMethod;

        public LocalServerHelper() {
            try {
                // Catches Throwable so that a missing class or a linkage error just leaves the
                // method null instead of failing construction.
                Class<?> clazz = Class.forName("net.qihoo.videocloud.LocalServer");
                mGetFileAvailedSizeMethod = clazz.getMethod("getFileAvailedSize", String.class, String.class, int.class, int.class);
            } catch (Throwable e) {
            }
        }

        /**
         * The callers pass a local resource id and the stream URL; both must be non-empty for the
         * reflective lookup to be used.
         */
        public void setDataSource(String rid, String url) {
            mRid = rid;
            mUrl = url;
        }

        /**
         * Returns -1 when nothing is known. The local server's answer is tried first, and any
         * value of 0 or less (or an exception) falls through to PlayerControl.getCacheDuration,
         * e.g. the local server returns 0 and the native control returns 4200, so the result is
         * 4200.
         */
        public long getCacheDuration() {
            long duration = -1;

            if (mGetFileAvailedSizeMethod != null && !TextUtils.isEmpty(mRid) && !TextUtils.isEmpty(mUrl)) {
                try {
                    // Called with a null target, so the looked-up method must be static; a
                    // non-Integer result fails the cast and is caught, leaving -1.
                    int cacheDuration = (Integer) mGetFileAvailedSizeMethod.invoke(null, mRid, mUrl, getCurrentPosition(), getDuration());
                    duration = cacheDuration;
                    PlayerLogger.v(TAG, "cache duration localserver: " + duration);
                } catch (Exception e) {
                }
            }

            if (duration <= 0 && mPlayerControl != null) {
                duration = mPlayerControl.getCacheDuration();
                PlayerLogger.v(TAG, "cache duration: " + duration);
            }

            return duration;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PlayerState {
    }

    /**
     * The order of these values matters: start() treats every state greater than STATE_IDLE
     * (PREPARING through COMPLETED) as one that can open or reopen the player, while ERROR (-1),
     * UNINIT and IDLE are skipped.
     */
    private static final int STATE_UNINIT = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOP = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_ERROR = -1;

    /**
     * Volatile because the timer thread, native callback threads and the event handler all read
     * and write it.
     */
    private volatile int mCurrentState = STATE_UNINIT;

    private static final int DATA_SOURCE_TYPE_NONE = 0;
    private static final int DATA_SOURCE_TYPE_AUDIO = 1;
    private static final int DATA_SOURCE_TYPE_VIDEO = 2;

    /**
     * MSG_PLAYER_NOTIFY carries a PlayerMsg from native; the other codes carry their values in
     * arg1 and arg2 and map directly to a ListenerInfo call.
     */
    private static final int MSG_PLAYER_NOTIFY = 100;
    private static final int MSG_PLAYER_PREPARE = 101;
    private static final int MSG_PLAYER_PROGRESS_CHANGE = 102;
    private static final int MSG_PLAYER_COMPLETE = 103;
    private static final int MSG_PLAYER_CACHE = 104;
    private static final int MSG_PLAYER_INFO = 105;
    private static final int MSG_PLAYER_ERROR = 106;

    /**
     * Posted with a delay once the second player is open, so the swap happens when the current
     * player reaches the second player's start position; switchResolutionStop and
     * switchResolutionRunWrap remove pending copies.
     */
    private Runnable switchResolutionRunable = new Runnable() {

        @Override
        public void run() {
            switchResolutionRunWrap();
        }
    };

    /**
     * Maps "audio" to 0 and "video" to 1; "all" or any other string gives 2.
     */
    private int cStreamType() {
        return mStreamType.equals("audio") ?
                0 :
                (mStreamType.equals("video") ?
                        1 :
                        2);
    }

    /**
     * Throws IllegalArgumentException if the global SDK config is missing, so the SDK must be
     * configured before any player is built.
     */
    public QHVCPlayer(@NonNull Context context) {
        PlayerLogger.d(TAG, "QHVCPlayer construction");
        Version.check("2.0.1.0");
        // Only the application context is kept, so the player doesn't hold an Activity.
        mContext = context.getApplicationContext();

        setAppContext(mContext);

        mConfig = QHVCSdk.getInstance().getConfig();
        if (mConfig == null) {
            throw new IllegalArgumentException("global config not init!");
        }

        String scheduleUrl = mConfig.getScheduleUrl();
        if (!TextUtils.isEmpty(scheduleUrl)) {
            mScheduleUrl = scheduleUrl;
            PlayerLogger.i(TAG, "schedule url: " + mScheduleUrl);
        }

        // A null parse result leaves mPlayerSettings null, which turns off hardware decoding, the
        // qy265 decoder flag, GP state logging and HD recording.
        PlayerSettings playerSettings = PlayerSettings.fromJsonStr(CloudControlManager.getInstance().getConfigJson());
        if (playerSettings != null) {
            mPlayerSettings = playerSettings;
            PlayerLogger.i(TAG, mPlayerSettings.toString());
        }

        // Events are handled on the looper of the constructing thread when it has one, otherwise
        // on the main looper; so listener callbacks posted through EventHandler run on that
        // thread.
        Looper looper;
        if ((looper = Looper.myLooper()) == null && (looper = Looper.getMainLooper()) == null) {
            mHandlerThread = new HandlerThread("QHVCPlayerEventThread", Process.THREAD_PRIORITY_FOREGROUND);
            mHandlerThread.start();
            looper = mHandlerThread.getLooper();
        }

        mEventHandler = new EventHandler(looper);
        mListenerInfo = new ListenerInfo(this);

        mPlayMonitor = new QHVCPlayMonitor();
        mResolutionMgr = new QHVCResolutionMgr();
    }

    /**
     * Compares by identity (==), not equals, while holding the list's lock; an empty or null list
     * gives false.
     */
    private boolean find(ILiveCloudDisplay display) {
        boolean find = false;
        if (mDisplayList != null && mDisplayList.size() > 0) {
            synchronized (mDisplayList) {
                for (ILiveCloudDisplay item : mDisplayList) {
                    if (item == display) {
                        find = true;
                        break;
                    }
                }
            }
        }
        return find;
    }

    /**
     * Checks again inside the lock, then clears and drops the list so the next setDisplay starts a
     * new one.
     */
    private void releaseDisplayList() {
        if (mDisplayList != null) {
            synchronized (mDisplayList) {
                if (mDisplayList != null) {
                    mDisplayList.clear();
                    mDisplayList = null;
                }
            }
        }
    }

    /**
     * Stores the state first; the switch only builds the name for the log line.
     */
    private void setCurState(int type) {
        mCurrentState = type;
        String state = "UNINIT";
        switch (mCurrentState) {
            case STATE_UNINIT:
                state = "UNINIT";
                break;
            case STATE_IDLE:
                state = "IDLE";
                break;
            case STATE_PREPARING:
                state = "PREPARING";
                break;
            case STATE_PLAYING:
                state = "PLAYING";
                break;
            case STATE_PAUSED:
                state = "PAUSED";
                break;
            case STATE_STOP:
                state = "STOP";
                break;
            case STATE_COMPLETED:
                state = "COMPLETED";
                break;
            case STATE_ERROR:
                state = "ERROR";
                break;
        }
        PlayerLogger.i(TAG, "CurState=" + state);
    }

    /**
     * Used by ListenerInfo to get the handle reported to listeners; 0 makes most callbacks drop
     * silently.
     */
    private int getHandle() {
        return mPlayerId;
    }

    private void setAppContext(Context context) {
        PlayerControl.setAppContext(context);
    }

    /**
     * Returns -1 when no player is open, otherwise the native result, which ListenerInfo treats as
     * failure when non-zero.
     */
    private int getAudioInfo(AudioInfo audioInfo) {
        if (mPlayerControl != null && mPlayerId != 0) {
            return mPlayerControl.getAudioInfo(mPlayerId, audioInfo);
        } else {
            return -1;
        }
    }

    /**
     * Forwards with no options and an empty sign through the overload at 486.
     */
    @Override
    public void setDataSource(int dataSourceType, @NonNull String sn, @NonNull String channelId) {
        setDataSource(dataSourceType, sn, channelId, null);
    }

    /**
     * Core of every setDataSource overload. It validates the sn, stores the source identifiers,
     * then applies each recognised option only when its value has the expected type (other values
     * are ignored), and always ends in IDLE, even if a previous session was playing.
     */
    private void setDataSource(int dataSourceType, @Nullable String lurl, @NonNull String sn, @NonNull String cid, @NonNull String sign, @Nullable Map<String, Object> playerOption) {
        PlayerLogger.i(TAG, "[setDataSource] sn=" + sn + " playType=" + playTypeStr(dataSourceType));
        // An empty sn throws before any field changes, so the earlier source stays in place.
        if (TextUtils.isEmpty(sn)) {
            throw new IllegalArgumentException("sn is empty!!!");
        }

        mPlayType = dataSourceType;
        mSn = sn;
        mChannelId = cid;
        // A null or empty channel id is replaced by DEFAULT_CHANNEL_ID.
        if (TextUtils.isEmpty(mChannelId)) {
            mChannelId = DEFAULT_CHANNEL_ID;
        }
        mSign = sign;

        // Checks again under a lock on the helper class so that only one LocalServerHelper is
        // created.
        if (!TextUtils.isEmpty(lurl)) {
            if (mLocalServerHelper == null) {
                synchronized (LocalServerHelper.class) {
                    if (mLocalServerHelper == null) {
                        mLocalServerHelper = new LocalServerHelper();
                    }
                }
            }

            // Given the local id and the sn here; after a resolution switch it is given the new
            // stream's id and play URL instead.
            mLocalServerHelper.setDataSource(lurl, sn);
        }

        if (playerOption != null && !playerOption.isEmpty()) {
            PlayerLogger.i(TAG, playerOption.toString());
            Object position = playerOption.get("position");
            // Only honoured for VOD: {"position": 30000} with type 1 sets mSeekTo to 30000, which
            // replay passes to openHls; with type 0 it is only logged as invalid.
            if (position != null && position instanceof Integer) {
                if (dataSourceType == 1) {
                    mSeekTo = (int) position;
                } else {
                    PlayerLogger.e(TAG, "set data source. option position invalid!");
                }
            }

            Object positionAccurate = playerOption.get("positionAccurate");
            if (positionAccurate != null && positionAccurate instanceof Boolean) {
                mInitSeekToAccurate = (boolean) positionAccurate;
            }

            Object scheduleUrl = playerOption.get("scheduleUrl");
            if (scheduleUrl != null && scheduleUrl instanceof String) {
                mScheduleUrl = (String) scheduleUrl;
            }

            Object renderMode = playerOption.get("renderMode");
            if (renderMode != null && renderMode instanceof Integer) {
                int rmode = (int) renderMode;
                // Values outside 0..2 are ignored and the previous render mode is kept.
                if (rmode >= 0 && rmode <= 2) {
                    mRenderMode = rmode;
                }
            }

            Object playMode = playerOption.get("playMode");
            if (playMode != null && playMode instanceof Integer) {
                int pmode = (int) playMode;
                if (pmode == 0 || pmode == 1) {
                    mPlayMode = pmode;
                }
            }

            Object mute = playerOption.get("mute");
            if (mute != null && mute instanceof Boolean) {
                mMute = (boolean) mute;
            }

            Object streamType = playerOption.get("streamType");
            if (streamType != null && streamType instanceof String) {
                mStreamType = (String) streamType;
            }

            // The opposite of position: applied only for live (type 0), later sent to native with
            // setPreviewDuration when it is positive.
            Object previewDurationMilis = playerOption.get("previewDuration");
            if (previewDurationMilis != null && previewDurationMilis instanceof Integer) {
                if (dataSourceType == 0) {
                    previewDurationMillis = (int) previewDurationMilis;
                } else {
                    PlayerLogger.e(TAG, "set data source. option preview duration invalid!");
                }
            }

            // Exactly 10 requests software decoding; any other integer requests 11, which
            // setDecoderMode may still turn back into 10.
            Object decodeMode = playerOption.get("decodeMode");
            if (decodeMode != null && decodeMode instanceof Integer) {
                if ((int) decodeMode == 10) {
                    setDecoderMode(10);
                } else {
                    setDecoderMode(11);
                }
            }
        }

        setCurState(STATE_IDLE);
    }

    /**
     * Resets to 10 first and keeps the requested mode only when the cloud settings have hardware
     * decode set to 1 and GPWebrtcSettings enables live H264 hardware decoding; e.g. mode 11 with
     * no cloud settings leaves mDecodeMode at 10.
     */
    private void setDecoderMode(int mode) {
        mDecodeMode = 10;
        if (mPlayerSettings == null
                || mPlayerSettings != null && mPlayerSettings.getUse_hw_decode() != 1) {
            return;
        }

        if (GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH264() != 1) {
            return;
        }

        mDecodeMode = mode;
    }

    @Override
    public void setDataSource(int dataSourceType, @NonNull String sn, @NonNull String channelId, @Nullable Map<String, Object> playerOption) {
        // The empty sign is passed on unchanged to scheduling.
        setDataSource(dataSourceType, sn, channelId, "", playerOption);
    }

    @Override
    public void setDataSource(int dataSourceType, @NonNull String sn, @NonNull String cid, @NonNull String sign, @Nullable Map<String, Object> playerOption) {
        setDataSource(dataSourceType, null, sn, cid, sign, playerOption);
    }

    /**
     * Multi-resolution VOD entry: lurls[i] and sources[i] describe the same stream at resolution
     * i, and defaultIndex picks the one to play first. Throws for a non-VOD type, null arrays,
     * different lengths or an index out of range; e.g. three sources with defaultIndex 3 throws.
     */
    @Override
    public void setDataSource(int dataSourceType, @Nullable String[] lurls, @NonNull String[] sources, int defaultIndex, @NonNull String cid, @NonNull String sign, @Nullable Map<String, Object> playerOption) {
        if (dataSourceType != 1) {
            throw new IllegalArgumentException("playType != IQHVCPlayerAdvanced.PLAYTYPE_VOD");
        }

        if (lurls == null || sources == null) {
            throw new IllegalArgumentException("rid or sn is null");
        }

        if (lurls.length != sources.length) {
            throw new IllegalArgumentException("rid.length != sn.length");
        }

        if (defaultIndex < 0 || defaultIndex >= sources.length) {
            throw new IllegalArgumentException("defaultIndex < 0 || defaultIndex >= sources.length");
        }

        mSourceRids = lurls;
        mSource = sources;
        mSourceIndex = defaultIndex;

        // Plays the chosen entry through the single-source path, so all the option handling above
        // also applies here.
        setDataSource(dataSourceType, lurls[defaultIndex], sources[defaultIndex], cid, sign, playerOption);

        // Records the initial index and source list with the monitor, which later decides whether
        // switching is needed.
        if (mPlayMonitor != null) {
            mPlayMonitor.stat(2, defaultIndex, 0, sources);
        }
    }

    /**
     * 设置播放器的显示器
     */
    @Override
    public void setDisplay(ILiveCloudDisplay display) {
        // A null display is ignored. The first display becomes current and gets the handle now, or
        // later through firstSetDisplay if none is open yet. Later calls move rendering to the
        // given display, adding it to the list if it is new.
        PlayerLogger.d(TAG, "setDisplay");
        if (display == null) {
            PlayerLogger.d(TAG, "display is null");
            return;
        }

        if (mDisplayList == null) {
            mDisplayList = new LinkedList<ILiveCloudDisplay>();
        }

        // With no current display, the given one is added (if not already listed) and made
        // current.
        if (mCurrentDisplay == null) {
            if (!find(display)) {
                mDisplayList.add(display);
            }

            mCurrentDisplay = display;
            if (mPlayerId != 0) {
                mCurrentDisplay.setHandle(mPlayerId);
            } else {
                firstSetDisplay = true;
            }
        } else if (mCurrentDisplay != null) {
            if (find(display)) {
                // Switching to a display that is already listed: the old one stops rendering, and
                // the new one starts only if the first frame has already been shown. The handle
                // isn't set again because it was set when the display was added.
                if (mCurrentDisplay != display) {
                    mCurrentDisplay.stopRender();
                    mCurrentDisplay = display;
                    if (mFirstFrame) {
                        mCurrentDisplay.startRender();
                    }
                }
            } else {
                // A display not yet listed is added and gets the handle if a player is open; it
                // starts rendering only after the first frame.
                mCurrentDisplay.stopRender();
                mDisplayList.add(display);
                mCurrentDisplay = display;
                if (mPlayerId != 0) {
                    mCurrentDisplay.setHandle(mPlayerId);
                }

                if (mFirstFrame) {
                    mCurrentDisplay.startRender();
                }
            }
        }
    }

    /**
     * Only read by initPlayerControl, so it must be set before start to take effect; stop clears
     * it again.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        PlayerLogger.d(TAG, "ScreenOnWhilePlaying=" + screenOn);
        mScreenOnWhilePlaying = screenOn;
    }

    /**
     * Applies all per-handle configuration after a native open succeeds. mPlayerId is assigned
     * before the steps that need it: setUseQy265dec returns early on a zero handle, and
     * disableRender and setPlayMode throw on it.
     */
    private void setPlayerId(int handle) {
        PlayerLogger.i(TAG, "setPlayerId handle=" + handle);
        if (mPlayerControl != null) {
            mPlayerControl.setPlayerId(handle);

            PlayerLogger.i(TAG, "setPlayerId mMute= " + mMute);
            mPlayerControl.setMute(mMute);
        }

        // Called before mPlayerId changes because it only needs the control and the session id.
        setUseHw(mPlayerControl, mSessionId);
        mPlayerId = handle;

        // Passes mPlayerId and not the parameter; it has just been assigned.
        setUseQy265dec(mPlayerControl, mPlayerId, true);
        mPlayerControl.setStreamType(cStreamType());

        // Gives the handle to a display that was chosen before the player existed, or after
        // stop/resumePlay set the flag again.
        if (firstSetDisplay) {
            if (mCurrentDisplay != null) {
                mCurrentDisplay.setHandle(handle);
            }
            firstSetDisplay = false;
        }
        // Re-applies the background state recorded by earlier disableRender calls to the new
        // native player.
        disableRender(mInBackground);
        // Completes an addToGroup call that arrived before the control existed.
        if (mAddToGroup) {
            mAddToGroup = false;
            addToGroup(mGroup);
        }
        setPlayMode(mPlayMode);
        // If a PCM listener was set before opening, the AAC callback is registered now that a
        // handle exists.
        if (mListenerInfo.onAudioPCMListener != null) {
            startRecordAAC();
        }
    }

    private void setPreviewDurationMillis(int milSec) {
        previewDurationMillis = milSec;
    }

    /**
     * The package name is only sent to native with the flag; if it can't be resolved, an empty
     * string is used. The flag is 1 exactly when mDecodeMode is 11, and is also reported as a stat
     * when a session id exists.
     */
    private void setUseHw(PlayerControl player, String sessionId) {
        String packageName = "";
        try {
            packageName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PlayerLogger.d(TAG, "packageName=" + packageName);
        int enableHw = mDecodeMode == 11 ? 1 : 0;

        PlayerLogger.i(TAG, "QHVCPlayer, use decode: " + enableHw);
        if (player != null) {
            if (!TextUtils.isEmpty(sessionId)) {
                Stats.notifyCommonStat(sessionId, "decodemd", 402, 0, "b_hwdecode=" + enableHw);
            }
            player.setUseHwDecoderPriority(enableHw, packageName);
        }
    }

    /**
     * Sends 0 unless isFixName is true, the cloud settings enable qy265 decoding, and PlayerUtil
     * says the device supports it; with no handle or no control it does nothing.
     */
    private void setUseQy265dec(PlayerControl player, int handle, boolean isFixName) {
        if (handle == 0 || player == null) {
            return;
        }

        int useQy265dec = 0;
        if (isFixName) {
            useQy265dec = mPlayerSettings != null ? mPlayerSettings.getUse_qy265dec() : 0;
            if (useQy265dec != 0) {
                useQy265dec = PlayerUtil.supportQy265dec(mContext) ? 1 : 0;
            }
        }
        PlayerLogger.i(TAG, "setUseQy265dec playerId: " + handle + " flags: " + useQy265dec);
        mPlayerControl.setUseQy265dec(handle, useQy265dec);
    }

    //获取底层播放器能否使用qy265的解码状态
    private int getUseQy265dec() {
        if (mPlayerId != 0 && mPlayerControl != null) {
            return mPlayerControl.getUseQy265dec(mPlayerId);
        } else {
            return -1;
        }
    }

    /**
     * 添加播放器到指定的组
     *
     * @see com.qihoo.videocloud.IQHVCPlayerAdvanced#addToGroup(int)
     */
    @Override
    public int addToGroup(int group) {
        // Returns 0 in every case; without a control the group is saved and applied by setPlayerId
        // after the next open.
        PlayerLogger.i(TAG, "addToGroup=" + group);
        if (mPlayerControl != null) {
            mPlayerControl.addToGroup(group);
        } else {
            mAddToGroup = true;
            mGroup = group;
        }
        return 0;
    }

    /**
     * 关闭当前渲染窗口，系统切到后台时可以调用关闭窗口渲染，切回前台又继续渲染
     *
     * @see com.qihoo.videocloud.IQHVCPlayerAdvanced#disableRender(boolean)
     */
    @Override
    public void disableRender(boolean disable) {
        // Throws before a player is open; after opening, the flag is kept in mInBackground so
        // setPlayerId and the resolution swap can apply it to later handles.
        PlayerLogger.i(TAG, "disableRender=" + disable);
        if (mPlayerControl == null || mPlayerId == 0) {
            throw new IllegalStateException("player not init.");
        }

        mInBackground = disable;
        mPlayerControl.setInBackground(disable);
        // The background and foreground stats are only sent while a session id exists.
        if (!TextUtils.isEmpty(mSessionId)) {
            if (disable) {
                Stats.userBackground(mSessionId);
            } else {
                Stats.userForeground(mSessionId);
            }
        }
    }

    /**
     * Does the same handler teardown as release: queued messages are dropped, and the looper is
     * quit only when it isn't the main one.
     */
    @Override
    protected void finalize() {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacksAndMessages(null);
            Looper mainLooper = Looper.getMainLooper();
            Looper looper = mEventHandler.getLooper();
            if (looper != mainLooper) {
                looper.quit();
            }
            mEventHandler = null;
        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 for live. For VOD, the native position packs the current time in the high 32
        // bits and the duration in the low 32 bits.
        PlayerLogger.d(TAG, "getCurrentPosition");
        if (isVod()) {
            int current = 0;
            if (mPlayerControl != null) {
                long pos = mPlayerControl.getPosition();
                // A packed value of 0 means no position yet, so the result stays 0.
                if (pos != 0) {
                    // e.g. pos = (12000L << 32) | 60000 gives 12000 here, while getDuration takes
                    // 60000 from the same value.
                    current = (int) (pos >> 32);
                    // During a swap, the value cached just before the switch is returned instead,
                    // so callers do not see the new player's start-up position.
                    if (mSwitchResolutionDoing) {
                        PlayerLogger.d(TAG, "get current position. switch resolution doing cache position: " + mSwitchResolutionDoingCachePosition);
                        current = mSwitchResolutionDoingCachePosition;
                    }
                }
            }

            return current;
        } else {
            return 0;
        }
    }

    @Override
    public int getDecoderMode() {
        if (mPlayerControl != null) {
            return mPlayerControl.getUseHwDecoder() == 1 ? 11 : 10;
        }

        return mDecodeMode;
    }

    @Override
    public int getDuration() {
        PlayerLogger.d(TAG, "getDuration");
        // Live streams report 0; VOD takes the low 32 bits of the packed position (see
        // getCurrentPosition).
        if (isVod()) {
            int duration = 0;
            if (mPlayerControl != null) {
                long pos = mPlayerControl.getPosition();
                if (pos != 0) {
                    duration = (int) pos;
                }
            }
            return duration;
        }

        return 0;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        Map<String, Object> maps = new HashMap<String, Object>();
        // Before a player is open, the returned map is empty, so callers reading a key get null.
        if (mPlayerControl != null && mPlayerId != 0) {
            MediaInformation mediaInformation = new MediaInformation();
            mPlayerControl.getMediaInformation(mPlayerId, mediaInformation);
            maps.put("video_width", mediaInformation.getVideoWidth());
            maps.put("video_height", mediaInformation.getVideoHeight());
            maps.put("video_fps", mediaInformation.getVideoFps());
            maps.put("video_format", mediaInformation.getVideoDecodeName());
            maps.put("audio_format", mediaInformation.getAudioDecodeName());
            maps.put("audio_channel", mediaInformation.getAudioChannel());
            maps.put("audio_sample_rate", mediaInformation.getAudioSampleRate());
            maps.put("bitrate", mediaInformation.getBitrate());
        }
        return maps;
    }

    @Override
    public boolean isMute() {
        return mMute;
    }

    public boolean getRecordingState() {
        return isRecording;
    }

    @Override
    public boolean isPaused() {
        PlayerLogger.d(TAG, "isPaused");
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        PlayerLogger.d(TAG, "isPlaying");
        return mCurrentState == STATE_PLAYING;
    }

    @Override
    public boolean isSystemMediaPlayer() {
        return false;
    }

    @Override
    public void onMessage(int handle, int channel, int type, int pts, int size, long render_time, long real_pts) {
        // Only type 1 messages are audio frames, and they are ignored until startRecordAAC has
        // allocated the shared buffer; size gives how many bytes of it are valid.
        if (1 == type && mAACByteBuffer != null) {
            mListenerInfo.onAudioFrameDataSafeCall(channel, pts, size, mAACByteBuffer, real_pts);
            if (mRecorderSDK != null) {
                if (mAudioInfo == null) {
                    mAudioInfo = new AudioInfo();
                }
                // Audio format is queried again for each frame before it is written to the HD
                // recorder.
                mPlayerControl.getAudioInfo(handle, mAudioInfo);
                mRecorderSDK.writeAudioData(mAACByteBuffer, size, real_pts, mAudioInfo.getChannel(), mAudioInfo.getBitsPerSample(), mAudioInfo.getSampleRate());
            }
        }
    }

    @Override
    public void onPlayerMsg(int handle, int msg, long para1, long para2, int user) {
        boolean filterSwitch = false;
        // -999 (video ready) also ends a pending swap: for the NOT_OPEN and OPEN_LIVE_TIMEOUT
        // results, success is reported here, once the second player's video is actually ready.
        if (msg == -999) {
            if (mSwitchResolutionDoing) {
                mSwitchResolutionDoing = false;
                if (switchResolutionListener != null) {
                    switchResolutionListener.onSuccess(mSourceIndex, mSource[mSourceIndex]);
                }

                if (mPlayMonitor != null) {
                    mPlayMonitor.resetStat();
                }
            }

            // Outside PREPARING, video-ready changes no state, so it isn't forwarded; an
            // audio-only session still gets it forwarded while preparing, so its late-render
            // branch runs.
            if (mCurrentState != STATE_PREPARING) {
                filterSwitch = true;
            }
        } else if (msg == -996 && mCurrentState == STATE_COMPLETED) {
            filterSwitch = true;
        }

        // After release the handler is null and native messages are only logged.
        if (!filterSwitch) {
            if (mEventHandler != null) {
                mEventHandler.obtainMessage(MSG_PLAYER_NOTIFY, new PlayerMsg(handle, msg, para1, para2, user)).sendToTarget();
            } else {
                PlayerLogger.d(TAG, "event handler is null. filter msg. handle=" + handle
                        + " command=" + msg
                        + " para1=" + para1
                        + " para2=" + para2
                        + " user=" + user);
            }
        }
    }

    /**
     * Records the target index and listener, then asks QHVCResolutionMgr to open stream index
     * starting at startPosition after the given delay. The mgr reports back through one of the
     * three callbacks below, and status 5 marks the second player as ready to be swapped in.
     */
    private void switchResolutionBegin(final int index, final QHVCSwitchResolutionListener listener, final int startPosition, final long delay) {
        mSourceIndexCache = index;
        switchResolutionListener = listener;
        mResolutionMgr.switchResolution(mContext, this, mConfig, mChannelId, mSessionIdInitValue, mPlayerSettings, index, mSource[index], startPosition, new QHVCResolutionMgr.OnSwitchListener() {

            @Override
            public void onError(int error, String info) {
                switchResolutionRunError(error, info);
            }

            // The second player is open at position. While playing, the swap runnable is delayed
            // by the distance from the current position, e.g. second at 35000 and current at 31000
            // gives a 4000 ms delay; a zero or negative distance runs it at once.
            @Override
            public void onPlayerOpened(int handle, PlayerControl control, int position, String url) {
                if (mResolutionMgr != null) {
                    mResolutionMgr.updateStatus(5);
                }

                if (mEventHandler != null && mPlayerControl != null) {
                    // A paused player cancels the switch; any state other than playing or paused
                    // counts as an error.
                    if (isPaused()) {
                        switchResolutionStop("is paused");
                    } else if (isPlaying()) {
                        long curPos = getCurrentPosition();
                        long delay = position - curPos;
                        PlayerLogger.d(TAG, "second player pos: " + position + " current pos: " + curPos + " delay: " + delay);
                        if (delay > 0) {
                            mEventHandler.postDelayed(switchResolutionRunable, delay);
                        } else {
                            mEventHandler.postDelayed(switchResolutionRunable, 0);
                        }
                    } else {
                        switchResolutionRunError(-1, "");
                    }
                } else {
                    switchResolutionRunError(-1, "");
                }
            }

            // The second player timed out while opening; the swap is posted at once instead of
            // waiting for a matching position.
            @Override
            public void openLiveTimeout(int handle, PlayerControl control, String url) {
                if (mResolutionMgr != null) {
                    mResolutionMgr.updateStatus(5);
                }

                if (mEventHandler != null && mPlayerControl != null) {
                    if (isPaused()) {
                        switchResolutionStop("is paused");
                    } else if (isPlaying()) {
                        mEventHandler.postDelayed(switchResolutionRunable, 0);
                    } else {
                        switchResolutionRunError(-1, "");
                    }
                } else {
                    switchResolutionRunError(-1, "");
                }
            }
        }, isResolutionAdapt, delay);
    }

    /**
     * Runs a switch after three checks: the player is playing, the monitor allows a switch, and no
     * switch is already in progress. A failed check reports onError(-1) and stops. It then chooses
     * the second player's start position and delay from the cache state.
     */
    private void switchResolutionImpl(final int index, final QHVCSwitchResolutionListener listener, boolean isAdapt) {
        PlayerLogger.d(TAG, "switch resolution impl. index: " + index + " isAdapt: " + isAdapt);
        if (!isPlaying()) {
            PlayerLogger.d(TAG, "failed. player not in playing...");
            if (listener != null) {
                listener.onError(-1, "player not in playing...");
            }
            return;
        }

        if (mPlayMonitor != null) {
            if (!mPlayMonitor.needSwitchResolution(mContext, isAdapt)) {
                if (listener != null) {
                    listener.onError(-1, "");
                }
                return;
            }
        }

        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            PlayerLogger.d(TAG, "failed. switch resolution doing...");
            if (listener != null) {
                listener.onError(-1, "switch resolution doing...");
            }
            return;
        }

        // onPrepare is only sent once all the checks have passed.
        if (listener != null) {
            listener.onPrepare();
        }

        // Position and cache length are read before stopCache, because stopCache changes what is
        // cached.
        int position = getCurrentPosition();
        long cacheDuration = 0;
        if (mPlayerControl != null) {
            cacheDuration = mPlayerControl.getCacheDuration();
        }

        // stopCache writes the time where caching stopped into timestamp[0]; switchResolutionStop
        // later undoes it with resumeCache.
        long[] timestamp = new long[1];
        int ret = mPlayerControl.stopCache(timestamp, 1);
        PlayerLogger.d(TAG, "stop cache. ret: " + ret + " timestamp: " + timestamp[0]);
        // Adaptive: the second player starts where the first one's cache ends, e.g. position 20000
        // and timestamp 26000 give a start of 26000 and a 6000 ms delay. A negative timestamp sets
        // force switch and starts at the current position with no delay.
        if (isAdapt) {
            if (ret == 0) {
                if (timestamp[0] >= 0) {
                    long delay = timestamp[0] - position;
                    if (delay < 0) {
                        delay = 0;
                    }
                    switchResolutionBegin(index, listener, (int) timestamp[0], delay);
                } else {
                    if (mResolutionMgr != null) {
                        mResolutionMgr.setForceSwitch(true);
                    }
                    switchResolutionBegin(index, listener, getCurrentPosition(), 0);
                }
            } else {
                // When stopCache fails, the switch is abandoned with -2 and the monitor is reset;
                // the resolution manager was never started, so nothing needs stopping.
                if (listener != null) {
                    listener.onError(-2, "stop cache failed! " + ret);
                }

                if (mPlayMonitor != null) {
                    mPlayMonitor.resetStat();
                }
            }
        } else {
            // Manual: with more than 5001 of cache, the second player opens 5000 ahead, e.g.
            // position 20000 and cache 8000 give a start at 25000 with a 5000 delay; otherwise it
            // is forced at the current position.
            if (cacheDuration > (5000 + 1)) {
                position += 5000;
                switchResolutionBegin(index, listener, position, 5000);
            } else {
                if (mResolutionMgr != null) {
                    mResolutionMgr.setForceSwitch(true);
                }
                switchResolutionBegin(index, listener, position, 0);
            }
        }
    }

    /**
     * Results of switchResolutionRun. VIDEO_IS_READY, OPEN_LIVE_TIMEOUT and NOT_OPEN all count as
     * a successful swap; only FAILED is turned into an error.
     */
    interface QHVCSwitchResolutionRunRet {
        int FAILED = -1;
        int VIDEO_IS_READY = 0;
        int OPEN_LIVE_TIMEOUT = 1;
        int NOT_OPEN = 2;
    }

    /**
     * Runs on the event handler when the delayed swap comes due. It does anything only in status 5
     * (second player ready), and it moves to 6 before swapping so a second queued copy finds the
     * wrong status and only logs.
     */
    private void switchResolutionRunWrap() {
        PlayerLogger.d(TAG, "multi resolution adapt check.");
        if (mPlayerControl != null && mResolutionMgr != null && mResolutionMgr.getSwitchStatus() == 5) {
            if (mEventHandler != null) {
                PlayerLogger.d(TAG, "remove switch runable. ");
                // Removes any other pending copy of the runnable, so one swap happens per switch.
                mEventHandler.removeCallbacks(switchResolutionRunable);
            }
            mResolutionMgr.updateStatus(6);
            QHVCResolutionMgr.SecondPlayerInfo secondInfo = mResolutionMgr.getSecondPlayer();
            // The second player's id, control and URL must be valid, and no seek may be pending,
            // because a seek would move the position the second player was opened for.
            if (secondInfo.playerId != 0 && secondInfo.control != null && secondInfo.url != null && !mIsSeek) {
                long startTime = System.currentTimeMillis();
                int ret = switchResolutionRun(secondInfo.playerId, secondInfo.control, secondInfo.position, secondInfo.url, secondInfo.prepareStatus, secondInfo.sessionId);
                if (ret != QHVCSwitchResolutionRunRet.VIDEO_IS_READY
                        && QHVCSwitchResolutionRunRet.NOT_OPEN != ret
                        && QHVCSwitchResolutionRunRet.OPEN_LIVE_TIMEOUT != ret) {
                    switchResolutionRunError(-1, "real switch error");
                } else {
                    switchResolutionRunSuccess(ret, secondInfo.url);
                }
                Logger.w(TAG, "switch resolution use: " + (System.currentTimeMillis() - startTime));
            } else {
                Logger.e(TAG, "is seeking: " + mIsSeek + " is play complete: " + isPlayComplete);
                switchResolutionRunError(-1, "switch error. second info invalid.");
            }
        } else {
            Logger.e(TAG, "switch resolution run wrap. do nothing. not waiting switch status.");
        }
    }

    /**
     * Does nothing when no switch is in progress, so it can be called from several failure paths;
     * otherwise it records a failure stat and stops the switch, which also calls the listener's
     * onError.
     */
    private void switchResolutionRunError(int errNo, String errInfo) {
        PlayerLogger.d(TAG, "switch resolution failed. " + errNo + " " + errInfo);
        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            if (mPlayMonitor != null) {
                mPlayMonitor.stat(3, -1, 0, null);
            }
            switchResolutionStop("errorCode: " + errNo + " " + errInfo);
        }
    }

    /**
     * Moves the resolution manager to 7, then resets it so a new switch can start. If the new
     * video is already ready, onStart and onSuccess are both called now; for NOT_OPEN or
     * OPEN_LIVE_TIMEOUT only onStart is called, and onSuccess follows from onPlayerMsg on the
     * first video-ready message.
     */
    private void switchResolutionRunSuccess(int retCode, String curUrl) {
        PlayerLogger.d(TAG, "switch resolution suc. idx:" + mSourceIndex + " url: " + mSource[mSourceIndex]);
        // A URL that doesn't match mSource[mSourceIndex] is only logged; the switch still counts
        // as successful.
        if (curUrl == null || !curUrl.equals(mSource[mSourceIndex])) {
            PlayerLogger.d(TAG, "switch resolution success. url not match!!!");
        }

        if (mResolutionMgr != null) {
            mResolutionMgr.updateStatus(7);
        }

        if (mResolutionMgr != null) {
            mResolutionMgr.resetValue();
        }

        if (retCode == QHVCSwitchResolutionRunRet.VIDEO_IS_READY) {
            mSwitchResolutionDoing = false;
            if (switchResolutionListener != null) {
                switchResolutionListener.onStart();
                switchResolutionListener.onSuccess(mSourceIndex, mSource[mSourceIndex]);
            }
        } else if (QHVCSwitchResolutionRunRet.NOT_OPEN == retCode
                || QHVCSwitchResolutionRunRet.OPEN_LIVE_TIMEOUT == retCode) {
            if (switchResolutionListener != null) {
                switchResolutionListener.onStart();
            }
        }

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(3, 0, 0, null);
        }
    }

    //切换分辨率，停止当前流，播放新的流地址(mPlayUrl为新流地址)
    //@return QHVCSwitchResolutionRunRet 中的值
    private int switchResolutionRun(int playerId, PlayerControl control, int position,
            @Nullable String curUrl, int prepareStatus, @Nullable String switchSessionId) {
        // Swaps the open second player in for the current one and returns a
        // QHVCSwitchResolutionRunRet value; FAILED means nothing was changed.
        int ret = QHVCSwitchResolutionRunRet.FAILED;
        Logger.i(TAG, "switch resolution run");
        if (mPlayerControl != null && playerId != 0 && control != null && curUrl != null
                && isPlaying()) {
            int curPos = getCurrentPosition();
            int diff = position - curPos;
            Logger.e(TAG, "real switch. position: " + curPos + " second player position: " + position + " diff: " + diff);
            // Adaptive switches that aren't forced must line up: e.g. current 30000 and second
            // 31500 give a diff of 1500 and the swap proceeds, while a diff of 2500 returns
            // FAILED. Forced or manual switches skip this check.
            if (mResolutionMgr == null || mResolutionMgr.isForceSwitch() || !isResolutionAdapt || Math.abs(diff) <= 2000) {
                Logger.i(TAG, "switch resolution run. begin");
                // Saves the user's mute state because the old player is muted for the swap and the
                // same state must be restored on the new one.
                boolean isMute = mMute;
                mPlayerControl.setMute(true);
                mPlayerControl.pause(-1);

                if (mCurrentDisplay instanceof QHVCTextureView) {
                    PlayerLogger.d(TAG, "QHVCTextureView pause surface");
                    ((QHVCTextureView) mCurrentDisplay).pauseSurface();
                }

                if (!TextUtils.isEmpty(mSessionId)) {
                    Stats.userStop(mSessionId);
                }
                // Keeps the old control so it can be closed after mPlayerControl has been pointed
                // at the second player.
                PlayerControl cacheFirstPlayerCtrl = mPlayerControl;

                // The cache position and the doing flag are set before the control changes, so
                // position reads and the timer don't report the new player's start-up values.
                mSwitchResolutionDoingCachePosition = curPos;
                mSwitchResolutionDoing = true;

                // From here on every field refers to the second player: control, handle, callback,
                // session id, display handle, play mode and URL.
                mPlayerControl = control;
                mPlayerControl.setCallback(null);
                mPlayerId = playerId;
                mPlayerControl.setCallback(this);

                mSessionId = switchSessionId;
                mCurrentDisplay.setHandle(mPlayerId);
                setPlayMode(mPlayMode);
                mPlayUrl = curUrl;

                mPlayerControl.setMute(isMute);
                mMute = isMute;

                PlayerLogger.e(TAG, "switch resolution. prepare status: " + prepareStatus);
                // Prepare status 0 means the second player hasn't started, so it is started live;
                // 1 and 2 set the state to PAUSED so start() takes its resume branch, calling
                // pause(0) on the new control and moving to PLAYING.
                if (prepareStatus == 0) {
                    mPlayerControl.startLive();
                    ret = QHVCSwitchResolutionRunRet.NOT_OPEN;
                } else if (prepareStatus == 1) {
                    mCurrentState = STATE_PAUSED;
                    start();
                    ret = QHVCSwitchResolutionRunRet.OPEN_LIVE_TIMEOUT;
                } else if (prepareStatus == 2) {
                    mCurrentState = STATE_PAUSED;
                    start();
                    ret = QHVCSwitchResolutionRunRet.VIDEO_IS_READY;
                } else {
                    PlayerLogger.e(TAG, "switch resolution. not support prepare status!");
                    ret = QHVCSwitchResolutionRunRet.FAILED;
                }

                if (mCurrentDisplay instanceof QHVCTextureView) {
                    PlayerLogger.d(TAG, "QHVCTextureView resume surface");
                    ((QHVCTextureView) mCurrentDisplay).resumeSurface();
                }
                // The background flag is only set on the new control when it is true; a foreground
                // player needs no call.
                if (mInBackground) {
                    mPlayerControl.setInBackground(mInBackground);
                }
                // The index becomes current only now, after the swap, and the local server helper
                // is pointed at the new stream when a matching rid exists.
                mSourceIndex = mSourceIndexCache;
                if (mLocalServerHelper != null && mSourceRids != null && mSourceIndex >= 0 && mSourceIndex < mSourceRids.length) {
                    mLocalServerHelper.setDataSource(mSourceRids[mSourceIndex], mPlayUrl);
                }
                PlayerLogger.d(TAG, "second player playing...");

                // The old player is closed on a new thread; a final local is needed because
                // mPlayerControl already refers to the second player.
                final PlayerControl finalCacheFirstPlayerCtrl1 = cacheFirstPlayerCtrl;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalCacheFirstPlayerCtrl1 != null) {
                            PlayerLogger.d(TAG, "release switch. first player close: " + String.valueOf(finalCacheFirstPlayerCtrl1));
                            finalCacheFirstPlayerCtrl1.close(0);
                        }
                    }
                }).start();
                Logger.i(TAG, "switch resolution run. end");
            }
        }

        return ret;
    }

    /**
     * Handles native messages on the event handler's thread and maps each code to state changes
     * and listener calls. Codes not listed are only logged.
     */
    public void onPlayerMsgHandle(int handle, int msg, long para1, long para2, int user) {
        switch (msg) {
            // Buffering start and stop from these codes are reported only while PLAYING, so events
            // during preparation are hidden.
            case -950:
                PlayerLogger.d(TAG, "JPLAYER_MSG_STARTBUFFERING");
                if (mCurrentState == STATE_PLAYING) {
                    mListenerInfo.onBufferingEventStartSafeCall();
                }
                break;
            case -949:
                PlayerLogger.d(TAG, "JPLAYER_MSG_STOPBUFFERING");
                if (mCurrentState == STATE_PLAYING) {
                    mListenerInfo.onBufferingEventStopSafeCall();
                }
                break;
            // Render sub-events: para1 values 1 to 4 map to info codes 2009 to 2012 with extra
            // 20001; value 3 also logs the time since prepareAsync.
            case -994:
                PlayerLogger.d(TAG, "JPLAYER_MSG_DVRENDER handle=" + handle + " para1=" + para1 + " para2=" + para2);
                if (para1 == 1) {
                    mListenerInfo.onInfoSafeCall(2009, 20001);
                } else if (para1 == 2) {
                    mListenerInfo.onInfoSafeCall(2010, 20001);
                } else if (para1 == 3) {
                    PlayerLogger.i(TAG, "first frame render time=" + (System.currentTimeMillis() - mStatBeginTick) + ", url=" + mPlayUrl);
                    mListenerInfo.onInfoSafeCall(2011, 20001);
                } else if (para1 == 4) {
                    mListenerInfo.onInfoSafeCall(2012, 20001);
                }
                break;
            // para1 and para2 hold the progress and total, and user holds the buffering status;
            // see replayStatusUpdate.
            case -996:
                PlayerLogger.v(TAG, "JPLAYER_MSG_STATUS_UPDATE=" + handle
                        + " command=" + msg
                        + " para1=" + para1
                        + " para2=" + para2
                        + " user=" + user);
                replayStatusUpdate(para1, para2, user);
                break;
            case -973:
                PlayerLogger.i(TAG, "JPLAYER_MSG_CONNECT_INBACKGOURND");
                mListenerInfo.onInfoSafeCall(2005, 20001);
                break;
            // para1 is passed to the error listener as the error code.
            case -931:
                PlayerLogger.e(TAG, "JPLAYER_MSG_ERROR_FILENOTOPEN"
                        + " handle=" + handle
                        + " command=" + msg
                        + " para1=" + para1
                        + " para2=" + para2
                        + " user=" + user);
                mListenerInfo.onErrorSafeCall(1004, (int) para1);
                break;
            // Sets mFormatNotSupport so the -1001 that follows doesn't report a second error.
            case -930:
                setCurState(STATE_ERROR);
                PlayerLogger.e(TAG, "JPLAYER_MSG_ERROR_FORMATNOTSUPPORT");
                mFormatNotSupport = true;
                mListenerInfo.onErrorSafeCall(1003, (int) para1);
                break;
            // For VOD that was playing, a final progress of duration/duration is sent first, e.g.
            // 60000 gives onProgressChange(60000, 60000); then the state becomes COMPLETED.
            case -974:
                PlayerLogger.i(TAG, "JPLAYER_MSG_CONNECT_COMPLETE");
                if (mCurrentState == STATE_PLAYING && isVod()) {
                    long timeInfo = mPlayerControl.getPosition();
                    if (timeInfo != 0) {
                        PlayerLogger.d(TAG, "msg complete. onProgressChange total : " + (int) timeInfo + " pro : " + (int) (timeInfo >> 32));
                    }
                    PlayerLogger.d(TAG, "msg complete. vod. handle progress 100%");
                    int duration = getDuration();
                    mListenerInfo.setOnProgressChangeSafeCall(duration, duration);
                }
                setCurState(STATE_COMPLETED);
                // isPlayComplete is shared with the timer's own completion check, so onCompletion
                // fires once even if both detect the end.
                if (!isPlayComplete) {
                    isPlayComplete = true;
                    mListenerInfo.onCompletionSafeCall();
                }
                break;
            case -975:
                setCurState(STATE_ERROR);
                PlayerLogger.e(TAG, "JPLAYER_MSG_CONNECT_FAILED");
                // para1 picks the error code: 0 gives 10006, 1 gives 10009, anything else 10000,
                // all with type 1002.
                if (para1 == 0) {
                    mListenerInfo.onErrorSafeCall(1002, 10006);
                } else if (para1 == 1) {
                    mListenerInfo.onErrorSafeCall(1002, 10009);
                } else {
                    mListenerInfo.onErrorSafeCall(1002, 10000);
                }
                break;
            case -978:
                PlayerLogger.e(TAG, "JPLAYER_MSG_SESSION_CONNECTED");
                break;
            case 10:
                PlayerLogger.i(TAG, "JPLAYER_MSG_START_SUCCESS");
                break;
            case -500:         // 录制成功
                PlayerLogger.d(TAG, "JPLAYER_MSG_RECORD_SUCCUSS handle=" + handle);
                if (mOnRecordListener != null) {
                    mOnRecordListener.onRecordSuccess();
                }
                break;
            case -998:
                PlayerLogger.d(TAG, "JPLAYER_MSG_VIDEO_RESOLUTION");
                break;
            // The reported width is scaled by the last SAR: e.g. 720x576 with SAR 16/15 gives
            // 768x576. Without a SAR message the size is passed on unchanged.
            case -995:
                videoWidth = (int) para1;
                videoHeight = (int) para2;
                PlayerLogger.i(TAG, "JPLAYER_MSG_VIDEO_SIZE_CHANGE videoWidth=" + videoWidth + " videoHeight=" + videoHeight);
                if (mSarNum > 0 && mSarDen > 0) {
                    videoWidth = videoWidth * mSarNum / mSarDen;
                }
                mListenerInfo.onVideoSizeChangedSafeCall(videoWidth, videoHeight);
                break;
            case -991:
                mSarNum = (int) para1;
                mSarDen = (int) para2;
                PlayerLogger.i(TAG, "JPLAYER_MSG_VIDEO_SAR mSarNum=" + mSarNum + " mSarDen=" + mSarDen);
                break;
            // Hardware decoding failed: a stat with the URL-encoded play URL is sent, then
            // playback restarts with software decoding from the same position.
            case -800:
                PlayerLogger.e(TAG, "JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT");
                String encodeUrl = "";
                try {
                    encodeUrl = URLEncoder.encode(mPlayUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    encodeUrl = "";
                    PlayerLogger.e(TAG, e.getMessage());
                }

                // The stat is skipped when the URL can't be encoded or no channel id exists.
                if (!TextUtils.isEmpty(encodeUrl) && !TextUtils.isEmpty(mChannelId)) {
                    String statParams = "b_url=" + encodeUrl + "&b_ishevc=" + mIsHevc;
                    Stats.notifyCommonStat(mSessionId, "hwdecodefail", 403, (int) para2, statParams);
                }

                // Posted, not run inline, so the restart happens after the current message has
                // been handled.
                mEventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PlayerLogger.d(TAG, "JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT stop");
                        // The position is read before stop, because stop resets mPlayerId and
                        // closes the control.
                        int seekValue = getCurrentPosition();
                        Stats.sessionStop(mSessionId);
                        stop(0);
                        // Forces software mode so that the restart's setPlayerId turns hardware
                        // decoding off.
                        setDecoderMode(10);
                        PlayerLogger.d(TAG, "QHVCPlayer setDecoderMode(LIVECLOUD_SOFT_DECODE_MODE) seekValue = " + seekValue);
                        if (mInBackground) {
                            // stop has cleared the handle; setPlayerId applies this to the new one.
                            PlayerLogger.d(TAG, "QHVCPlayer setInBackground(true)");
                        }
                        // start() from STOP goes through PREPARING and reopens the player; for
                        // VOD, replay seeks to this saved position, and for live it is unused.
                        mSeekTo = seekValue;
                        start();
                    }
                });
                break;

            case -979:
                PlayerLogger.i(TAG, "JPLAYER_MSG_SESSION_CLOSED");
                mListenerInfo.onInfoSafeCall(2004, 20001);
                break;
            // Video ready. In the normal case it moves PREPARING to PLAYING, starts rendering
            // once, plays sound and reports the start.
            case -999:
                PlayerLogger.d(TAG, "JPLAYER_MSG_VIDEO_IS_READY. para1: " + para1);
                if (!onlyAudioPlay) {
                    if (mCurrentState == STATE_PREPARING) {
                        setCurState(STATE_PLAYING);
                        if (mCurrentDisplay != null) {
                            PlayerLogger.i(TAG, "startRender handle : " + mPlayerId);
                            // mFirstFrame keeps startRender to one call per playback, even if
                            // video-ready arrives again.
                            if (!mFirstFrame) {
                                mCurrentDisplay.startRender();
                                mFirstFrame = true;
                            }
                        }
                        if (mPlayerControl != null) {
                            mPlayerControl.playSound();
                        }
                        reportPlayStart();
                        PlayerLogger.d(TAG, "mIsHevc=" + mIsHevc);
                        if (mIsHevc == 1) {
                            mListenerInfo.onInfoSafeCall(2007, 20004);
                        }
                    }
                } else {
                    // Audio-only playback is already PLAYING; video arriving later only starts
                    // rendering.
                    onlyAudioPlay = false;
                    if (isPlaying() && mCurrentDisplay != null) {
                        PlayerLogger.d(TAG, "startRender handle : " + mPlayerId);
                        if (!mFirstFrame) {
                            mCurrentDisplay.startRender();
                            mFirstFrame = true;
                        }
                    }
                }
                break;

            case -992: //音频准备完成, para1 为 0 时仅播放音频
                PlayerLogger.d(TAG, "JPLAYER_MSG_AUDIO_IS_READY para1: " + para1);
                audioReadyMsgReceive = true;
                // para1 0 means audio only: the player goes to PLAYING without rendering; any
                // other value clears the audio-only flag and waits for video-ready.
                if (0 == para1) {
                    onlyAudioPlay = true;
                    if (mCurrentState == STATE_PREPARING) {
                        setCurState(STATE_PLAYING);
                        if (mPlayerControl != null) {
                            mPlayerControl.playSound();
                        }
                        reportPlayStart();
                        PlayerLogger.d(TAG, "mIsHevc=" + mIsHevc);
                        if (mIsHevc == 1) {
                            mListenerInfo.onInfoSafeCall(2007, 20004);
                        }
                    }
                } else {
                    onlyAudioPlay = false;
                }

                break;
            case -997:
                PlayerLogger.d(TAG, "JPLAYER_MSG_AUDIO_IS_SILENT");
                break;
            case -899:
                PlayerLogger.d(TAG, "JPLAYER_MSG_BUSY");
                break;
            case -1001:
                PlayerLogger.e(TAG, "JPLAYER_MSG_NO_INIT_FAIL");
                // Consumes the flag set by -930 so the format error isn't followed by a second,
                // generic error.
                if (mFormatNotSupport) {
                    mFormatNotSupport = false;
                } else {
                    setCurState(STATE_ERROR);
                    mListenerInfo.onErrorSafeCall(1002, 10004);
                }

                break;
            case -1000:
                PlayerLogger.e(TAG, "JPLAYER_MSG_SUBSCRIBE_FAILED");
                setCurState(STATE_ERROR);
                mListenerInfo.onErrorSafeCall(1002, 10007);
                break;
            // HEVC playback failed: info 20005 is reported when the stream was HEVC. The player is
            // then stopped, and 2500 ms later resumePlay schedules again.
            case -920:
                PlayerLogger.e(TAG, "JPLAYER_MSG_FAILED_HEVCPLAYBACK");
                if (mIsHevc == 1) {
                    mListenerInfo.onInfoSafeCall(2007, 20005);
                }

                // Both runnables are posted to the event handler, so the stop runs before the
                // delayed resume.
                if (mEventHandler != null) {
                    mEventHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PlayerLogger.d(TAG, "stop play h265");
                            Stats.sessionStop(mSessionId);
                            mCurrentDisplay.stopRender();
                            stop(0);
                        }
                    });

                    mEventHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resumePlay();
                        }
                    }, 2500);
                }
                break;
            // para1 1 means video caching succeeded (info 2006/20002); any other value reports
            // 2006/20003.
            case -929:
                PlayerLogger.d(TAG, "JPLAYER_MSG_VIDEOCACHE" + " handle=" + handle
                        + " para1=" + para1);
                if (para1 == 1) {
                    mListenerInfo.onInfoSafeCall(2006, 20002);
                } else {
                    PlayerLogger.e(TAG, "JPLAYER_MSG_VIDEOCACHE FAILED");
                    mListenerInfo.onInfoSafeCall(2006, 20003);
                }
                break;
            // The native side reset its render surface; this is reported to the listener as info
            // 2013.
            case -700:
                PlayerLogger.d(TAG, "JPLAYER_MSG_DVRENDER_RESETSURFACE handle=" + handle
                        + " para1=" + para1
                        + " para2=" + para2);
                mListenerInfo.onInfoSafeCall(2013, 20001);
                break;
            default:
                PlayerLogger.d(TAG, "JPLAYER_MSG_OTHER handle=" + handle
                        + " command=" + msg
                        + " para1=" + para1
                        + " para2=" + para2
                        + " user=" + user);
                break;
        }
    }

    /**
     * On the EGL swap path, the start isn't reported until the helper has shown its first frame;
     * its onFirstFrameAvailable callback calls this method again through the handler. Otherwise
     * info 2001 is sent at once.
     */
    private void reportPlayStart() {
        if (mSurfaceTextureEGLSurface != null && !mSurfaceTextureEGLSurface.isFirstFrameAvailable()) {
            PlayerLogger.d(TAG, "QHVCPlayer reportPlayStart wait");
            return;
        }

        mListenerInfo.onInfoSafeCall(2001, 20001);
        PlayerLogger.d(TAG, "QHVCPlayer reportPlayStart mCallback.onInfo");
    }

    /**
     * Retries after an HEVC failure under a new stats session: the initial session id plus the
     * HEVC-failed suffix.
     */
    private void resumePlay() {
        PlayerLogger.i(TAG, "resume play h264 mIsHevc=" + mIsHevc);
        mSessionId = mSessionIdInitValue + SESSION_ID_SUFFIX_HEVC_FAILED;
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("module", "player");
        extra.put("m_ver", QHVCPlayer.getVersion());
        extra.put("so_ver", QHVCPlayer.getNativeVersion());
        Stats.sessionStart(mSessionId, mConfig.getUserId(), mChannelId, mConfig.getNetworkType(), mSn, extra);
        // Resets the display flags so the new handle reaches the display and rendering starts
        // again.
        firstSetDisplay = true;
        mFirstFrame = false;
        // Makes the scheduling callback call start() directly instead of posting a second prepared
        // event.
        mFailedHevcplayback = true;
        // Scheduling runs only when the failed stream was HEVC; otherwise the player stays
        // stopped.
        if (mIsHevc == 1) {
            doPrepare(1);
        }
    }

    @Override
    public void onUserDefineData(int handle, byte[] data, int len) {
        PlayerLogger.d(TAG, "onUserDefineData handle=" + handle + " length=" + len);
        mListenerInfo.onUserDefinedDataSafeCall(data);
    }

    /**
     * Sends a fake -800 straight into the handler on the caller's thread, which runs the
     * hardware-to-software fallback.
     */
    public void test_hard_decoder_error() {
        PlayerLogger.d(TAG, "QHVCPlayer test_hard_decoder_error");
        onPlayerMsgHandle(this.getHandle(), -800, 0, 0, 0);
    }

    /**
     * Called directly, not through the event handler, so network stats reach the listener on the
     * calling thread, and only while PLAYING.
     */
    @Override
    public void onUpdateStatus(final int handle, final int status1, final int status2, final int status3, final int status4, final int status5, final int status6, final int status7, final int status8, final int status9) {
        if (mCurrentState == STATE_PLAYING) {
            PlayerLogger.d(TAG, "onLiveUpdateStatus");
            mListenerInfo.onPlayerNetStatsSafeCall(status1, status2, status3, status4, status5, status6, status7, status8, status9);
        }
    }

    /**
     * Only logs, and only for live with the GP play-state upload setting on.
     */
    @Override
    public void onUpdateGPPlayState(int handle, long net_bytes, long buffer_valid_time, long buffer_apply_time) {
        if (isLive()) {
            if (mPlayerSettings != null && mPlayerSettings.getGp_play_state_upload() != 0) {
                PlayerLogger.d(TAG, "onUpdateGPPlayerState nt = " + net_bytes + ", bvt = " + buffer_valid_time + ", bat = " + buffer_apply_time);
            }
        }
    }

    private boolean isLive() {
        return mPlayType == 0;
    }

    private boolean isVod() {
        return mPlayType == 1;
    }

    private String playTypeStr(int playType) {
        return playType == 1 ? "VOD" : "LIVE";
    }

    @Override
    public void pause() {
        PlayerLogger.i(TAG, "pause");
        // Live streams can't pause, and pausing before playback starts or after a stop or error
        // throws IllegalStateException.
        if (isLive()) {
            throw new IllegalStateException("live not support 'pause()'");
        }

        if (mCurrentState == STATE_ERROR || mCurrentState == STATE_IDLE
                || mCurrentState == STATE_UNINIT
                || mCurrentState == STATE_STOP
                || mCurrentState == STATE_PREPARING) {
            throw new IllegalStateException();
        }

        // pause(-1) pauses and start's pause(0) resumes; any resolution switch in progress is
        // cancelled because the swap requires PLAYING.
        if (mPlayerControl != null) {
            mPlayerControl.pause(-1);
            setCurState(STATE_PAUSED);
            switchResolutionStop("pause action");
        }
    }

    @Override
    public void prepareAsync() {
        PlayerLogger.i(TAG, "prepareAsync");
        // Start time for the first-frame latency logged on render event 3.
        mStatBeginTick = System.currentTimeMillis();
        // A new session id from the MD5 of the current time plus a random int; the initial value
        // is kept so later switches and the HEVC retry can build ids from it.
        mSessionId = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()));
        mSessionIdInitValue = mSessionId;

        Map<String, String> extra = new HashMap<String, String>();
        extra.put("module", "player");
        extra.put("m_ver", QHVCPlayer.getVersion());
        extra.put("so_ver", QHVCPlayer.getNativeVersion());
        Stats.sessionStart(mSessionId, mConfig.getUserId(), mChannelId, mConfig.getNetworkType(), mSn, extra);
        // Neither path opens the native player; that is left to start(). Scheduling posts the
        // prepared event when it succeeds.
        if (isNeedSchedule()) {
            doPrepare(0);
        } else {
            PlayerLogger.d(TAG, "isNeedSchedule not mCallback");
            // Without scheduling, the sn itself is played and the protocol is reset to 8, so
            // start() won't pick relayPlay.
            mPlayUrl = mSn;
            mReturnProto = 8;
            setCurState(STATE_PREPARING);
            if (mEventHandler != null) {
                mEventHandler.obtainMessage(MSG_PLAYER_PREPARE).sendToTarget();
            }
        }
    }

    /**
     * Scheduling is considered only for non-VOD sources with an sn, and Schedule decides whether
     * it is needed.
     */
    private boolean isNeedSchedule() {
        boolean isNeed = false;
        if (!isVod() && !TextUtils.isEmpty(mSn)) {
            isNeed = Schedule.scheduleIsNecessary(mSn);
            PlayerLogger.d(TAG, "need schedule=" + isNeed);
        }
        return isNeed;
    }

    private void doPrepare(int dt) {

        // Scheduling results arrive through this callback: event 4 with an address stores the
        // protocol, main URL and HEVC flag and moves to PREPARING; event 5 moves to ERROR and
        // posts error 1001/10002.
        Schedule.scheduleDoscheduling(mSessionId, mScheduleUrl, mDelaySecond, "0", null,
                0, 1, null,
                null, mSign, "h265", "sd", mStreamType, new ScheduleCallBack() {
                    @Override
                    public void scheduleState(int event, int type, String bid, final ServerAddrs serverAddress) {
                        PlayerLogger.i(TAG, "enent=" + event + " sid=" + bid + " serverAddress: " + (serverAddress != null ? serverAddress.toString() : " null"));
                        if (event == 4 && serverAddress != null) { // 调度成功

                            PlayerLogger.d(TAG, serverAddress.toString());
                            mReturnProto = serverAddress.getProto();
                            mPlayUrl = serverAddress.getMainAddr();
                            mIsHevc = serverAddress.getIsH265();
                            setCurState(STATE_PREPARING);

                            // After an HEVC failure, start() is called directly from the callback,
                            // not through the event handler, to reopen with the new address.
                            if (mFailedHevcplayback) {//h265失败，后台发起h264播放
                                start();
                            } else {
                                if (mEventHandler != null) {
                                    mEventHandler.obtainMessage(MSG_PLAYER_PREPARE).sendToTarget();
                                }
                            }

                        } else if (event == 5) { // 调度失败
                            setCurState(STATE_ERROR);

                            if (mEventHandler != null) {
                                mEventHandler.obtainMessage(MSG_PLAYER_ERROR, 1001, 10002).sendToTarget();
                            }
                        }
                    }
                }
        );
    }

    /**
     * 资源释放函数
     */
    @Override
    public void release() {
        // Tears down in order: the handler first, so no queued message reaches a listener after
        // release; then the native player; then the schedule and stats sessions; finally the
        // displays.
        PlayerLogger.i(TAG, "release");

        if (mEventHandler != null) {
            mEventHandler.removeCallbacksAndMessages(null);
            Looper mainLooper = Looper.getMainLooper();
            Looper looper = mEventHandler.getLooper();
            if (looper != mainLooper) {
                looper.quit();
            }
            mEventHandler = null;
        }

        // Stops first unless already stopped, then drops the control; a later start() would build
        // a new one in initPlayerControl.
        if (mPlayerControl != null) {
            if (mCurrentState != STATE_STOP) {
                stop(0);
            }
            synchronized (mPlayerControl) {
                if (mPlayerControl != null) {
                    mPlayerControl = null;
                }
            }
        }

        if (!TextUtils.isEmpty(mSessionId)) {
            Schedule.scheduleDestroy(mSessionId);
            Stats.sessionStop(mSessionId);
            Stats.sessionDestroy(mSessionId);
        }

        // UNINIT, together with the null handler, means a released player must be given a new data
        // source before it can play again.
        setCurState(STATE_UNINIT);
        releaseDisplayList();
        mCurrentDisplay = null;
        mUseSwapSurface = false;
        mOnRecordListener = null;
    }


    /**
     * 设置seekTo时间 - 单位毫秒
     */
    @Override
    public void seekTo(int millisecond) {
        // Defaults to a non-accurate seek.
        seekTo(millisecond, false);
    }

    @Override
    public void seekTo(int millisecond, boolean accurate) {
        PlayerLogger.i(TAG, "seekTo=" + millisecond + " accurate: " + accurate);
        // Live throws, and so do error, uninitialised, idle and stopped states; seeking is allowed
        // while preparing, playing, paused or completed.
        if (isLive()) {
            throw new IllegalStateException("live not support 'seekTo(int millis)'");
        }

        if (mCurrentState == STATE_ERROR || mCurrentState == STATE_UNINIT
                || mCurrentState == STATE_IDLE
                || mCurrentState == STATE_STOP) {
            throw new IllegalStateException();
        }

        if (mPlayerControl != null) {
            mSeekTo = millisecond;
            mIsSeek = true;
            // A seek after completion returns to PLAYING and clears the completion flag, so a
            // later end can fire onCompletion again.
            if (mCurrentState == STATE_COMPLETED) {
                setCurState(STATE_PLAYING);
            }
            isPlayComplete = false;
            int seekReturn = mPlayerControl.seekTo(millisecond, accurate);
            PlayerLogger.i(TAG, "seekReturn=" + seekReturn);
            if (mPlayMonitor != null) {
                mPlayMonitor.stat(6, 0, 0, null);
            }
            // mIsSeek stays true until buffering stops in replayStatusUpdate, which then calls
            // onSeekComplete; a pending switch is cancelled because its start position no longer
            // applies.
            switchResolutionStop("seek action");
        }
    }

    @Override
    public void setMute(boolean mute) {
        PlayerLogger.i(TAG, "setMute mMute=" + mMute + " mute=" + mute);
        // An unchanged value does nothing. The new value is stored before the open-player check,
        // so a call that throws before opening is still applied by setPlayerId after the next
        // open.
        if (mMute != mute) {
            mMute = mute;
            if (mPlayerControl == null || mPlayerControl.getPlayerId() == 0) {
                throw new IllegalStateException("play not init.");
            }

            PlayerLogger.d(TAG, "setMute handle=" + mPlayerControl.getPlayerId());
            mPlayerControl.setMute(mute);
        }
    }

    /**
     * 设置播放模式
     */
    private void setPlayMode(int mode) {
        PlayerLogger.i(TAG, "setPlayMode mode=" + mode);
        // Throws before a player is open; callers pass mPlayMode, which is what is sent to native.
        if (mPlayerId == 0 || mPlayerControl == null) {
            throw new IllegalStateException("player not init.");
        }

        mPlayerControl.setPlayMode(mPlayMode);
    }

    /**
     * 设置视频播放速率
     *
     * @see IQHVCPlayerAdvanced#setPlayBackRate(float)
     *
     * @param rate 播放速率
     */
    @Override
    public void setPlayBackRate(float rate) {
        PlayerLogger.i(TAG, "setPlayBackRate rate=" + rate);
        // Silently ignored when no player is open.
        if (mPlayerControl != null && mPlayerId != 0) {
            mPlayerControl.setPlayBackRate(rate);
        }
    }

    @Override
    public float getVolume() {
        // Both volume methods throw IllegalStateException when no player is open.
        if (mPlayerId == 0 || mPlayerControl == null) {
            throw new IllegalStateException("");
        }

        return mPlayerControl.getVolume();
    }

    @Override
    public void setVolume(float volume) {
        if (mPlayerId == 0 || mPlayerControl == null) {
            throw new IllegalStateException("");
        }

        mPlayerControl.setVolume(volume);
    }

    @Override
    public boolean snapshot(String filePath) {
        boolean ret = false;
        // Returns false when no control exists; otherwise whatever the native snapshot returns.
        if (mPlayerControl != null) {
            ret = mPlayerControl.snapshot(filePath);
        }

        return ret;
    }

    @Override
    public int getRenderMode() {
        return mRenderMode;
    }

    /**
     * Applies the decoder, qy265, stream-type and play-mode settings used in setPlayerId to
     * another control and handle; it does nothing for a null control or a zero handle.
     */
    public void setPlayerControlConfig(PlayerControl pc, int handle, String sessionID) {
        PlayerLogger.d(TAG, "set player control config.");
        if (pc != null && handle != 0) {
            setUseHw(pc, sessionID);

            setUseQy265dec(pc, handle, true);

            pc.setStreamType(cStreamType());

            pc.setPlayMode(mPlayMode);
        }
    }

    @Override
    public int setResolutionAdapt(boolean isAdapt, QHVCSwitchResolutionListener listener) {
        PlayerLogger.i(TAG, "resolution adapt. isAdapt: " + isAdapt);
        // A switch in progress is cancelled before the mode changes.
        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            switchResolutionStop("resolution adapt. stop last switch!");
        }

        isResolutionAdapt = isAdapt;
        switchResolutionListener = listener;
        // Adaptive mode turns force switch on; turning adaptation off clears it. The timer reads
        // isResolutionAdapt each second to decide whether to step up a resolution.
        if (isAdapt && mResolutionMgr != null) {
            mResolutionMgr.setForceSwitch(true);
        } else {
            mResolutionMgr.setForceSwitch(false);
        }

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(5, 0, 0, null);
        }
        return 0;
    }

    @Override
    public void switchResolution(int index, QHVCSwitchResolutionListener listener) {
        PlayerLogger.i(TAG, "switch resolution.");
        // A manual switch always turns adaptive mode off.
        isResolutionAdapt = false;
        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            switchResolutionStop("handle switch. stop last switch!");
        }

        // Asking for the index already playing reports success at once, with the source URL, or ""
        // when the index is out of range.
        if (mSourceIndex == index) {
            if (listener != null) {
                listener.onSuccess(index, mSource != null && index < mSource.length ? mSource[index] : "");
            }
        } else {
            switchResolutionImpl(index, listener, false);
        }
    }

    @Override
    public int switchResolutionStop(String reason) {
        PlayerLogger.d(TAG, "stop switch rsolution. reson: " + reason);
        // Does nothing unless a switch is in progress. Otherwise it cancels the pending swap,
        // marks the manager with status 8, and posts the close of the second player at the front
        // of the queue.
        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            if (mEventHandler != null) {
                PlayerLogger.d(TAG, "remove switch runable. ");
                mEventHandler.removeCallbacks(switchResolutionRunable);
                if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
                    mResolutionMgr.updateStatus(8);
                    mEventHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            mResolutionMgr.resetValueWithClosePlayer();
                        }
                    });
                }
            }

            if (mPlayMonitor != null) {
                mPlayMonitor.resetStat();
            }

            // The listener receives onError(-2) with the given reason.
            if (switchResolutionListener != null) {
                switchResolutionListener.onError(-2, "stop reason: " + reason);
            }

            // Undoes the stopCache from switchResolutionImpl so the current player keeps caching.
            if (mPlayerControl != null) {
                int ret = mPlayerControl.resumeCache();
                PlayerLogger.d(TAG, "id: " + mPlayerControl.getPlayerId() + " resumme cache ret: " + ret);
            }
        } else {
            PlayerLogger.d(TAG, "stop switch rsolution. not run");
        }
        return 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mListenerInfo.onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mListenerInfo.onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mListenerInfo.onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(IQHVCPlayer.OnSeekCompleteListener listener) {
        mListenerInfo.onSeekCompleteListener = listener;
    }

    @Override
    public void setOnInfoListener(IQHVCPlayer.OnInfoListener listener) {
        mListenerInfo.onInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mListenerInfo.onErrorListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mListenerInfo.onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnAudioPCMListener(OnAudioPCMListener listener) {
        // A null listener stops the AAC callback only if one was set; a new listener registers it
        // at once when a player is open, or after the next open through setPlayerId.
        if (listener == null) {
            if (mListenerInfo.onAudioPCMListener != null) {
                stopRecordAAC();
                mListenerInfo.onAudioPCMListener = null;
            }
        } else {
            mListenerInfo.onAudioPCMListener = listener;
            startRecordAAC();
        }
    }

    @Override
    public void setOnPlayerNetStatsListener(OnPlayerNetStatsListener listener) {
        mListenerInfo.onPlayerNetStatsListener = listener;
    }

    @Override
    public void setOnProgressChangeListener(onProgressChangeListener listener) {
        mListenerInfo.onProgressChangeListener = listener;
    }

    /**
     * Starts a single repeating task that runs every 1000 ms on the Timer's own thread, beginning
     * now. Results are posted to the event handler so listeners run on its looper. Calling it
     * again while a task exists does nothing.
     */
    private void initTimer() {
        if (mTimer == null) {
            PlayerLogger.d(TAG, "initTimer");
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Once in ERROR, the task cancels the timer and does nothing more.
                    if (mCurrentState == STATE_ERROR) {
                        PlayerLogger.d(TAG, "drop run");
                        unInitTimer();
                        return;
                    }

                    if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED) {
                        // Progress and cache reports are VOD-only and paused during a swap, so the
                        // cached position isn't reported as progress.
                        if (isVod() && !mSwitchResolutionDoing) {
                            if (mPlayerControl != null && mCurrentState == STATE_PLAYING) {
                                // Same packing as getCurrentPosition: e.g. high word 45000 and low
                                // word 60000 give progress 45000 of 60000.
                                long timeInfo = mPlayerControl.getPosition();
                                int pro = 0;
                                int total = 0;
                                if (timeInfo != 0) {
                                    pro = (int) (timeInfo >> 32);
                                    total = (int) timeInfo;
                                }

                                if (total != 0) {
                                    PlayerLogger.d(TAG, "[" + Thread.currentThread().getName() + "] onProgressChange" + " duration : " + total + " progress : " + pro);
                                    if (mEventHandler != null) {
                                        mEventHandler.obtainMessage(MSG_PLAYER_PROGRESS_CHANGE, total, pro).sendToTarget();
                                    }

                                    // Progress equal to duration ends playback here: the timer
                                    // stops, the state becomes COMPLETED and completion is posted
                                    // once.
                                    if (total == pro && !isPlayComplete) {
                                        isPlayComplete = true;
                                        unInitTimer();
                                        setCurState(STATE_COMPLETED);

                                        PlayerLogger.d(TAG, "onCompletion");
                                        if (mEventHandler != null) {
                                            mEventHandler.obtainMessage(MSG_PLAYER_COMPLETE).sendToTarget();
                                        }
                                    }

                                    if (mPlayMonitor != null) {
                                        mPlayMonitor.stat(1, total, pro, null);
                                    }
                                }
                            }

                            // Runs while paused too, so the buffered percentage keeps updating.
                            if (mPlayerControl != null) {
                                int duration = getDuration();
                                int curPos = getCurrentPosition();
                                long cacheDuration = -1;
                                if (mLocalServerHelper != null) {
                                    cacheDuration = mLocalServerHelper.getCacheDuration();
                                } else if (mPlayerControl != null) {
                                    cacheDuration = mPlayerControl.getCacheDuration();
                                }

                                // Cache percent = (position + cached) * 100 / duration, clamped to
                                // 100; e.g. duration 60000, position 30000 and cache 12000 give
                                // 42000 * 100 / 60000 = 70.
                                if (duration != 0 && curPos != 0 && cacheDuration > 0) {
                                    PlayerLogger.d(TAG, "duration: " + duration + " current position: " + curPos + " cacheDuration: " + cacheDuration);
                                    int cachePercent = (curPos + (int) cacheDuration) * 100 / duration;
                                    cachePercent = cachePercent <= 100 ? cachePercent : 100;
                                    if (mEventHandler != null) {
                                        mEventHandler.obtainMessage(MSG_PLAYER_CACHE, cachePercent, 0).sendToTarget();
                                    }

                                    if (mPlayMonitor != null) {
                                        mPlayMonitor.stat(0, (int) cacheDuration, 0, null);
                                    }
                                }
                            }
                        }

                        // Starts an adaptive step up to the next index only when every condition
                        // holds: playing in the foreground, not completed, not seeking, adaptive
                        // mode on, a higher index exists, the manager is idle (status 0), and the
                        // monitor agrees.
                        if (isPlaying() && !mInBackground && !isPlayComplete
                                && !mIsSeek && isResolutionAdapt && mSource != null && mSourceIndex + 1 < mSource.length
                                && mResolutionMgr != null && mResolutionMgr.getSwitchStatus() == 0
                                && mPlayMonitor != null && mPlayMonitor.needSwitchResolution(mContext, true)) {
                            PlayerLogger.d(TAG, "need switch resolution");
                            if (mEventHandler != null) {
                                // Posted at the front of the handler's queue so the switch starts
                                // before other pending events.
                                mEventHandler.postAtFrontOfQueue(new Runnable() {
                                    @Override
                                    public void run() {
                                        switchResolutionImpl(mSourceIndex + 1, switchResolutionListener, true);
                                    }
                                });
                            }
                        }
                    }
                }
            };
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
        }
    }

    /**
     * Cancels both the Timer and the task and nulls them, so the next initTimer builds new ones.
     */
    private void unInitTimer() {
        if (mTimer != null) {
            PlayerLogger.d(TAG, "unInitTimer");
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Reuses an existing control, so ids and session are refreshed on every start; the wake lock
     * is taken only when screen-on was requested and isn't already held. Exceptions are printed,
     * not thrown.
     */
    @SuppressLint("Wakelock")
    private void initPlayerControl(int playType) {
        PlayerLogger.d(TAG, "initPlayerControl playType=" + playTypeStr(playType));
        try {
            if (mPlayerControl == null) {
                mPlayerControl = new PlayerControl();
            }
            mPlayerControl.setUid(mConfig.getUserId());
            mPlayerControl.setCid(mChannelId);
            mPlayerControl.setSN(mSn);
            mPlayerControl.setSid(mSessionId);

            if (mScreenOnWhilePlaying && (mWakeLock == null || !mWakeLock.isHeld())) {
                PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Play Lock");
                mWakeLock.acquire();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VOD open path; it is the only place the progress timer starts.
     */
    private void replay(int seekTo) {
        PlayerLogger.d(TAG, "replay=" + seekTo);
        initTimer();

        try {
            if (mPlayerControl != null) {
                // A return value of 0 is an error: the state becomes ERROR and error 1002/10005 is
                // posted; anything else is the new handle.
                int res = mPlayerControl.openHls(mPlayUrl, 1, seekTo, true, mInitSeekToAccurate ? 1 : 0);
                if (res == 0) {
                    setCurState(STATE_ERROR);
                    if (mEventHandler != null) {
                        mEventHandler.obtainMessage(MSG_PLAYER_ERROR, 1002, 10005).sendToTarget();
                    }
                    return;
                }

                // The handle is configured before settings, callback and preview are applied, and
                // startLive comes last.
                setPlayerId(res);
                if (mPlayerSettings != null) {
                    mPlayerControl.playerSetting(mPlayerSettings);
                }
                mPlayerControl.setCallback(this);
                if (res != 0) {
                    if (previewDurationMillis > 0) {
                        mPlayerControl.setPreviewDuration(res, previewDurationMillis);
                    }
                    mPlayerControl.startLive();
                }
                PlayerLogger.d(TAG, "open hls handle=" + res + " seekto=" + seekTo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the player used for protocol 2 with the HEVC flag from scheduling, and posts info 2000
     * before configuring the handle. A zero handle becomes error 1002/10005.
     */
    private void relayPlay() {
        if (mPlayerControl != null) {
            PlayerLogger.d(TAG, "mIsHevc=" + mIsHevc);
            int handle = mPlayerControl.openLivePlayer(0, 0, mIsHevc);
            if (handle != 0) {
                if (mEventHandler != null) {
                    mEventHandler.obtainMessage(MSG_PLAYER_INFO, 2000, 20001).sendToTarget();
                }
                setPlayerId(handle);
                mPlayerControl.setCallback(this);

                if (previewDurationMillis > 0) {
                    mPlayerControl.setPreviewDuration(handle, previewDurationMillis);
                }

                mPlayerControl.startLive();
            } else {
                setCurState(STATE_ERROR);
                if (mEventHandler != null) {
                    mEventHandler.obtainMessage(MSG_PLAYER_ERROR, 1002, 10005).sendToTarget();
                }
            }
        }
    }

    /**
     * Live open path for any protocol other than 2: it opens mPlayUrl directly, with the same
     * error handling and setup order as replay.
     */
    private void rtmpLive() {
        PlayerLogger.d(TAG, "rtmpLive");
        if (mPlayerControl != null) {
            int handle = mPlayerControl.openVideoUrl(mPlayUrl);
            PlayerLogger.d(TAG, "openVideoUrl handle : " + handle);
            if (handle == 0) {
                setCurState(STATE_ERROR);
                if (mEventHandler != null) {
                    mEventHandler.obtainMessage(MSG_PLAYER_ERROR, 1002, 10005).sendToTarget();
                }
                return;
            }
            if (mEventHandler != null) {
                mEventHandler.obtainMessage(MSG_PLAYER_INFO, 2000, 20001).sendToTarget();
            }
            setPlayerId(handle);
            if (mPlayerSettings != null) {
                mPlayerControl.playerSetting(mPlayerSettings);
            }
            mPlayerControl.setCallback(this);
            if (handle != 0) {
                if (previewDurationMillis > 0) {
                    mPlayerControl.setPreviewDuration(handle, previewDurationMillis);
                }
                mPlayerControl.startLive();
            }
        }
    }

    /**
     * Turns native status updates into buffering events. The first status 1 starts buffering,
     * later ones report progress, and a 0 ends it and completes a pending seek.
     */
    private void replayStatusUpdate(long start, long total, int status) {
        if (status == 1 && mBufferingUpdate) {
            int percent = 0;
            // Percent is 100 * start / total computed in long and clamped, e.g. start 3 and total
            // 4 give 75; a zero total or start gives 0.
            if (total > 0 && start > 0) {
                percent = (int) (100 * start / total);
            }

            percent = percent <= 100 ? percent : 100;

            PlayerLogger.v(TAG, "buffering event. progress: " + percent);
            mListenerInfo.onBufferingEventProgressSafeCall(percent);
        } else {
            // The first status 1 reports start and records the event with the monitor.
            if (status == 1) {
                mBufferingUpdate = true;
                PlayerLogger.d(TAG, "buffering event. START");
                if (mPlayMonitor != null) {
                    mPlayMonitor.stat(4, 0, 0, null);
                }
                mListenerInfo.onBufferingEventStartSafeCall();
            }

            // A status 0 with no buffering in progress is ignored.
            if (status == 0 && mBufferingUpdate) {
                mBufferingUpdate = false;
                PlayerLogger.d(TAG, "buffering event. STOP");
                if (mPlayMonitor != null) {
                    mPlayMonitor.stat(4, 1, 0, null);
                }
                mListenerInfo.onBufferingEventStopSafeCall();

                if (mIsSeek) {
                    mIsSeek = false;
                    mListenerInfo.onSeekCompleteSafeCall();
                }
            }
        }
    }

    /**
     * Synchronized with the surface cleanup in stop and startRecorder, so surfaces aren't released
     * while being set. Calls during STOP are ignored, and so is a null texture following a null.
     */
    @Override
    public synchronized void setSurface(String from, SurfaceTexture texture) {
        PlayerLogger.d(TAG, "QHVCPlayer synchronized void setSurface from = " + from + " texture = " + texture);
        if (mCurrentState == STATE_STOP) {
            PlayerLogger.i(TAG, "QHVCPlayer setSurface return mCurrentState == STATE_STOP");
            return;
        }
        if (mSurfaceTextureCheck == texture && texture == null) {
            PlayerLogger.i(TAG, "mSurfaceTextureCheck == texture && texture == null. return???");
            return;
        }

        mSurfaceTextureCheck = texture;

        // Swap path: the decoder draws into the EGL helper's own texture and the helper copies
        // frames to the view's texture. It is chosen for hardware decoding and, once chosen, kept.
        if (getDecoderMode() == 11 || mUseSwapSurface) {
            mUseSwapSurface = true;
            if (texture != null) {
                mSurfaceTextCache = texture;
                // Once the helper's surface exists, the native player is pointed at it again; only
                // the first call builds the helper.
                if (mSurfaceRead != null) {
                    JPlayer.setSurface(from, mPlayerId, mSurfaceRead);
                } else {
                    if (mSurfaceTextureEGLSurface == null) {
                        mSurfaceTextureEGLSurface = new SurfaceTextureEGLSurface();
                        mSurfaceTextureEGLSurface.init(new SurfaceTextureEGLSurface.SurfaceTextureListener() {

                            @Override
                            public void onSurfaceTextureCreated(SurfaceTexture texture) {
                                // The native surface is attached only once the helper has created
                                // its texture, which can happen after setSurface returns.
                                mSurfaceRead = new Surface(texture);
                                JPlayer.setSurface(from, mPlayerId, mSurfaceRead);
                                PlayerLogger.d(TAG, "QHVCPlayer onSurfaceTextureCreated" + texture);
                            }

                            @Override
                            public void onSurfaceTextureDestroyed(SurfaceTexture texture) {
                                if (mSurfaceRead != null) {
                                    mSurfaceRead.release();
                                    mSurfaceRead = null;

                                    // When the helper's texture goes away, the native surface is
                                    // cleared only when hardware decoding isn't in use.
                                    boolean isDestory = mPlayerControl == null || mPlayerControl.getUseHwDecoder() != 1;
                                    if (isDestory) {
                                        JPlayer.setSurface(from, mPlayerId, null);
                                        PlayerLogger.d(TAG, "QHVCPlayer onSurfaceTextureDestroyed" + texture);
                                    }
                                }
                            }

                            @Override
                            public void onFirstFrameAvailable() {
                                PlayerLogger.d(TAG, "QHVCPlayer onFirstFrameAvailable");

                                mEventHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        reportPlayStart();
                                    }
                                });
                            }
                        });
                    }

                    // The current viewport is applied along with the texture, so values set
                    // earlier with setSurfaceViewport take effect.
                    if (mSurfaceTextureEGLSurface != null) {
                        mSurfaceTextureEGLSurface.setSurface(texture);
                        mSurfaceTextureEGLSurface.setSurfaceViewport(mSurfaceX, mSurfaceY, mSurfaceWidth, mSurfaceHeight);
                    }
                }
            } else {
                // A null texture on the swap path clears the native surface unless hardware
                // decoding is active, and detaches the helper from the view.
                boolean isDestory = mPlayerControl == null || mPlayerControl.getUseHwDecoder() != 1;
                if (isDestory) {
                    JPlayer.setSurface(from, mPlayerId, null);
                    PlayerLogger.d(TAG, "QHVCPlayer mPlayerControl.setSurface null");
                }

                if (mSurfaceTextureEGLSurface != null) {
                    mSurfaceTextureEGLSurface.setSurface(null);
                }
            }
        } else {
            PlayerLogger.i(TAG, "QHVCPlayer not use swap surface");
            if (texture != null) {
                // Direct path: a new texture releases the old wrapper so a new Surface is built
                // for it; the same texture reuses the wrapper.
                if (texture != mSurfaceTextCache) {
                    mSurfaceTextCache = texture;
                    if (mSurfaceRead != null) {
                        mSurfaceRead.release();
                        mSurfaceRead = null;
                    }
                }

                if (mSurfaceRead == null) {
                    mSurfaceRead = new Surface(texture);
                }

                JPlayer.setSurface(from, mPlayerId, mSurfaceRead);
            } else {
                JPlayer.setSurface(from, mPlayerId, null);
            }
        }
    }

    @Override
    public int setSurfaceViewport(int x, int y, int width, int higth) {
        mSurfaceX = x;
        mSurfaceY = y;
        mSurfaceWidth = width;
        mSurfaceHeight = higth;

        // The values are also stored, so a helper created later gets them in setSurface.
        if (mSurfaceTextureEGLSurface != null) {
            mSurfaceTextureEGLSurface.setSurfaceViewport(mSurfaceX, mSurfaceY, mSurfaceWidth, mSurfaceHeight);
        }

        return 0;
    }

    @Override
    public int getPlayerId() {
        return mPlayerId;
    }

    @Override
    public void setOnBufferingEventListener(OnBufferingEventListener listener) {
        mListenerInfo.onBufferingEventListener = listener;
    }

    @Override
    public void start() {
        PlayerLogger.i(TAG, "play start");
        // Clearing the flag here lets completion fire again after a restart.
        isPlayComplete = false;
        // Resume only applies to VOD; a live player in PAUSED is left unchanged.
        if (mCurrentState == STATE_PAUSED) {
            if (isVod() && mPlayerControl != null) {
                PlayerLogger.d(TAG, "play");
                mPlayerControl.pause(0);
                setCurState(STATE_PLAYING);
            }
        } else if (mCurrentState > STATE_IDLE) {
            // States greater than IDLE get here: a stopped or completed player goes back to
            // PREPARING, and only PREPARING opens a player, so a PLAYING player isn't reopened.
            initPlayerControl(mPlayType);
            if (mPlayerControl != null) {
                synchronized (mPlayerControl) {
                    if (mCurrentState == STATE_STOP || mCurrentState == STATE_COMPLETED) {
                        setCurState(STATE_PREPARING);
                    }

                    if (mCurrentState == STATE_PREPARING) {
                        // Protocol 2 uses relayPlay whatever the source type; otherwise VOD opens
                        // with replay at mSeekTo and live with rtmpLive.
                        if (mReturnProto == 2) {
                            relayPlay();
                        } else if (isVod()) {
                            replay(mSeekTo);
                        } else if (isLive()) {
                            rtmpLive();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void stop() {
        stop(0);
    }

    @Override
    public void stop(int closeType) {
        PlayerLogger.i(TAG, "QHVCPlayer stop");
        // Clearing this stops a later scheduling success from calling start() by itself.
        mFailedHevcplayback = false;
        // The timer is stopped before the state changes, so no progress tick sees the closing
        // player.
        unInitTimer();
        setCurState(STATE_STOP);
        if (mPlayerControl != null) {
            synchronized (mPlayerControl) {
                if (mPlayerControl != null) {
                    mPlayerControl.close(closeType);
                }
            }
        }

        // The screen-on request is cleared as well, so the next start won't take the wake lock
        // unless it is set again.
        if (mScreenOnWhilePlaying) {
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mScreenOnWhilePlaying = false;
        }

        onlyAudioPlay = false;
        audioReadyMsgReceive = false;
        videoReadyMsgReceive = false;
        // firstSetDisplay makes the next setPlayerId give its handle to the current display;
        // mPlayerId 0 makes handle-based calls and callbacks a no-op until then.
        firstSetDisplay = true;
        mFirstFrame = false;
        mPlayerId = 0;

        // Locks on this, the same lock setSurface uses, before releasing the surface wrapper and
        // the EGL helper; the next setSurface rebuilds them.
        synchronized (this) {
            if (mSurfaceRead != null) {
                mSurfaceRead.release();
                mSurfaceRead = null;
            }
            mSurfaceTextCache = null;
            mSurfaceTextureCheck = null;

            if (mSurfaceTextureEGLSurface != null) {
                mSurfaceTextureEGLSurface.release();
                mSurfaceTextureEGLSurface = null;
            }
        }

        // A switch in progress is cancelled because its second player was timed against the closed
        // one.
        switchResolutionStop("stop action");
        PlayerLogger.d(TAG, "QHVCPlayer stop end");
    }

    @Override
    public int startRecorder(final String filePath, String fmt, RecordConfig config, OnRecordListener listener) {
        PlayerLogger.i(TAG, "startRecorder filePath=" + filePath + " fmt: " + fmt + " config: " + (config != null ? config.toString() : ""));
        int ret = 0;
        mOnRecordListener = null;
        mUseHdRedord = false;

        // Only mp4 can use HD recording, and only when isUseHdRedord accepts the current video
        // size and device.
        if ("mp4".equals(fmt)) {
            mUseHdRedord = isUseHdRedord(videoWidth, videoHeight);
            PlayerLogger.i(TAG, "startRecorder（）---isUseHdRedord ：" + mUseHdRedord + "--getVideoWidth():" + videoWidth + "--getVideoHeight:" + videoHeight);
            PlayerLogger.i(TAG, "ILiveCloudPlayer.RECORDER_FORMAT_MP4.equals(fmt):mUseHdRedord" + mUseHdRedord);
        }

        // Moving to HD recording needs the EGL swap path: the native surface is cleared and the
        // cached textures dropped, so the next setSurface builds the helper.
        if (!mUseSwapSurface && mUseHdRedord) {
            setSurface("recored", null);
            synchronized (QHVCPlayer.this) {
                mUseSwapSurface = true;
                mSurfaceTextureCheck = null;
                mSurfaceTextCache = null;
                if (mSurfaceRead != null) {
                    mSurfaceRead.release();
                    mSurfaceRead = null;
                }
            }
        }
        // Needs an open player, a non-empty path and format mov, gif or mp4; otherwise it returns
        // -1 without starting anything.
        if (mPlayerControl != null && mPlayerId != 0
                && !TextUtils.isEmpty(filePath)
                && (TextUtils.equals(fmt, "mov")
                || TextUtils.equals(fmt, "gif") || TextUtils.equals(fmt, "mp4"))) {
            mOnRecordListener = listener;

            // Normal recording is done natively, and startRecorder runs only when initRecorder
            // returns 0.
            if (!mUseHdRedord) {
                ret = mPlayerControl.initRecorder(filePath, fmt, config);
                if (ret == 0) {
                    ret = mPlayerControl.startRecorder();
                }
            } else {
                // 开启高清录屏
                mRecorderSDK = QHVCRecorderSDK.getInstance();
                mRecorderSDK.setSurfaceTextureListener(new QHVCRecorderSDK.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureCreated(SurfaceTexture texture) {
                        PlayerLogger.d(TAG, "QHVCRecorderSDK onSurfaceTextureCreated");

                        // Waits in 50 ms steps until setSurface has created the EGL helper, then
                        // gives it the recorder's texture as its second output.
                        while (mSurfaceTextureEGLSurface == null) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        mSurfaceTextureEGLSurface.setRecordSurface(texture);
                    }

                    @Override
                    public void onSurfaceTextureDestroyed(SurfaceTexture texture) {
                        PlayerLogger.d(TAG, "QHVCRecorderSDK onSurfaceTextureDestroyed ");
                    }

                    @Override
                    public void onFrameAvailable() {
                        PlayerLogger.d(TAG, "QHVCRecorderSDK onFrameAvailable ");
                    }
                });

                File file = new File(filePath);
                // The recorder gets the file's parent directory with a trailing slash and the file
                // name, the current video size, and the media "bitrate" value times 8000; e.g. 250
                // gives 2000000.
                mRecorderSDK.startRecord(mContext, file.getParent() + "/", file.getName(), videoWidth, videoHeight, (int) getMediaInformation().get("bitrate") * 1000 * 8, 30, 2);

                // Audio for HD recording arrives through onMessage, so the AAC callback is
                // registered here.
                startRecordAAC();
                ret = 0;
            }
            if (ret == 0) {
                isRecording = true;
            }
        } else {
            ret = -1;
        }

        return ret;
    }


    @Override
    public int stopRecorder() {
        int ret = 0;
        PlayerLogger.i(TAG, "stopRecorder");
        // The normal path needs an open player and returns the native result, or -1 without one;
        // the HD path always returns 0.
        if (!mUseHdRedord) {
            if (mPlayerControl != null && mPlayerId != 0) {
                isRecording = false;

                ret = mPlayerControl.stopRecorder();
            } else {
                ret = -1;
            }
        } else {

            // Stops the SDK recording, drops the recorder and stops the AAC callback; the record
            // surface is detached from the EGL helper.
            if (mRecorderSDK != null) {
                mRecorderSDK.stopRecording();
                mRecorderSDK = null;

                stopRecordAAC();
            }

            if (mSurfaceTextureEGLSurface != null) {
                mSurfaceTextureEGLSurface.setRecordSurface(null);
            }

            isRecording = false;
        }

        return ret;
    }

    /**
     * True only when cloud settings exist, GPWebrtcSettings enables hardware H264 encoding, the
     * settings allow hardware recording, the API level is at least KITKAT, and the video is at
     * least 360x640 in either orientation.
     */
    public boolean isUseHdRedord(int video_width, int video_height) {
        if (mPlayerSettings != null) {
            int enableHwEncode = GPWebrtcSettings.getInstance().getEnableLiveHwEncodeH264();
            boolean blackListSupport = true;
            if (enableHwEncode != 1) {
                //黑名单禁用
                blackListSupport = false;
            }
            int use_hw_record = mPlayerSettings.getUse_hw_record();

            // e.g. 640x360 and 360x640 both fit, but 480x480 doesn't, because one side must reach
            // 640.
            boolean sizeFit = (video_width >= 360 && video_height >= 640) || (video_height >= 360 && video_width >= 640);
            PlayerLogger.i(TAG, "use_hw_record=" + use_hw_record + " --blackListSupport: " + enableHwEncode + "-- Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT + "--sizeFit:" + sizeFit + "--width:" + video_width + "--heigth:" + video_height);
            if (use_hw_record == 0 || !blackListSupport || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !sizeFit) {
                blackListSupport = false;
            } else {
                blackListSupport = true;
            }
            return blackListSupport;
        } else {
            return false;
        }
    }

    /**
     * 启动录制AAC数据回调
     */
    private void startRecordAAC() {
        // The shared buffer is allocated once and kept; native is only asked to fill it when a
        // player is open, and setPlayerId registers it later when a PCM listener exists.
        PlayerLogger.d(TAG, "startRecordAAC");
        try {
            if (mAACByteBuffer == null) {
                mAACByteBuffer = ByteBuffer.allocateDirect(AAC_BUFFER_SIZE);
            }
            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.startRecordAAC(mAACByteBuffer, AAC_BUFFER_SIZE, System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止回调Audio数据
     */
    private void stopRecordAAC() {
        // Failures from the native call are printed, not thrown.
        PlayerLogger.d(TAG, "stopRecordAAC");
        // 停止录制
        try {
            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.stopRecordAAC();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getNativeVersion() {
        return PlayerControl.getNativeVersion();
    }

    /**
     * Runs on the looper chosen in the constructor. It handles both the native messages wrapped by
     * onPlayerMsg and the internal messages that carry their values in arg1 and arg2.
     */
    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAYER_NOTIFY:
                    if (msg.obj != null && msg.obj instanceof PlayerMsg) {
                        PlayerMsg pMsg = (PlayerMsg) msg.obj;
                        onPlayerMsgHandle(pMsg.handle, pMsg.command, pMsg.para1, pMsg.para2, pMsg.user);
                    }
                    break;
                case MSG_PLAYER_PREPARE:
                    mListenerInfo.onPreparedSafeCall();
                    break;

                case MSG_PLAYER_PROGRESS_CHANGE:
                    mListenerInfo.setOnProgressChangeSafeCall(msg.arg1, msg.arg2);
                    break;

                case MSG_PLAYER_COMPLETE:
                    mListenerInfo.onCompletionSafeCall();
                    break;

                case MSG_PLAYER_CACHE:
                    mListenerInfo.onBufferingUpdateSafeCall(msg.arg1);
                    break;

                case MSG_PLAYER_INFO:
                    mListenerInfo.onInfoSafeCall(msg.arg1, msg.arg2);
                    break;

                case MSG_PLAYER_ERROR:
                    mListenerInfo.onErrorSafeCall(msg.arg1, msg.arg2);
                    break;
            }
        }
    }

    /**
     * Holds the user's listeners and calls them null-safely. Most calls are skipped when the
     * player handle is 0, so events after stop are dropped; prepared and error calls don't check
     * the handle, so a scheduling error still reaches the error listener with handle 0.
     */
    static class ListenerInfo {

        private IQHVCPlayer.OnPreparedListener onPreparedListener;
        private IQHVCPlayer.OnCompletionListener onCompletionListener;
        private OnBufferingUpdateListener onBufferingUpdateListener;
        private IQHVCPlayer.OnSeekCompleteListener onSeekCompleteListener;
        private IQHVCPlayer.OnInfoListener onInfoListener;
        private IQHVCPlayer.OnErrorListener onErrorListener;
        private IQHVCPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
        private IQHVCPlayer.onProgressChangeListener onProgressChangeListener;
        private IQHVCPlayer.OnBufferingEventListener onBufferingEventListener;
        private IQHVCPlayerAdvanced.OnPlayerNetStatsListener onPlayerNetStatsListener;
        /**
         * Audio format is fetched on the first frame and then reused; a failed fetch is set back
         * to null and tried again on the next frame.
         */
        private AudioInfo audioInfo;

        private IQHVCPlayerAdvanced.OnAudioPCMListener onAudioPCMListener;

        private IQHVCPlayerAdvanced.OnUserDefinedDataListener onUserDefinedDataListener;

        QHVCPlayer qhvcPlayer;

        public ListenerInfo(QHVCPlayer qhvcPlayer) {
            this.qhvcPlayer = qhvcPlayer;
        }

        private int getHandle() {
            return qhvcPlayer != null ? qhvcPlayer.getHandle() : 0;
        }

        /**
         * Resets the shared buffer's position to 0 and its limit to size before each call, e.g.
         * size 512 exposes bytes 0 to 511.
         */
        private void onAudioFrameDataSafeCall(int channel, int pts, int size, ByteBuffer byteBuffer, long renderTime) {
            if (onAudioPCMListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    if (audioInfo == null) {
                        audioInfo = new AudioInfo();
                        int ret = qhvcPlayer.getAudioInfo(audioInfo);
                        if (ret != 0) {
                            audioInfo = null;
                            PlayerLogger.d(TAG, "get audio info failed.");
                        }
                    }

                    if (audioInfo != null) {
                        byteBuffer.position(0);
                        byteBuffer.limit(size);
                        onAudioPCMListener.onAudioPCM(handle, channel, byteBuffer, renderTime,
                                audioInfo.getChannel(), audioInfo.getSampleRate(), audioInfo.getBitsPerSample());
                    }
                }
            }
        }

        private void onBufferingEventStartSafeCall() {
            if (onBufferingEventListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingEventListener.onBufferingStart(handle);
                }

            }
        }

        private void onBufferingEventStopSafeCall() {
            if (onBufferingEventListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingEventListener.onBufferingStop(handle);
                }

            }
        }

        private void onBufferingEventProgressSafeCall(int progress) {
            if (onBufferingEventListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingEventListener.onBufferingProgress(handle, progress);
                }

            }
        }

        private void onPreparedSafeCall() {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        }

        private void onCompletionSafeCall() {
            if (onCompletionListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onCompletionListener.onCompletion(handle);
                }

            }
        }

        private void onBufferingUpdateSafeCall(int percent) {
            if (onBufferingUpdateListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingUpdateListener.onBufferingUpdate(handle, percent);
                }

            }
        }

        private void onSeekCompleteSafeCall() {
            if (onSeekCompleteListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onSeekCompleteListener.onSeekComplete(handle);
                }

            }
        }

        private void onInfoSafeCall(int what, int extra) {
            if (onInfoListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onInfoListener.onInfo(handle, what, extra);
                }

            }
        }

        /**
         * Returns the listener's answer, or false without a listener; callers here ignore the
         * result.
         */
        private boolean onErrorSafeCall(int errorType, int errorCode) {
            if (onErrorListener != null) {
                return onErrorListener.onError(getHandle(), errorType, errorCode);
            }

            return false;
        }

        private void onVideoSizeChangedSafeCall(int width, int height) {
            if (onVideoSizeChangedListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onVideoSizeChangedListener.onVideoSizeChanged(handle, width, height);
                }

            }
        }

        private void onUserDefinedDataSafeCall(byte[] data) {
            if (onUserDefinedDataListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onUserDefinedDataListener.onUserDefinedData(handle, data);
                }
            }
        }

        private void onPlayerNetStatsSafeCall(final long dvbps, final long dabps, final long dvfps, final long dafps, final long fps, final long bitrate, final long param1, final long param2, final long param3) {
            if (onPlayerNetStatsListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onPlayerNetStatsListener.onPlayerNetStats(handle, dvbps, dabps, dvfps, dafps, fps, bitrate, param1, param2, param3);
                }
            }
        }

        private void setOnProgressChangeSafeCall(int duration, int progress) {
            if (onProgressChangeListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onProgressChangeListener.onProgressChange(handle, duration, progress);
                }
            }
        }

    }

    /**
     * Carries the arguments of one onPlayerMsg call through the handler, so they can be handled on
     * the handler's looper.
     */
    static class PlayerMsg {

        public PlayerMsg(int handle, int command, long para1, long para2, int user) {
            this.handle = handle;
            this.command = command;
            this.para1 = para1;
            this.para2 = para2;
            this.user = user;
        }

        int handle;
        int command;
        long para1;
        long para2;
        int user;
    }
}
