/*
 * Adapts android.media.MediaPlayer to IQHVCPlayerAdvanced for on-demand playback of one source
 * string, and refuses live play types. It keeps its own copy of the MediaPlayer state machine in
 * mPlayerState, and each public call checks that state first, logging and returning instead of
 * calling MediaPlayer in a state it would reject. The expected order is setDataSource, then
 * setDisplay or setSurface, then prepareAsync, which attaches the MediaPlayer callbacks. When
 * onPrepared fires, the start position and mute are applied, and start begins a one-second Timer.
 * Each tick reads duration and position under the object lock and posts them to a main-looper
 * EventHandler, which calls the progress listener and, below API 17, simulates the first-frame
 * notice. release tears down the player, timer, handler and Surface; many advanced calls only log
 * and return -1, false or null, or throw.
 */
package com.qihoo.videocloud;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.FloatRange;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Surface;

import com.qihoo.livecloud.play.RecordConfig;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The single MediaPlayer is created in the constructor and never recreated, so one instance covers
 * one lifecycle that ends at release; after that every state check fails and setDataSource throws.
 */
final class MediaPlayerWrapper implements IQHVCPlayerAdvanced {

    private static final String TAG = "MediaPlayerWrapper";

    /**
     * Null only after release; every method that touches MediaPlayer tests this first.
     */
    private MediaPlayer mMediaPlayer = null;

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Created together with the Timer in startTimer on the main looper, so progress and simulated
     * info listeners are called on the main thread.
     */
    private EventHandler mHandler = null;

    /**
     * True from the prepareAsync call until onPrepared; the buffering-update adapter reads it to
     * drop a 100 percent report that arrives during preparation.
     */
    private boolean mPreparing = false;

    /**
     * Carries duration in arg1 and position in arg2, both in milliseconds, from the timer thread
     * to EventHandler.
     */
    private static final int MSG_PROGRESS_CHANGE = 1002;

    /**
     * Source-only IntDef listing the allowed values of mPlayerState; each value doubles as an
     * index into PLAYER_STATES.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_IDLE, STATE_INITIALIZED, STATE_PREPARING, STATE_PREPARED,
            STATE_STARTED, STATE_PAUSED, STATE_STOPPED, STATE_PLAYBACK_COMPLETED, STATE_END,
            STATE_ERROR})
    @interface MediaPlayerState {
    }

    private static final int STATE_IDLE = 0;

    private static final int STATE_INITIALIZED = 1;

    private static final int STATE_PREPARING = 2;

    private static final int STATE_PREPARED = 3;

    private static final int STATE_STARTED = 4;

    private static final int STATE_PAUSED = 5;

    private static final int STATE_STOPPED = 6;

    private static final int STATE_PLAYBACK_COMPLETED = 7;

    /**
     * Set only by release; setDataSource requires IDLE and no new MediaPlayer is created, so END
     * is never left.
     */
    private static final int STATE_END = 8;

    /**
     * Set by the MediaPlayer error callback; no code path leaves it except release, and most calls
     * refuse to run while in it.
     */
    private static final int STATE_ERROR = 9;

    /**
     * Must stay in the same order as the constants 0 to 9, because getPlayerStateStr indexes it
     * directly by state value.
     */
    private static final String PLAYER_STATES[] = {"IDLE", "INITIALIZED", "PREPARING", "PREPARED",
            "STARTED", "PAUSED", "STOPPED", "PLAYBACK_COMPLETED", "END", "ERROR"};

    /**
     * Read and written only through the synchronized getPlayerState and setPlayerState;
     * mPlayerStateStr is updated in the same step but is read without the lock in log lines.
     */
    private int mPlayerState = STATE_IDLE;
    private String mPlayerStateStr = PLAYER_STATES[STATE_IDLE];

    private boolean mMute = false;
    private float mVolume = 1.0f;

    /**
     * Lazily set to the MediaPlayer's hashCode by getPlayerId, and passed as the first argument of
     * every listener call; 0 means not yet computed or released.
     */
    private int mPlayerId = 0;

    /**
     * Start position in milliseconds taken from the "position" option; onPrepared seeks to it only
     * when it is greater than 0.
     */
    private int mSeekToInitValue = 0;

    /**
     * Set by start and cleared by release; isPaused needs it so that a player that was never
     * started does not count as paused.
     */
    private boolean mPlayedAtLeastOnce = false;

    /**
     * Holds the "renderMode" option when it is 0, 1 or 2; it is only stored and returned, never
     * passed to MediaPlayer.
     */
    private int mRenderMode = 0;

    /**
     * Remembers which SurfaceTexture mSurface wraps, so setSurface can reuse the Surface when the
     * same texture is passed again.
     */
    private SurfaceTexture mSurfaceTextCache = null;
    private Surface mSurface = null;

    private static final int MSG_QUERY_PLAYING_POSITION = 1001;
    /**
     * Polling interval for the simulated first-frame check: while the position is still 0, the
     * check repeats every 200 ms.
     */
    private static final int CONSTANT_MSG_QUERY_PLAYING_POSITION_DELAY = 200;//ms

    private static final int MSG_SIMULATE__MEDIA_INFO_VIDEO_RENDERING_START = 1000;

    /**
     * Set once when position polling is first scheduled, so later timer ticks do not schedule a
     * second polling chain; reset only by release.
     */
    private boolean mQueryPlayingPosition = false;
    /**
     * Set when the simulated render-start message has been posted or decided, which ends the
     * position polling.
     */
    private boolean mNotifyVideoRenderingMsg = false;
    /**
     * Shared by the real onInfo path and the simulated handler path, so the first-frame pair of
     * info calls is delivered at most once per lifecycle, whichever path arrives first.
     */
    private volatile boolean mReceiveRenderMsg = false;

    private IQHVCPlayer.OnPreparedListener mOnPreparedListener = null;
    private IQHVCPlayer.onProgressChangeListener mOnProgressChangeListener = null;
    private IQHVCPlayer.OnSeekCompleteListener mOnSeekCompleteListener = null;
    private IQHVCPlayer.OnCompletionListener mOnCompletionListener = null;
    private IQHVCPlayer.OnInfoListener mOnInfoListener = null;
    private IQHVCPlayer.OnErrorListener mOnErrorListener = null;
    private IQHVCPlayer.OnBufferingEventListener mOnBufferingEventListener = null;
    private IQHVCPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;
    private IQHVCPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = null;

    private OnAudioPCMListener mOnAudioPCMListener = null;
    private OnPlayerNetStatsListener mOnPlayerNetStatsListener = null;

    /**
     * Leaves the player in IDLE with no MediaPlayer callbacks attached; those are installed by
     * prepareAsync through initListener.
     */
    public MediaPlayerWrapper() {
        PlayerLogger.i(TAG, "MediaPlayerWrapper construction");

        mMediaPlayer = new MediaPlayer();
    }

    private synchronized int getPlayerState() {
        return mPlayerState;
    }

    /**
     * Returns the name for a valid state and an empty string for any out-of-range value, for
     * example 10 or -1.
     */
    private String getPlayerStateStr(int state) {
        String str = "";
        if (state >= 0 && state < PLAYER_STATES.length)
            str = PLAYER_STATES[state];
        return str;
    }

    /**
     * Installs adapters that turn MediaPlayer callbacks into IQHVCPlayer callbacks, each passing
     * getPlayerId() first. The listener fields are read when a callback fires, not when it is
     * installed, so a listener set after prepareAsync still takes effect.
     */
    private void initListener() {
        if (mMediaPlayer != null) {
            //MediaPlayer.onPrepared
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    PlayerLogger.d(TAG, "onPrepared");

                    // PREPARED must be set before the seek and mute below, because seekTo and
                    // setMute both refuse to run in PREPARING.
                    setPlayerState(STATE_PREPARED);
                    mPreparing = false;

                    //设置初始seek值
                    if (mSeekToInitValue > 0) {
                        // Runs in PREPARED, so the restart-after-completion branch inside seekTo
                        // is not taken and playback does not begin here.
                        seekTo(mSeekToInitValue);
                    }

                    //设置初始静音
                    if (mMute) {
                        // Reapplies a mute requested through the "mute" option before preparation,
                        // now that the state check in setMute lets it through and sets the volume
                        // to 0.
                        setMute(mMute);
                    }

                    // Notified last, so the caller's onPrepared sees a player that is already
                    // positioned and muted.
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared();
                    }
                }
            });

            //MediaPlayer.onSeekComplete  seek完成
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    PlayerLogger.d(TAG, "onSeekComplete");
                    if (mOnSeekCompleteListener != null) {
                        mOnSeekCompleteListener.onSeekComplete(getPlayerId());
                    }
                }
            });

            //MediaPlayer.onCompletion  播放结束
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerLogger.d(TAG, "onCompletion");
                    // When onError returns false, MediaPlayer goes on to call onCompletion; this
                    // check keeps the state at ERROR and suppresses the completion callback in
                    // that case.
                    if (getPlayerState() != STATE_ERROR) {
                        setPlayerState(STATE_PLAYBACK_COMPLETED);

                        if (mOnCompletionListener != null) {
                            mOnCompletionListener.onCompletion(getPlayerId());
                        }
                    } else {
                        PlayerLogger.w(TAG, "in error state receive complete msg, do nothing.");
                    }
                }
            });

            //MediaPlayer.onInfo    rendering start, buffering start/end
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    PlayerLogger.d(TAG, "onInfo. what: " + what + " extra: " + extra);
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            // Translated into two info calls, sent in this order with the fixed
                            // codes shown, and only for the first rendering-start event.
                            if (!mReceiveRenderMsg) {//仅首次报送
                                mReceiveRenderMsg = true;

                                if (mOnInfoListener != null) {
                                    PlayerLogger.i(TAG, "live first start.");
                                    mOnInfoListener.onInfo(getPlayerId(), 2001, 20001);
                                    PlayerLogger.i(TAG, "device render first frame.");
                                    mOnInfoListener.onInfo(getPlayerId(), 2011, 20001);
                                }
                            }
                            break;
                        // Buffering start and end go to the buffering-event listener instead of
                        // the info listener, so the info listener never sees these two codes.
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            if (mOnBufferingEventListener != null) {
                                mOnBufferingEventListener.onBufferingStart(getPlayerId());
                            }
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            if (mOnBufferingEventListener != null) {
                                mOnBufferingEventListener.onBufferingStop(getPlayerId());
                            }
                            break;
                        // Every other info code is passed through unchanged with its extra value.
                        default:
                            if (mOnInfoListener != null) {
                                mOnInfoListener.onInfo(getPlayerId(), what, extra);
                            }
                            break;
                    }
                    // Reports every info event as handled, even when no listener is set.
                    return true;
                }
            });

            //MediaPlayer.onError   错误逻辑
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    PlayerLogger.w(TAG, "onError. what: " + what + " extra: " + extra);
                    // Marks ERROR before notifying the listener, so the listener and any later
                    // calls already see the failed state.
                    setPlayerState(STATE_ERROR);
                    if (mOnErrorListener != null) {
                        // The listener's result is handed back to MediaPlayer: true marks the
                        // error as handled, while false, which is also returned when no listener
                        // is set, makes MediaPlayer call onCompletion, and that callback ignores
                        // it in ERROR.
                        return mOnErrorListener.onError(getPlayerId(), what, extra);
                    }

                    return false;
                }
            });

            //MediaPlayer.onVideoSizeChanged    视频数据状态
            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    PlayerLogger.d(TAG, "onVideoSizeChanged. width: " + width +
                            " height: " + height);
                    if (mOnVideoSizeChangedListener != null) {
                        mOnVideoSizeChangedListener.onVideoSizeChanged(getPlayerId(), width, height);
                    }
                }
            });

            //MediaPlayer.onBufferingUpdate     缓存进度
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerLogger.d(TAG, "onBufferingUpdate. percent: " + percent);

                    if (mOnBufferingUpdateListener != null) {
                        // Clamps to 0 to 100 before delivery, for example 105 becomes 100 and -3
                        // becomes 0.
                        if (percent < 0) {
                            percent = 0;
                        } else if (percent > 100) {
                            percent = 100;
                        }

                        // While preparing, only a value of exactly 100 is dropped; for example 40
                        // during preparation is delivered, and 100 after onPrepared is delivered.
                        if (!mPreparing || percent != 100)
                            mOnBufferingUpdateListener.onBufferingUpdate(getPlayerId(), percent);
                        else {
                            PlayerLogger.w(TAG, "onBufferingUpdate(100) invoked while in preparing state - ignoring");
                        }
                    }
                }
            });
        }
    }

    /**
     * Used only in the setDataSource log line: 1 reads as VOD and any other value as LIVE.
     */
    private String playTypeStr(int playType) {
        return playType == 1 ? "VOD" : "LIVE";
    }

    /**
     * set player state. IDLE(0),INITIALIZED(1), PREPARING(2), PREPARED( 3),
     * STARTED(4), PAUSED(5),STOPPED(6), PLAYBACK_COMPLETED(7), END(8), ERROR(9)
     */
    private synchronized void setPlayerState(int state) {
        mPlayerState = state;
        mPlayerStateStr = getPlayerStateStr(mPlayerState);
        PlayerLogger.i(TAG, "setPlayerState: " + mPlayerStateStr);
    }

    // Below API 17 the rendering-start info is simulated from the playing position.
    private void simulateMediaPlayerMsg(int duration, int position) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (position > 0) {
                if (!mNotifyVideoRenderingMsg) {
                    mNotifyVideoRenderingMsg = true;
                    if (mOnInfoListener != null) {
                        PlayerLogger.i(TAG, "query video rending status start. position: " + position);
                        mHandler.obtainMessage(MSG_SIMULATE__MEDIA_INFO_VIDEO_RENDERING_START).sendToTarget();
                    }
                }
            } else {
                if (!mNotifyVideoRenderingMsg && !mQueryPlayingPosition) {
                    mQueryPlayingPosition = true;
                    PlayerLogger.i(TAG, "query playing position start.");
                    mHandler.sendEmptyMessageDelayed(MSG_QUERY_PLAYING_POSITION, CONSTANT_MSG_QUERY_PLAYING_POSITION_DELAY);
                }
            }
        }
    }

    private void startTimer() {
        // Creates the handler, timer and task only when one of them is missing, so repeated start
        // calls, for example resuming after pause, reuse the running timer instead of stacking
        // another.
        if (mTimer == null || mTimerTask == null) {
            mHandler = new EventHandler(Looper.getMainLooper());
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Takes the same lock as release and setPlayerState, so a tick cannot read a
                    // MediaPlayer that release is destroying at the same moment.
                    synchronized (MediaPlayerWrapper.this) {
                        // Skips ticks while paused, stopped or completed; the timer keeps running,
                        // but no progress is posted.
                        if (null == mHandler || null == mMediaPlayer || !isPlaying()) {
                            return;
                        }

                        int duration = getDuration();
                        int position = getCurrentPosition();

                        // Skips when duration is 0, which happens before preparation, or when
                        // position is -1, which getCurrentPosition returns after a MediaPlayer
                        // exception.
                        if (duration <= 0 || position < 0) {
                            return;
                        }

                        simulateMediaPlayerMsg(duration, position);

                        if (null != mOnProgressChangeListener) {
                            // Packs both values into the message, so the progress listener runs on
                            // the main looper and not on the Timer thread.
                            Message msg = mHandler.obtainMessage(MSG_PROGRESS_CHANGE, duration, position);
                            msg.sendToTarget();
                        }
                    }
                }
            };

            // Runs the first tick immediately and then every 1000 ms at a fixed rate.
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
        }
    }

    /**
     * Only release calls this, so pause and stop leave the timer alive and rely on the isPlaying
     * check in the task to suppress its ticks.
     */
    private void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }

        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public int addToGroup(int groupId) {
        PlayerLogger.w(TAG, "addToGroup not support.");
        return -1;
    }

    @Override
    public void disableRender(boolean disable) {
        PlayerLogger.w(TAG, "disableRender not support. " + disable);
        throw new IllegalStateException("disableRender not support. " + disable);
    }

    @Override
    public int getCurrentPosition() {
        int position = 0;

        int state = getPlayerState();
        if (mMediaPlayer == null || state == STATE_PREPARING || state == STATE_ERROR) {
            PlayerLogger.w(TAG, "do not getCurrentPosition. state: " + mPlayerStateStr);
            return 0;
        }

        try {
            position = mMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            PlayerLogger.e(TAG, e.getMessage());
            position = -1;
        }
        return position;
    }

    @Override
    public int getDecoderMode() {
        PlayerLogger.w(TAG, "getDecoderMode");
        return 11;
    }

    @Override
    public int getDuration() {
        int duration = 0;

        int state = getPlayerState();
        if (mMediaPlayer == null || state == STATE_IDLE || state == STATE_INITIALIZED
                || state == STATE_PREPARING || state == STATE_ERROR) {
            PlayerLogger.w(TAG, "do not getDuration. state: " + mPlayerStateStr);
            return 0;
        }

        duration = mMediaPlayer.getDuration();
        return duration;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        PlayerLogger.w(TAG, "getMediaInformation not support.");
        return null;
    }

    @Override
    public int getPlayerId() {
        if (mMediaPlayer != null && mPlayerId == 0) {
            synchronized (this) {
                if (mMediaPlayer != null && mPlayerId == 0) {
                    mPlayerId = mMediaPlayer.hashCode();
                    PlayerLogger.d(TAG, "getPlayerId. " + mPlayerId);
                }
            }
        }
        return mPlayerId;
    }

    @Override
    public int getRenderMode() {
        return mRenderMode;
    }

    @Override
    public float getVolume() {
        PlayerLogger.d(TAG, "getVolume. ");
        return mMediaPlayer != null ? mVolume : 0;
    }

    @Override
    public boolean isMute() {
        PlayerLogger.d(TAG, "isMute.");
        return mMute;
    }

    @Override
    public boolean isPaused() {
        PlayerLogger.d(TAG, "isPaused.");
        return !isPlaying() && getCurrentPosition() > 1 && mPlayedAtLeastOnce;
    }

    @Override
    public boolean isPlaying() {
        // Returns false while preparing, in error or after release, and also when MediaPlayer
        // throws IllegalStateException.
        int state = getPlayerState();
        if (mMediaPlayer == null || state == STATE_PREPARING || state == STATE_ERROR) {
            PlayerLogger.w(TAG, "do not isPlaying. state: " + mPlayerStateStr);
            return false;
        }

        try {
            return mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            PlayerLogger.w(TAG, e.getMessage());
        }
        return false;
    }

    @Override
    public boolean isSystemMediaPlayer() {
        return true;
    }

    @Override
    public void pause() {
        PlayerLogger.d(TAG, "pause.");

        int state = getPlayerState();
        if (mMediaPlayer == null || state == STATE_IDLE
                || state == STATE_INITIALIZED || state == STATE_PREPARING
                || state == STATE_PREPARED || state == STATE_STOPPED || state == STATE_ERROR) {
            PlayerLogger.w(TAG, "do not pause. state: " + mPlayerStateStr);
            return;
        }

        try {
            mMediaPlayer.pause();
            setPlayerState(STATE_PAUSED);
        } catch (IllegalStateException e) {
            PlayerLogger.w(TAG, e != null ? e.getMessage() : "");
            throw e;
        }
    }

    @Override
    public void prepareAsync() {
        PlayerLogger.d(TAG, "prepareAsync.");

        int state = getPlayerState();
        // Preparation is allowed only from INITIALIZED or STOPPED, so stop followed by
        // prepareAsync re-prepares. PREPARING and mPreparing are set before the call and
        // restored if MediaPlayer refuses it.
        if (mMediaPlayer == null || state == STATE_IDLE
                || state == STATE_PREPARING || state == STATE_PREPARED
                || state == STATE_STARTED || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETED || state == STATE_ERROR) {
            PlayerLogger.w(TAG, "do not prepareAsync. state: " + mPlayerStateStr);
            return;
        }

        // Listeners are attached before preparation is requested. Each call replaces the
        // whole set on MediaPlayer.
        initListener();

        try {
            setPlayerState(STATE_PREPARING);
            mPreparing = true;
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            mPreparing = false;
            setPlayerState(state);
            PlayerLogger.w(TAG, e != null ? e.getMessage() : "");
            throw e;
        }
    }

    @Override
    public void release() {
        PlayerLogger.d(TAG, "release.");

        // The MediaPlayer is released and nulled under the lock the timer task holds, so a running
        // tick finishes first and later ticks skip at the null check. No new MediaPlayer is
        // created afterwards, so every later call is refused, and setDataSource throws.
        synchronized (this) {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            setPlayerState(STATE_END);

            stopTimer();
            if (null != mHandler) {
                // Drops pending progress, polling and simulated render messages, so none of them
                // reach a listener after release.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }

        // Options and first-frame flags return to their constructor defaults outside the lock.
        mMute = false;
        mVolume = 1.0f;
        mPlayerId = 0;
        mSeekToInitValue = 0;
        mPlayedAtLeastOnce = false;
        mNotifyVideoRenderingMsg = false;
        mQueryPlayingPosition = false;
        mReceiveRenderMsg = false;
        mRenderMode = 0;

        synchronized (this) {
            if (mSurface != null) {
                // The Surface was created by setSurface, so it is released here; the
                // SurfaceTexture belongs to the caller, so only the reference is dropped.
                mSurface.release();
                mSurface = null;
            }
            mSurfaceTextCache = null;
        }

    }

    @Override
    public void seekTo(int pos) {
        PlayerLogger.d(TAG, "seekTo. " + pos);

        int state = getPlayerState();
        if (mMediaPlayer == null || state == STATE_IDLE
                || state == STATE_INITIALIZED || state == STATE_PREPARING || state == STATE_STOPPED || state == STATE_ERROR) {
            PlayerLogger.w(TAG, "do not seekTo. state: " + mPlayerStateStr);
            return;
        }

        try {
            PlayerLogger.d(TAG, "do seekTo.");
            mMediaPlayer.seekTo(pos);
            // Seeking after playback has completed resumes playback: start moves the state to
            // STARTED and keeps the progress timer running.
            if(getPlayerState()==STATE_PLAYBACK_COMPLETED){
                start();
            }
        } catch (IllegalStateException e) {
            PlayerLogger.w(TAG, e != null ? e.getMessage() : "");
            throw e;
        }
    }

    @Override
    public void seekTo(int pos, boolean accurate) {
        PlayerLogger.w(TAG, "seekTo(not support accurate). " + pos + " " + accurate);
        seekTo(pos);
    }

    @Override
    public void setDataSource(int playType, @NonNull String sn, @NonNull String rid) throws IOException {
        setDataSource(playType, sn, rid, null, null);
    }

    @Override
    public void setDataSource(int playType, @NonNull String sn, @NonNull String rid, @NonNull String fileHash, @Nullable Map<String, Object> option) throws IOException {
        PlayerLogger.i(TAG, "setDataSource sn=" + sn + " playType=" + playTypeStr(playType));

        if (playType != 1) {
            throw new IllegalArgumentException("playType != IQHVCPlayerAdvanced.PLAYTYPE_VOD");
        }

        if (TextUtils.isEmpty(sn)) {
            throw new IllegalArgumentException("sn is empty!!!");
        }

        if (mMediaPlayer == null) {
            throw new IllegalStateException("mMediaPlayer == null");
        }

        //处理扩展参数
        if (null != option && !option.isEmpty()) {
            PlayerLogger.i(TAG, option.toString());

            Object value = option.get("position");
            if (value != null && value instanceof Integer) {
                if (playType == 1) {
                    // A value of 0 or less is stored but never applied, because onPrepared seeks
                    // only when the value is positive.
                    mSeekToInitValue = (int) value;
                } else {
                    PlayerLogger.e(TAG, "set data source. option position invalid!");
                }
            }

            value = option.get("positionAccurate");
            if (value != null && value instanceof Boolean) {
                PlayerLogger.w(TAG, "seekTo accurate not support!");
            }

            value = option.get("scheduleUrl");
            if (value != null && value instanceof String) {
                PlayerLogger.w(TAG, "schedule not support!");
            }

            value = option.get("renderMode");
            if (value != null && value instanceof Integer) {
                int renderMode = (int) value;
                // An out-of-range value, for example 3 or -1, is ignored, and the previous mode is
                // kept.
                if (renderMode >= 0 && renderMode <= 2) {
                    mRenderMode = renderMode;
                }
            }

            value = option.get("playMode");
            if (value != null && value instanceof Integer) {
                PlayerLogger.w(TAG, "play mode not support!");
            }

            value = option.get("mute");
            if (value != null && value instanceof Boolean) {
                // Only stored here; it is applied in onPrepared once MediaPlayer accepts volume
                // changes.
                mMute = (Boolean) value;
            }

            value = option.get("streamType");
            if (value != null && value instanceof String) {
                PlayerLogger.w(TAG, "stream type not support!");
            }

            value = option.get("previewDuration");
            if (value != null && value instanceof Integer) {
                PlayerLogger.w(TAG, "preview duration not support!");
            }

            value = option.get("decodeMode");
            if (value != null && value instanceof Integer) {
                PlayerLogger.w(TAG, "decode mode not support!");
            }
        }

        int state = getPlayerState();
        try {
            // Accepts a source only from IDLE; a second call logs and returns without an
            // exception, so the source cannot be replaced. IOException and other exceptions from
            // MediaPlayer propagate, and the state stays IDLE.
            if (mMediaPlayer != null && state == STATE_IDLE) {
                mMediaPlayer.setDataSource(sn);
                setPlayerState(STATE_INITIALIZED);
            } else {
                PlayerLogger.w(TAG, "do not setDataSource. state: " + mPlayerStateStr);
                return;
            }
        } catch (IllegalStateException e) {
            PlayerLogger.w(TAG, e != null ? e.getMessage() : "");
            throw e;
        }
    }

    @Override
    public void setDataSource(int playType, @NonNull String sn, @NonNull String rid, @Nullable Map<String, Object> option) throws IOException {
        setDataSource(playType, sn, rid, null, option);
    }

    @Override
    public void setDataSource(int playType, @NonNull String[] rids, @NonNull String[] sns, int defaultIndex, @NonNull String fileHash, @NonNull String s, @Nullable Map<String, Object> option) throws IOException {
        if (rids == null || sns == null) {
            throw new IllegalArgumentException("rid or sn is null");
        }

        if (rids.length != sns.length) {
            throw new IllegalArgumentException("rid.length != sn.length");
        }

        if (defaultIndex < 0 || defaultIndex >= sns.length) {
            throw new IllegalArgumentException("defaultIndex < 0 || defaultIndex >= sources.length");
        }

        setDataSource(playType, sns[defaultIndex], fileHash, s, option);
    }

    @Override
    public void setDisplay(ILiveCloudDisplay display) {
        PlayerLogger.d(TAG, "setDisplay.");

        if (display == null || !(display instanceof QHVCTextureView)) {
            PlayerLogger.w(TAG, "display: " + (display == null ? "" : display.toString()));
            return;
        }

        QHVCTextureView textureView = (QHVCTextureView) display;
        if (textureView.isAvailable()) {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            setSurface("setDisplay", surfaceTexture);
        } else {
            PlayerLogger.w(TAG, "textureView not isAvailable.");
        }
    }

    @Override
    public void setMute(boolean mute) {
        PlayerLogger.d(TAG, "setMute. " + mute);

        int state = getPlayerState();
        if (mMediaPlayer == null || state == STATE_PREPARING || state == STATE_ERROR) {
            PlayerLogger.w(TAG, "do not setMute. state: " + mPlayerStateStr);
            return;
        }

        mMute = mute;
        if (mute) {
            mMediaPlayer.setVolume(0, 0);
        } else {
            mMediaPlayer.setVolume(mVolume, mVolume);
        }
    }

    @Override
    public void setOnAudioPCMListener(OnAudioPCMListener listener) {
        PlayerLogger.w(TAG, "setOnAudioPCMListener not support.");
        mOnAudioPCMListener = listener;
    }

    @Override
    public void setOnBufferingEventListener(IQHVCPlayer.OnBufferingEventListener listener) {
        mOnBufferingEventListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(IQHVCPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(IQHVCPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(IQHVCPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(IQHVCPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnPlayerNetStatsListener(OnPlayerNetStatsListener listener) {
        PlayerLogger.w(TAG, "setOnPlayerNetStatsListener not support.");
        // Stored only; no network statistics are ever produced.
        mOnPlayerNetStatsListener = listener;
    }

    @Override
    public void setOnPreparedListener(IQHVCPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnProgressChangeListener(IQHVCPlayer.onProgressChangeListener listener) {
        mOnProgressChangeListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(IQHVCPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }


    @Override
    public void setOnVideoSizeChangedListener(IQHVCPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setPlayBackRate(float rate) {
        PlayerLogger.w(TAG, "setPlayBackRate not support.");
        throw new IllegalStateException("setPlayBackRate not support. " + rate);
    }

    @Override
    public int setResolutionAdapt(boolean enable, QHVCSwitchResolutionListener listener) {
        PlayerLogger.w(TAG, "setResolutionAdapt not support.");
        return -1;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        PlayerLogger.d(TAG, "setScreenOnWhilePlaying. " + screenOn);
        if (mMediaPlayer != null) {
            mMediaPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public void setSurface(String reason, SurfaceTexture surfaceTexture) {
        PlayerLogger.d(TAG, "setSurface. " + reason + " " + surfaceTexture);
        if (mMediaPlayer != null) {
            if (surfaceTexture != null) {
                //缓存surface对象
                if (surfaceTexture != mSurfaceTextCache) {
                    mSurfaceTextCache = surfaceTexture;
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                }
                if (mSurface == null) {
                    mSurface = new Surface(surfaceTexture);
                }
                mMediaPlayer.setSurface(mSurface);
            } else {
                mMediaPlayer.setSurface(null);
            }
        }
    }

    @Override
    public int setSurfaceViewport(int left, int top, int width, int height) {
        PlayerLogger.w(TAG, "setSurfaceViewport not support. "
                + left + " " + top + " " + width + " " + height);
        return -1;
    }

    @Override
    public void setVolume(@FloatRange(from = 0.0f, to = 1.0f) float volume) {
        PlayerLogger.d(TAG, "setVolume. " + volume);

        int state = getPlayerState();
        if (mMediaPlayer == null || state == STATE_ERROR) {
            PlayerLogger.w(TAG, "do not setVolume. state: " + mPlayerStateStr);
            return;
        }

        mVolume = volume;
        if (!mMute) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public boolean snapshot(String picPath) {
        PlayerLogger.w(TAG, "snapshot not support.");
        return false;
    }

    @Override
    public void start() {
        PlayerLogger.d(TAG, "start.");

        int state = getPlayerState();
        if (mMediaPlayer == null || state == STATE_IDLE
                || state == STATE_INITIALIZED || state == STATE_PREPARING || state == STATE_STOPPED || state == STATE_ERROR) {
            PlayerLogger.w(TAG, "do not start. state: " + mPlayerStateStr);
            return;
        }

        try {
            mMediaPlayer.start();
            setPlayerState(STATE_STARTED);
            mPlayedAtLeastOnce = true;
            startTimer();
        } catch (IllegalStateException e) {
            PlayerLogger.w(TAG, e != null ? e.getMessage() : "");
            throw e;
        }
    }

    @Override
    public int startRecorder(String filename, String filehash, RecordConfig recordConfig, OnRecordListener listener) {
        PlayerLogger.w(TAG, "startRecorder not support.");
        return -1;
    }

    @Override
    public void stop() {
        stop(0);
    }

    @Override
    public void stop(int clean) {
        PlayerLogger.d(TAG, "stop. " + clean);

        int state = getPlayerState();
        if (mMediaPlayer == null || state == STATE_IDLE
                || state == STATE_INITIALIZED || state == STATE_PREPARING || state == STATE_ERROR) {
            PlayerLogger.w(TAG, "do not stop. state: " + mPlayerStateStr);
            return;
        }

        try {
            mMediaPlayer.stop();
            setPlayerState(STATE_STOPPED);
        } catch (IllegalStateException e) {
            PlayerLogger.w(TAG, e != null ? e.getMessage() : "");
            throw e;
        }
    }

    @Override
    public int stopRecorder() {
        PlayerLogger.w(TAG, "stopRecorder not support.");
        return -1;
    }

    @Override
    public void switchResolution(int resolution, QHVCSwitchResolutionListener listener) {
        PlayerLogger.w(TAG, "switchResolution not support.");
    }

    @Override
    public int switchResolutionStop(String reason) {
        PlayerLogger.w(TAG, "switchResolutionStop not support.");
        return -1;
    }

    /**
     * Runs on the main looper and serves three messages: progress reports from the timer, the 200
     * ms position polling, and the simulated first-frame notice.
     */
    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int duration = 0;
            int position = 0;
            switch (msg.what) {
                case MSG_PROGRESS_CHANGE:
                    PlayerLogger.d(TAG, "onProgressChange. state: "
                            + mPlayerStateStr + " duration : " + msg.arg1 + " position : " + msg.arg2);
                    // Passes the duration and position captured on the timer thread, not fresh
                    // values.
                    if (null != mOnProgressChangeListener)
                        mOnProgressChangeListener.onProgressChange(getPlayerId(), msg.arg1, msg.arg2);
                    break;

                // Polls until playback shows a positive position. For example, with duration 60000
                // and position 0 it reschedules itself in 200 ms; with position 180 it posts the
                // render-start message. When playback is not running, it stops without
                // rescheduling, and later timer ticks post the notice directly once the position
                // is positive.
                case MSG_QUERY_PLAYING_POSITION:
                    PlayerLogger.i(TAG, "query playing position.(for notify MEDIA_INFO_VIDEO_RENDERING_START)");
                    if (!mNotifyVideoRenderingMsg) {
                        if (isPlaying()) {
                            duration = getDuration();
                            position = getCurrentPosition();
                            if (duration > 0 && position > 0) {
                                mNotifyVideoRenderingMsg = true;//不再询问playing position
                                // The null checks cover a message handled after release has
                                // cleared mHandler.
                                if (mHandler != null) {
                                    PlayerLogger.i(TAG, "duration: " + duration + " position: " + position);
                                    mHandler.sendEmptyMessage(MSG_SIMULATE__MEDIA_INFO_VIDEO_RENDERING_START);
                                }
                            } else {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessageDelayed(MSG_QUERY_PLAYING_POSITION, CONSTANT_MSG_QUERY_PLAYING_POSITION_DELAY);
                                }
                            }
                        } else {
                            if (mHandler != null) {
                                mHandler.removeMessages(MSG_QUERY_PLAYING_POSITION);
                            }
                        }
                    }
                    break;

                // Uses the same once-only flag as the real onInfo path, so the first-frame pair is
                // delivered once whichever path runs first.
                case MSG_SIMULATE__MEDIA_INFO_VIDEO_RENDERING_START:
                    PlayerLogger.i(TAG, "receive MSG_SIMULATE__MEDIA_INFO_VIDEO_RENDERING_START.");
                    if (!mReceiveRenderMsg) {//仅首次报送
                        mReceiveRenderMsg = true;

                        if (mOnInfoListener != null) {
                            PlayerLogger.i(TAG, "[simulate] live first start.");
                            mOnInfoListener.onInfo(getPlayerId(), 2001, 20001);
                            PlayerLogger.i(TAG, "[simulate] device render first frame.");
                            mOnInfoListener.onInfo(getPlayerId(), 2011, 20001);
                        }
                    }
                    break;
            }
        }
    }
}
