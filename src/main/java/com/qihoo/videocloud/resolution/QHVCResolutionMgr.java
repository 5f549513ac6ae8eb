/*
 * Prepares a second player on a new stream address in the background so playback can move to it,
 * and reports the outcome through OnSwitchListener. switchResolution checks its input, builds and
 * opens the second PlayerControl, tags it with a derived session id, and then either starts it
 * under a timeout timer or, when forced, hands it straight to the listener. The second player's
 * callback and the timer task race for mRunFlag under a lock. The first video-ready message pauses
 * and mutes the player and reports it opened; a timeout either reports an error and closes it, or
 * reports an open-live timeout. mStatus tracks the stage, and resetValueWithClosePlayer closes the
 * player and clears state.
 */
package com.qihoo.videocloud.resolution;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.QHVCPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCResolutionMgr {
    private static final String TAG = "QHVCResolutionMgr";

    public static final int REAL_SWITCH_TIME_DIFF = 2000;
    public static final int HANCLE_SWITCH_DELAY = 5000;

    private Context mContext;
    private OnSwitchListener mListener;

    private int mSecondPlayerId;
    private int mSecondPausePosition;
    private PlayerControl mSecondPlayerCtrl;
    private String mUrl;
    /**
     * 切换位置
     */
    private int mSeekTo;
    private String mNewSessionId;
    /**
     * Holds a PrepareStatus value, set just before each listener callback that hands over the
     * second player and read back through getSecondPlayer.
     */
    private volatile int mPrepareStatus;

    /**
     * Holds a SwitchStatus value; written only through updateStatus but read directly by the guard
     * in resetValueWithClosePlayer.
     */
    private volatile int mStatus = SwitchStatus.INVALID;

    /**
     * 回调的 Video Is Ready
     */
    private volatile boolean mIsReceiveVideoIsReady = false;

    private QHVCSdkConfig mSdkConfig;
    /**
     * Counts derived session ids; resetValue does not clear it, so the numbering keeps rising
     * across switches made by the same manager.
     */
    private int mSwitchCount = 0;
    /**
     * Buffering state for replayStatusUpdate: whether a buffering period is open and when it
     * began, in milliseconds.
     */
    private boolean mBufferingUpdate = false;
    private long   mBufferingStartTick = 0;

    /**
     * Chooses what openPlayerTimeout does: when true, a timeout is an error and the player is
     * closed; when false, the open player is handed over as an open-live timeout.
     */
    private volatile boolean mIsResolutionAdapt = false;

    /**
     * 强制清晰度切换，不考虑buffer数据和配置
     */
    private boolean mIsForce = false;

    /**
     * Stages of one switch, in order; values 0 to 9 also index STATUS_STR.
     */
    public interface SwitchStatus {
        int INVALID         = 0;
        int PREPARE         = 1;
        int PLAYER_CREATED  = 2;
        int PLAYER_OPENING  = 3;
        int PLAYER_OPENED   = 4;
        int WAITING_SWITCH  = 5;
        int SWITCHING       = 6;
        int SWITCH_SUCCESS  = 7;
        int SWITCH_FAILED   = 8;
        int RELEASE         = 9;
    }

    /**
     * Records how the second player reached the listener: forced before opening, after a timeout,
     * or after its first video frame.
     */
    public interface PrepareStatus {
        int NOT_OPEN         = 0;
        int OPEN_LIVE_TIMEOUT   = 1;
        int VIDEO_IS_READY       = 2;
    }

    /**
     * Indexed by SwitchStatus value in updateStatus, so the entries must stay in the same order as
     * those constants.
     */
    private static final String[] STATUS_STR = {
            "switch-invalid",
            "switch-prepare",
            "switch-playerCreated",
            "switch-playerOpening",
            "switch-playerOpened",
            "switch-waitingSwitch",
            "switch-switching",
            "switch-switchSuccess",
            "switch-switchFailed",
            "switch-release"
    };

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

	/*
	 * mRunFlag 值：
	 * 0--在时间范围内，没有保存库返回以及超时
	 * 1--超时
	 * 2--在时间范围内，收到库返回
	 */
    private Lock lock = new ReentrantLock();
    private static final int RUN_FLAG_INVALID   = 0;
    private static final int RUN_FLAG_TIMER_RUN = 1;
    private static final int RUN_FLAG_OTHER     = 2;
    /**
     * Claimed once per open by whichever of the timer task and the video-ready message first finds
     * it RUN_FLAG_INVALID; the value is checked again under the lock so only one claim succeeds,
     * and the other path then skips its work.
     */
    private volatile int mRunFlag = RUN_FLAG_INVALID;

    /**
     * onPlayerOpened and openLiveTimeout both pass the second player's handle and control to the
     * caller; onError always receives code -2 from this class.
     */
    public interface OnSwitchListener {
        void onPlayerOpened(int playerId, PlayerControl playerCtrl, int pausePosition, String url);
        void onError(int errorCode, String msg);
        void openLiveTimeout(int handle, PlayerControl control, String dataSourceUrl);
    }

    /**
     * Plain value holder returned by getSecondPlayer.
     */
    public static class SecondPlayerInfo {
        public int playerId;
        public PlayerControl control;
        public int position;
        public String url;
        public int prepareStatus;
        public String sessionId;

        public SecondPlayerInfo(int id, PlayerControl player, int pausePosition, String url, int prepareStatus, String sessionId) {
            playerId = id;
            control = player;
            position = pausePosition;
            this.url = url;
            this.prepareStatus = prepareStatus;
            this.sessionId = sessionId;
        }
    }

    public SecondPlayerInfo getSecondPlayer() {
        // Builds a new snapshot from the current fields on each call; the returned object's fields
        // do not follow later changes to the manager.
        return new SecondPlayerInfo(mSecondPlayerId, mSecondPlayerCtrl, mSecondPausePosition, mUrl, mPrepareStatus, mNewSessionId);
    }

    /**
     * With a current id, appends a running count: "abc" gives "abc__switch_1", then
     * "abc__switch_2" on the next switch.
     */
    private String getResolutionNewSessionId(String currentSessionId) {
        String newId = null;
        if (!TextUtils.isEmpty(currentSessionId)) {
            mSwitchCount++;
            newId = currentSessionId + "__switch_" + mSwitchCount;
        } else {
            // With no current id, hashes the time plus a random int instead, and mSwitchCount is
            // not advanced.
            newId = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()));
        }
        Logger.d(TAG, "new sid: " + newId);
        return newId;
    }

    /**
     * Attached to the second player in switchResolution; it acts only on audio-ready, video-ready,
     * the listed error commands and buffering updates.
     */
    private PlayerCallback secondPlayerCallback = new PlayerCallback() {

        @Override
        public void onUserDefineData(int handle, byte[] data, int length) {
        }

        @Override
        public void onUpdateStatus(int handle, int cacheDuration, int framerate, int displayLag, int momeryUsed,
                                   int outputDts, int restoreFrames, int inputFramerate, int bitrate, int gopSize) {

        }

        @Override
        public void onMessage(int handle, int msg, int para1, int para2, int para3, long para4, long para5) {

        }

        @Override
        public void onUpdateGPPlayState(int handle, long current, long total, long currentHot) {
        }

        @Override
        public void onPlayerMsg(int playerId, int command, long para1, long para2, int user) {
            PlayerLogger.v(TAG, "[handle]: " + playerId + " command=" + command + " para1=" + para1 + " para2=" + para2 + " user=" + user);
            switch (command) {
                case -992: // JPLAYER_MSG_AUDIO_IS_READY
                    PlayerLogger.v(TAG, "[handle]: " + playerId + " JPLAYER_MSG_AUDIO_IS_READY.");
                    // Mutes as soon as audio is ready, so the second player makes no sound while
                    // it is prepared in the background.
                    if (mSecondPlayerCtrl != null)
                        mSecondPlayerCtrl.setMute(true);
                    break;

                case -999: // JPLAYER_MSG_VIDEO_IS_READY
                    PlayerLogger.v(TAG, "[handle]: " + playerId + " JPLAYER_MSG_VIDEO_IS_READY. para1: " + para1);
                    // Only the first video-ready message per open is handled; resetValue clears
                    // this flag for the next switch.
                    if (!mIsReceiveVideoIsReady) {
                        mIsReceiveVideoIsReady = true;
                        if (mRunFlag == RUN_FLAG_INVALID) {
                            lock.lock();
                            try {
                                if (mRunFlag == RUN_FLAG_INVALID) {
                                    mRunFlag = RUN_FLAG_OTHER;
                                }
                            } finally {
                                lock.unlock();
                            }
                        }
                        // Continues only if this message won the flag; if the timer already fired,
                        // or a forced switch set RUN_FLAG_TIMER_RUN, nothing more is done.
                        if (RUN_FLAG_OTHER == mRunFlag) {
                            // Stops the timeout timer so it no longer runs for this open.
                            unInitTimer();
                            PlayerLogger.v(TAG, "JPLAYER_MSG_VIDEO_IS_READY run");

                            // para1 of the video-ready message is taken as the position at which
                            // the player is paused and is passed to the listener.
                            mSecondPausePosition = (int) para1;
                            mSecondPlayerCtrl.setMute(true);
                            mSecondPlayerCtrl.pause(-1);
                            // 更新切换状态：player-opened
                            updateStatus(SwitchStatus.PLAYER_OPENED);

                            if (mListener != null) {
                                // The prepare status is only updated when a listener exists to
                                // receive it.
                                mPrepareStatus = PrepareStatus.VIDEO_IS_READY;
                                PlayerLogger.e(TAG, "video is ready. playerId: " + mSecondPlayerId + " prepare status: " + mPrepareStatus + " url: " + mUrl);
                                mListener.onPlayerOpened(mSecondPlayerId, mSecondPlayerCtrl, mSecondPausePosition, mUrl);
                            }
                        } else {
                            PlayerLogger.v(TAG, "JPLAYER_MSG_VIDEO_IS_READY not run");
                        }
                    }

                    break;

                // 错误消息：关闭第二个播放器
                case -1001:
                // Any of these commands reports error -2 with the message details, then closes the
                // second player.
                case -1000:
                case -989:
                case -987:
                case -975:
                case -931:
                case -930:
                case -800:

                    PlayerLogger.d(TAG, "[handle]: " + playerId + " command: " + command + " para1: " + para1 + " para2: " + para2 + " user: " + user);
                    if (mListener != null) {
                        mListener.onError(-2, "handle: " + playerId + " command: " + command + " para1: " + para1 + " para2: " + para2 + " user: " + user);
                    }

                    if (mContext != null) {
                        // Posts the reset to the main looper at the front of its queue, so the
                        // player is closed on the main thread ahead of other pending work rather
                        // than inside this callback; nothing is posted once mContext has been
                        // cleared by a reset.
                        Handler handler = new Handler(mContext.getMainLooper());
                        handler.postAtFrontOfQueue(new Runnable() {
                            public void run() {

                                PlayerLogger.d(TAG, "run. second player. reset value with close player.");
                                resetValueWithClosePlayer();
                            }
                        });
                    }
                    break;

                case -996: // buffering update
                    // Buffering messages are only logged; they do not change the switch status.
                    replayStatusUpdate(playerId, command, para1, para2, user);
                    break;

                default:
                    break;
            }
        }

        // The first user == 1 marks buffering start; later user == 1 messages only log progress, and
        // user == 0 ends it and logs the time spent.
        private void replayStatusUpdate(int playerId, int command, long para1, long para2, int user){
            if (user == 1 && mBufferingUpdate) {
                int percent = 0;
                if (para2 > 0 && para1 > 0) {
                    // Example: para1 = 30, para2 = 120 gives 25. The log caps the value at 100; zero or
                    // negative inputs give 0.
                    percent = (int) (para1 * 100 / para2);
                }
                PlayerLogger.v(TAG, "[handle]: " + playerId + " progress: " + (percent <= 100 ? percent : 100));
            } else {
                if (user == 1) {
                    mBufferingUpdate = true;
                    PlayerLogger.d(TAG, "[handle]: " + playerId + " onBufferingUpdate Buffer.START");
                    mBufferingStartTick = System.currentTimeMillis();
                }
                // A stop message with no open buffering period is ignored.
                if (user == 0 && mBufferingUpdate) {
                    mBufferingUpdate = false;
                    PlayerLogger.d(TAG, "[handle]: " + playerId + " onBufferingUpdate Buffer.STOP use tick: " +
                            (System.currentTimeMillis() - mBufferingStartTick));
                }
            }
        }
    };

    /**
     * Resets the run flag and creates the timer and task if absent; when a task already exists,
     * nothing new is scheduled.
     */
    private void initTimer(long playerOpenTimeout) {
        long timeout = 0;
        mRunFlag = RUN_FLAG_INVALID;

        if (mTimer == null) {
            PlayerLogger.d(TAG, "initTimer. for open player");
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                public void run() {
                    openPlayerTimeout();
                }
            };

            // 未指定或不小于7秒时用6秒，否则提前1秒（不小于0）
            if (playerOpenTimeout <= 0 || playerOpenTimeout - 6000 >= 1000) {
                // Example: 10000 or 7000 give 6000, as does 0 (not given).
                timeout = 6000;
            } else {
                // Example: 3000 gives 2000; 500 gives -500, clamped to 0, so the task runs at
                // once.
                timeout = playerOpenTimeout - 1000;
                if (timeout < 0) {
                    timeout = 0;
                }
            }

            Logger.i(TAG, "switch param delay: " + playerOpenTimeout + " real delay: " + timeout);
            // One-shot schedule; the task runs openPlayerTimeout on the timer's own thread.
            mTimer.schedule(mTimerTask, timeout);
        }
    }

    private void openPlayerTimeout() {
        PlayerLogger.d(TAG, "timer run. open player timeout! ");
        if (mRunFlag == RUN_FLAG_INVALID) {
            lock.lock();
            try {
                if (mRunFlag == RUN_FLAG_INVALID) {
                    mRunFlag = RUN_FLAG_TIMER_RUN;
                }
            } finally {
                lock.unlock();
            }
        }

        if (RUN_FLAG_TIMER_RUN == mRunFlag) {
            PlayerLogger.d(TAG, "run");
            // In adaptive mode a timeout is an error and the player is closed; otherwise the
            // player stays open in PLAYER_OPENING and is handed to the listener.
            if (mIsResolutionAdapt) {
                if (mListener != null) {
                    mListener.onError(-2, "playerId: " + mSecondPlayerId + " open timeout!");
                }
                resetValueWithClosePlayer();
            } else {
                if (mListener != null) {
                    mPrepareStatus = PrepareStatus.OPEN_LIVE_TIMEOUT;
                    PlayerLogger.e(TAG, "open live timeout. playerId: " + mSecondPlayerId + " prepare status: " + mPrepareStatus + " url: " + mUrl);
                    mListener.openLiveTimeout(mSecondPlayerId, mSecondPlayerCtrl, mUrl);
                }
            }

        } else {
            PlayerLogger.d(TAG, "not run");
        }
    }

    /**
     * Cancels both the task and the timer thread and nulls them, so the next initTimer starts
     * fresh; any exception is only logged.
     */
    private void unInitTimer() {
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }

            if (mTimer != null) {
                PlayerLogger.d(TAG, "unInitTimer. for open player");

                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            PlayerLogger.d(TAG, "unInitTimer." + e.getMessage());
        }
    }

    public synchronized int getSwitchStatus() {
        return mStatus;
    }

    public synchronized void updateStatus(int status) {
        mStatus = status;
        String str = null;
        // Example: status 7 logs "switch-switchSuccess"; an out-of-range value such as 12 logs
        // "12".
        if (mStatus >= 0 && mStatus < STATUS_STR.length) {
            str = STATUS_STR[status];
        } else {
            str = mStatus + "";
        }
        PlayerLogger.d(TAG, str);
    }

    public synchronized boolean isUnStart() {
        return (mStatus == SwitchStatus.INVALID);
    }

    /**
     * Clears per-switch state and the timer without closing the player; mUrl, mSeekTo,
     * mNewSessionId, mPrepareStatus and mSwitchCount keep their values.
     */
    public void resetValue() {
        PlayerLogger.d(TAG, "reset flag.");
        unInitTimer();
        mListener = null;
        mSecondPlayerCtrl = null;
        mSecondPlayerId = 0;
        mIsReceiveVideoIsReady = false;
        mContext = null;
        mSecondPausePosition = 0;
        updateStatus(SwitchStatus.INVALID);
        mRunFlag = RUN_FLAG_INVALID;
        mIsForce = false;
    }

    /**
     * 重置数值，同时关闭播放器。
     */
    public void resetValueWithClosePlayer() {
        // Nothing to close before a switch starts or after release, so repeated calls return here.
        if (mStatus == SwitchStatus.INVALID || mStatus == SwitchStatus.RELEASE) {
            return;
        }

        PlayerLogger.d(TAG, "reset value with close player.");
        // Status moves to RELEASE first, so a call that reaches the guard after this point returns
        // early.
        updateStatus(SwitchStatus.RELEASE);

        // Takes a local copy to lock on, then checks the field again inside the lock before
        // closing and clearing it.
        PlayerControl playerCtrl = mSecondPlayerCtrl;
        if (playerCtrl != null) {
            synchronized (playerCtrl) {
                if (mSecondPlayerCtrl != null) {
                    PlayerLogger.d(TAG, "release resource. player close: " + mSecondPlayerCtrl);
                    mSecondPlayerCtrl.close(0);
                    mSecondPlayerCtrl = null;
                }
            }
        }
        // resetValue ends with the status back at INVALID, ready for the next switch.
        resetValue();
    }

    /**
     * When set, switchResolution hands the second player over before starting it and without a
     * timer.
     */
    public synchronized boolean isForceSwitch() {
        PlayerLogger.d(TAG, "get switch force: " + mIsForce);
        return mIsForce;
    }

    public synchronized void setForceSwitch(boolean isForce) {
        mIsForce = isForce;
        PlayerLogger.d(TAG, "set switch force: " + isForce);
    }

    /**
     * 创建第二个播放器并打开新清晰度的地址
     */
    public void switchResolution(Context context, QHVCPlayer qhVideoLive, QHVCSdkConfig sdkConfig,
                                 String cid, String sid, PlayerSettings playerSetting, int cdnType, String dataSourceUrl, int seekTo,
                                 OnSwitchListener listener, boolean isResolutionAdapt, long delay) {

        // Logging only; the switch itself begins below.
        if (Logger.LOG_ENABLE) {
            Logger.i(TAG, "switch resolution. switch position: " + seekTo + " newUrl: " + dataSourceUrl + " " +  Thread.currentThread().getName());
        }
        // Set before validation so that, on bad input, resetValueWithClosePlayer passes its guard
        // and returns the status to INVALID.
        updateStatus(SwitchStatus.PREPARE);

        if (context == null || sdkConfig == null || TextUtils.isEmpty(cid) ||
                TextUtils.isEmpty(dataSourceUrl)) {
            PlayerLogger.e(TAG, "switch resolution input param invalid!");
            resetValueWithClosePlayer();
            if (listener != null) {
                listener.onError(-2, "input param invalid");
            }
            return;
        }

        // Fields are stored only after the input passes the check above.
        mContext = context;
        mUrl = dataSourceUrl;
        mSeekTo = seekTo;
        mListener = listener;
        mIsResolutionAdapt = isResolutionAdapt;
        mSdkConfig = sdkConfig;

        mSecondPlayerCtrl = new PlayerControl();
        PlayerLogger.d(TAG, "switch resolution. create player: " + mSecondPlayerCtrl);
        mSecondPlayerCtrl.setUid(sdkConfig.getUserId());
        mSecondPlayerCtrl.setCid(cid);
        mSecondPlayerCtrl.setSN(dataSourceUrl);
        // 获取切换清晰度时新的 sid : sid__switch_X
        mNewSessionId = getResolutionNewSessionId(sid);
        // The derived id is used both for the player and for the Stats session started below.
        mSecondPlayerCtrl.setSid(mNewSessionId);

        try {
            final int PlayType = 1;
            Map<String, String> map = new HashMap<String, String>();
            map.put("module", "player");
            map.put("m_ver", QHVCPlayer.getVersion());
            map.put("so_ver", QHVCPlayer.getNativeVersion());
            Stats.sessionStart(mNewSessionId, sdkConfig.getUserId(), cid, sdkConfig.getNetworkType(), dataSourceUrl, map);
            // openHls returns the new player's handle; 0 is treated as failure.
            int secondPlayId = mSecondPlayerCtrl
                    .openHls(dataSourceUrl, 1, mSeekTo, true, PlayType);

            if (secondPlayId != 0) {
                PlayerLogger.d(TAG, "open hls handle=" + secondPlayId + " seekto=" + mSeekTo);
                updateStatus(SwitchStatus.PLAYER_CREATED);
                // Player config is applied under the new handle and session id before the callback
                // is attached.
                qhVideoLive.setPlayerControlConfig(mSecondPlayerCtrl, secondPlayId, mNewSessionId);
                mSecondPlayerId = secondPlayId;
                mSecondPlayerCtrl.playerSetting(playerSetting);
                // 设置新播放器的回调 _second
                mSecondPlayerCtrl.setCallback(secondPlayerCallback);

                PlayerLogger.d(TAG, "second player startLive.");
                // Forced: startLive is not called and no timer is set; setting RUN_FLAG_TIMER_RUN
                // makes any later video-ready message do nothing, and the listener gets the
                // control with status NOT_OPEN.
                if (mIsForce) {
                    mRunFlag = RUN_FLAG_TIMER_RUN;
                    updateStatus(SwitchStatus.PLAYER_OPENING);
                    if (mListener != null) {
                        mPrepareStatus = PrepareStatus.NOT_OPEN;
                        PlayerLogger.e(TAG, "force switch. playerId: " + secondPlayId + " prepare status: " + mPrepareStatus + " url: " + mUrl);
                        mListener.openLiveTimeout(mSecondPlayerId, mSecondPlayerCtrl, mUrl);
                    }
                } else {
                    // Normal path: start playback, then arm the timeout with the caller's delay;
                    // the video-ready message or the timer completes the switch.
                    mSecondPlayerCtrl.startLive();
                    // 更新切换状态：player-opening
                    updateStatus(SwitchStatus.PLAYER_OPENING);
                    // 初始化超时timer
                    initTimer(delay);
                }
            } else {
                PlayerLogger.e(TAG, "openHls failed.");
                if (listener != null) {
                    listener.onError(-2, "openHls failed.");
                }
                // The listener is notified before the reset, through the parameter, since the
                // reset clears mListener.
                resetValueWithClosePlayer();
            }

        } catch (Exception e) {
            PlayerLogger.e(TAG, "exception: " + e.getMessage());
            if (listener != null) {
                listener.onError(-2, e == null ? "" : e.getMessage());
            }
            // Any exception while opening reports -2 and closes whatever player was created.
            resetValueWithClosePlayer();
        }
    }
}
