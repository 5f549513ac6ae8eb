/*
 * Hosts a render surface in a FrameLayout and drives one media player through the STATE_* values
 * held in playState, sending play, stay, finish and error analytics as it goes. Control calls such
 * as openVideo, start, pause, seekTo and release update playState on the caller's thread. Player
 * work (open, prepare, release, mute) goes to one static HandlerThread through runOnPlayerThread
 * or playerHandler. Player callbacks for completion, error and info are posted back to the main
 * thread through mainHandler. Device orientation callbacks are debounced into
 * OrientationChangeTask, which tells the OrientationChangedListener to go full or small screen,
 * and static helpers reach the shared instance kept by VideoPlayerManager for the main activity.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.analytics.NativeReportingManager;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.VideoInfoRequest;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.speech.AudioPlayer;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;

import java.util.List;

public class VideoView extends FrameLayout implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, DeviceOrientationHelper.OrientationChangeCallback {
    // 视频播放出错
    public static final int STATE_ERROR = -1;
    // 空闲
    public static final int STATE_IDLE = 0;
    // 播放器准备中
    public static final int STATE_PREPARING = 1;
    // 播放器准备完毕
    public static final int STATE_PREPARED = 2;
    // 播放状态
    public static final int STATE_PLAYING = 3;
    // 暂停状态
    public static final int STATE_PAUSED = 4;
    // 用户暂停状态
    public static final int STATE_USER_PAUSED = 6;
    // 播放完毕
    public static final int STATE_PLAYBACK_COMPLETED = 5;


    /**
     * 播放器操作统一在此单一线程的handler中执行
     */
    private static final HandlerThread playerThread = new HandlerThread("media_player");
    /**
     * Every VideoView instance shares this handler and its single thread, so player work from all
     * instances runs one task at a time, in post order.
     */
    private static final Handler playerHandler;

    static {
        // The thread is started before its looper is read, because HandlerThread.getLooper returns
        // null for a thread that is not alive.
        playerThread.start();
        playerHandler = new Handler(playerThread.getLooper());
    }

    /**
     * May be null; each use of it is null-checked, except setMediaController, which requires a
     * non-null controller.
     */
    IMediaController mMediaController;
    IRenderView renderView;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Compared only by equality against the STATE_* constants, so their numeric order (USER_PAUSED
     * is 6, COMPLETED is 5) does not matter.
     */
    int playState = STATE_IDLE;
    int mVideoWidth;
    int mVideoHeight;
    /**
     * Last percent from onBufferingUpdate; openVideo resets it to 0.
     */
    private int bufferPercent;
    private int mErrorCode;
    String videoUrl;
    String dataSourceUrl;
    String clientKey;
    /**
     * openVideo sets it to true and isLoading reports it.
     */
    boolean loading = true;

    Video video;
    /**
     * Whether the last openVideo url equalled the url that was playing before it.
     */
    private boolean sameUrl;
    VideoViewCallBack mCallBack;
    private int controllerViewType;
    /**
     * Host lifecycle flag set by onPause and cleared by onResume and openVideo; while it is set,
     * start() does nothing.
     */
    private boolean paused;
    /**
     * A seek requested while no player is in a playback state, kept here instead of being applied.
     */
    int seekPosition;
    long mBufferStartTime;
    boolean looping;
    int playCount;
    int playTimeMs;
    int realPlayTime;
    long firstLoadTime;
    int withdrawCount;
    String extraText;
    ShowCommentCallBack showCommentCallBack;
    DanmakuCallBack danmakuCallBack;
    long prepareTime;
    private Runnable openVideoTask = new OpenVideoTask(this);
    boolean openingVideo;
    private Runnable prepareTask = new PreparedPlaybackTask(this);
    private Runnable releaseTask = new PlayerReleaseTask(this);
    /**
     * A single shared instance, so the removeCallbacks calls in startUpdateRealPlayTime and
     * stopUpdateRealPlayTime find the copy that was posted.
     */
    private Runnable updateRealPlayTimeTask = new PlayTimeUpdateTask(this);
    boolean attachedToWindow;
    private OrientationChangedListener orientationListener;
    private boolean fullScreen;
    private DeviceOrientationHelper orientationHelper;
    /**
     * The orientation task scheduled last, kept so that a newer orientation change can cancel it.
     */
    private OrientationChangeTask pendingOrientationTask;
    IMediaPlayer mMediaPlayer;
    boolean isMute;
    IMediaPlayer.OnCompletionListener mOnCompletionListener;
    IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    IMediaPlayer.OnInfoListener mOnInfoListener;
    /**
     * The same instance is used to request and to abandon audio focus, so abandonAudioFocus
     * matches the earlier request.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusLogListener(this);

    public VideoView(@NonNull Context context) {
        this(context, null);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Does nothing without a video. Otherwise it asks a loader for the info of video.videoId and
     * passes counter and type through to VideoInfoLoadCallback together with this view.
     */
    final void loadVideoData(int counter, int type) {
        if (video == null) {
            return;
        }
        IBeanLoader beanLoader = BeanLoaderFactory.getLoader(getContext());
        beanLoader.setCallback(new VideoInfoLoadCallback(this, counter, type));
        beanLoader.loadHttp(new VideoInfoRequest(video.videoId));
    }

    /**
     * Acts on the shared VideoView of the main activity. With shouldRestore set, it first detaches
     * that view and shows the list item preview again through restoreViewById, and only then
     * releases the player.
     */
    public static void releaseCurrent(boolean shouldRestore) {
        VideoView videoView = VideoPlayerManager.getInstance().getVideoView(KLMApplication.getMainActivity());
        if (shouldRestore) {
            videoView.restoreViewById(R.id.list_item_preview_layout);
        }
        videoView.release();
    }

    final void handlePlayError(int what, int extra) {
        mErrorCode = what;
        // Runs before playState becomes STATE_ERROR, because saveCurrentPosition only acts in
        // playing or paused states.
        saveCurrentPosition();
        playState = STATE_ERROR;

        if (mMediaController != null) {
            mMediaController.hide();
        }

        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mMediaPlayer, what, extra);
        }

        // After an error, keep-screen-on is turned off and the orientation helper is disabled.
        stayAwake(false);

        disableOrientation();

        // Error analytics are sent only when a video is set; the stored what code and extra are
        // sent as text.
        if (video != null) {
            String videoId = video.videoId;
            String userId = video.getUserId();
            String cate1 = video.cate_1;
            String cate2 = video.cate_2;
            String labelId = video.labelId;
            String st = video.st;
            String bk = video.bk;
            String errorCodeStr = String.valueOf(mErrorCode);
            String extraStr = String.valueOf(extra);
            KlmEventManager.trackPlayError(videoId, userId, cate1, cate2, labelId, st, bk, errorCodeStr, extraStr, video.eventIndex, video.eventPageNo);
        }
    }

    private void addRenderView() {
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        final View renderUIView = renderView.getView();
        // A View can have only one parent, so the render view is detached from any earlier parent
        // before it is added centered with wrap-content size.
        ViewParent parent = renderUIView.getParent();
        if (parent != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(renderUIView);
        }
        addView(renderUIView, layoutParams);
    }

    /**
     * Reports the current position in whole seconds. Example: a position of 65000 ms gives 65;
     * with video.duration at 120, 130 > 120, so the video is also passed to ignoreVideo.
     */
    private void reportPlayProgress() {
        if (video != null) {
            AnalyticsReporter.reportStay(video, String.valueOf(getCurrentPosition() / 1000));

            int stayTime = getCurrentPosition() / 1000;
            if (stayTime * 2 > video.duration) {
                AnalyticsReporter.ignoreVideo(video);
            }
        }
    }

    public static SmallScreenControllerView getSmalController() {
        return VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
    }

    public static VideoView getVideoView() {
        return VideoPlayerManager.getInstance().getVideoView(KLMApplication.getMainActivity());
    }

    /**
     * Runs the task at once when the caller is already on the player thread. From any other thread
     * it is queued, and queued tasks run in post order.
     */
    private void runOnPlayerThread(Runnable runnable) {
        if (playerThread.getThreadId() == Thread.currentThread().getId()) {
            runnable.run();
        } else {
            playerHandler.post(runnable);
        }
    }

    /**
     * 绑定控制条
     */
    private void bindMediaController() {
        // Enables the controller only when the player is already in a playback state.
        if (mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            mMediaController.setAnchorView(this);
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    /**
     * The stored value has the form userId-day-count, where day is currentTimeMillis reduced to
     * whole days. Example: user "42" on day 100 with the stored value "42-100-7" strips "42-" and
     * "100-", leaving 7. The contains checks match substrings, and when they fail, withdrawCount
     * keeps its value.
     */
    private void loadWithdrawTime() {
        if (!AccountManager.isLogin()) {
            return;
        }
        String spString = SPUtils.getInstance().getString("sp_key_withdraw_time", "");
        long currentTimeHours = System.currentTimeMillis() / 1000 / 3600 / 24;
        if (spString.contains(AccountManager.getUserId()) && spString.contains(String.valueOf(currentTimeHours))) {
            withdrawCount = Integer.valueOf(spString.replace(AccountManager.getUserId() + "-", "").replace((currentTimeHours + "-"), ""));
        }
    }

    /**
     * The render view is added before the withdraw count is loaded; the black background shows
     * wherever the video does not cover the frame.
     */
    private void init() {
        Logger.debug("ferris", "getInstance();");
        setBackgroundColor(Color.BLACK);
        orientationHelper = new DeviceOrientationHelper(getContext(), this);
        renderView = RenderViewFactory.createDefaultRenderView(getContext());
        addRenderView();
        loadWithdrawTime();
    }

    /**
     * Saves only in PLAYING, USER_PAUSED or PAUSED, with both a player and a video present. A
     * looping video stores 0 instead of its position, and the video is then passed to reportPlay.
     */
    private void saveCurrentPosition() {
        if (playState == STATE_PLAYING || playState == STATE_USER_PAUSED || playState == STATE_PAUSED) {
            if (mMediaPlayer != null) {
                if (video != null) {
                    video.currentPosition = looping ? 0 : mMediaPlayer.getCurrentPosition();
                    VideoManager.getInstance().reportPlay(video);
                }
            }
        }
    }

    /**
     * Writes only when withdrawCount is a multiple of 10: 20 is written, 23 returns early. If the
     * stored value does not contain the current user id, the count is set to 10 first. The value
     * is written in the userId-day-count form that loadWithdrawTime parses.
     */
    final void saveWithdrawTime() {
        if (withdrawCount % 10 > 0) {
            return;
        }
        if (!AccountManager.isLogin()) {
            return;
        }
        String spString = SPUtils.getInstance().getString("sp_key_withdraw_time", "");
        if (!spString.contains(AccountManager.getUserId())) {
            withdrawCount = 10;
            Logger.error("tamsin", "save withdraw time, user has changed...");
        }

        long currentTimeHours = System.currentTimeMillis() / 1000 / 3600 / 24;
        SPUtils.getInstance().put("sp_key_withdraw_time", (AccountManager.getUserId() + "-" + currentTimeHours + "-" + withdrawCount));
    }

    final void startUpdateRealPlayTime() {
        // Removing before posting keeps at most one pending update task; the first one runs after
        // 1000 ms.
        removeCallbacks(updateRealPlayTimeTask);
        postDelayed(updateRealPlayTimeTask, 1000);
    }

    final void stopUpdateRealPlayTime() {
        Logger.debug("ferris", "stopUpdateRealPlayTime():", new RuntimeException());
        removeCallbacks(updateRealPlayTimeTask);
    }

    public static void pauseVideoView() {
        VideoView videoView = VideoPlayerManager.getInstance().getVideoView(KLMApplication.getMainActivity());
        if(videoView.isPlaying()){
            videoView.pause();
        }
    }

    final void stayAwake(final boolean awake) {
        // Posting to mainHandler lets the player thread call this; ScreenKeepOnTask applies the
        // change on the main thread.
        mainHandler.post(new ScreenKeepOnTask(this, awake));
    }

    /**
     * Removes this view from its parent and that parent from its own parent. It then looks up
     * viewId under the next ancestor and makes it visible; each step needs the ancestor above it
     * to exist.
     */
    public void restoreViewById(int viewId) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(VideoView.this);
            ViewGroup parentParent = (ViewGroup) parent.getParent();
            if (parentParent != null) {
                parentParent.removeView(parent);
                View parentParentParent = (View) parentParent.getParent();
                if (parentParentParent != null) {
                    View view = parentParentParent.findViewById(viewId);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void openVideoAfterSpeech(String url) {
        // The current system music volume is handed to AudioPlayer before it is released, and the
        // video then opens without looping.
        AudioPlayer.getInstance().setSystemVolume(getSystemVolume());
        AudioPlayer.getInstance().release();
        openVideo(url, false);
    }

    public void disableOrientation() {
        if (orientationHelper != null) {
            orientationHelper.disable();
        }
    }

    public void enableOrientation() {
        if (orientationHelper != null) {
            orientationHelper.enable();
        }
    }

    /**
     * True for PREPARED, PLAYING, PAUSED, USER_PAUSED and PLAYBACK_COMPLETED while a player
     * exists. The getters and control methods use it to decide whether the player may be called.
     */
    public boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                playState != STATE_ERROR &&
                playState != STATE_IDLE &&
                playState != STATE_PREPARING);
    }

    public boolean isUserPausedOrCompleted() {
        return (playState == STATE_USER_PAUSED || playState == STATE_PLAYBACK_COMPLETED);
    }

    public boolean isLoading() {
        return loading;
    }

    public int getBufferPercentage() {
        if (mMediaPlayer != null) {
            return bufferPercent;
        }
        return 0;
    }

    public int getCurrentControllerViewType() {
        return controllerViewType;
    }

    public int getCurrentPlayState() {
        return playState;
    }

    /**
     * Returns 0 outside a playback state, while getDuration returns -1 there.
     */
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Returns the quality of the stream whose url equals the playing videoUrl, or -1 when no
     * stream matches; it needs video to be set.
     */
    public int getCurrentQuality() {
        List<Video.Stream> streams = video.getAllQuality();
        for (int i = 0; i < streams.size(); i++) {
            Video.Stream stream = streams.get(i);
            if (stream.url != null && stream.url.equals(videoUrl)) {
                return stream.quality;
            }
        }
        return -1;
    }

    public Video getCurrentVideoInfo() {
        return video;
    }

    public int getDuration() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }

        return -1;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public long getFirstLoadTime() {
        return firstLoadTime;
    }

    public int getRealPlayTime() {
        return realPlayTime;
    }

    public int getSystemVolume() {
        return ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The render view must be a TextureRenderView, or the cast fails. The value is its measured
     * height, not mVideoHeight.
     */
    public int getVideoHeight() {
        return ((TextureRenderView) renderView.getView()).getMeasureHeight();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isSameUrl() {
        return sameUrl;
    }

    public void openVideo(String url, boolean isLooping) {
        // A null url is ignored and leaves the current playback untouched.
        if (url == null) {
            return;
        }
        Logger.debug("ferris", "openVideo(): isLooping = " + isLooping);

        // Compared before videoUrl is overwritten further down.
        sameUrl = url.equals(videoUrl);
        paused = false;
        openingVideo = true;
        looping = isLooping;

        if (mMediaController != null) {
            mMediaController.showLoading();
        }

        bufferPercent = 0;
        loading = true;
        videoUrl = url;
        Logger.debug("ferris", "openVideo(); url = " + videoUrl);

        // release() still sees the old video and state, so the earlier playback is reported. When
        // a video is set, its release task goes onto the player thread ahead of openVideoTask.
        release();
        resetPlayTime();

        runOnPlayerThread(openVideoTask);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public boolean isPortrait() {
        // Example: 720x1280 gives 0.5625 and is portrait; 1280x720 gives 1.78 and is not; a square
        // counts as portrait. Width and height both 0 give NaN, which fails <= 1, so the result is
        // false.
        float whRatio = (float) mVideoWidth / mVideoHeight;
        return whRatio != 0 && whRatio <= 1f;
    }

    public void postPlayerTask() {
        // Always posted, never run inline, even when called from the player thread.
        playerHandler.post(new MuteAudioTask(this));
    }

    @Override
    public void land2Port() {
        FragmentStackManager manager = FragmentStackManager.getInstance();
        Fragment fragment = manager.peekTopFragment();
        // Acts only for videos that are not portrait, when the top fragment is neither
        // TopicDetailFragment nor VerticalVideoFragment, and when the video is not a paid one.
        if (!isPortrait() && !(fragment instanceof TopicDetailFragment) && !(fragment instanceof VerticalVideoFragment)) {
            if (video != null && video.isPay()) {
                return;
            }
            Logger.debug("ferris", "land2Port();");
            // Cancelling the pending task and posting a new one 600 ms later means only the last
            // orientation change within 600 ms takes effect. The same pattern appears in
            // port2Land, reverseLand and reversePort.
            mainHandler.removeCallbacks(pendingOrientationTask);
            pendingOrientationTask = new OrientationChangeTask(false, false);
            mainHandler.postDelayed(pendingOrientationTask, 600);
        }
    }

    public void reportPlayEvent() {
        // Reports only in a playback state, with a video set, and while the position is still
        // before the duration; times are sent in seconds.
        if (isInPlaybackState()) {
            if (video != null) {
                if (getCurrentPosition() < getDuration()) {
                    video.positionReportOnly = getVideoView().getCurrentPosition() / 1000;
                    KlmEventManager.PlayType playType = video.playType;
                    String videoId = video.videoId;
                    String videoOwnerId = video.getUserId();
                    int duration = getDuration();
                    int currentPosition = getCurrentPosition();
                    int realPlayTime = VideoView.this.realPlayTime;
                    int playCount = VideoView.this.playCount;
                    int playTimeMs = VideoView.this.playTimeMs;
                    String cate1 = video.cate_1;
                    String cate2 = video.cate_2;
                    String labelId = video.labelId;
                    String st = video.st;
                    String bk = video.bk;
                    KlmEventManager.trackPlayFinish(playType, videoId, videoOwnerId, duration / 1000, currentPosition / 1000, realPlayTime, playCount, playTimeMs / 1000, cate1, cate2, labelId, st, bk, video.eventIndex, video.eventPageNo);
                }
            }
        }
    }

    /**
     * Stops the per-second update and zeroes realPlayTime and firstLoadTime; playCount and
     * playTimeMs are left as they are.
     */
    public void resetPlayTime() {
        stopUpdateRealPlayTime();
        realPlayTime = 0;
        firstLoadTime = 0;
    }

    public void unmuteInPlayerThread() {
        playerHandler.post(new UnmuteTask(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Logger.debug("ferris", "onCompletion();");
        // The player's completion callback is handed to PlaybackCompletionTask on the main thread.
        mainHandler.post(new PlaybackCompletionTask(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Handling moves to VideoErrorTask on the main thread; the call itself returns true at
        // once.
        mainHandler.post(new VideoErrorTask(this, what, extra));
        return true;
    }

    @Override
    public void onFullScreenPlayComplete() {
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Info events are handed to MediaInfoRunnable on the main thread.
        mainHandler.post(new MediaInfoRunnable(this, what, mp, extra));
        return true;
    }

    public void onPause() {
        paused = true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Logger.debug("ferris", "onPrepared();");
        // The uptime at prepare is kept in prepareTime. prepareTask then runs inline if this
        // callback arrives on the player thread, or is queued there otherwise.
        prepareTime = SystemClock.uptimeMillis();
        runOnPlayerThread(prepareTask);
    }

    public void onResume() {
        paused = false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
        Logger.debug("ferris", "onVideoSizeChanged(): width = " + width + ";height = " + height);
    }

    public void pause() {
        if (isInPlaybackState()) {
            Logger.debug("ferris", "", new RuntimeException());
            // PAUSED is set before the position is saved; it is one of the states
            // saveCurrentPosition accepts, so the position is still stored.
            playState = STATE_PAUSED;
            saveCurrentPosition();
            mMediaPlayer.pause();
            stopUpdateRealPlayTime();
            disableOrientation();
            reportPlayProgress();
            stayAwake(false);
            if (danmakuCallBack != null)
                danmakuCallBack.danmakuPause();
        }
    }

    @Override
    public void port2Land() {
        FragmentStackManager manager = FragmentStackManager.getInstance();
        Fragment fragment = manager.peekTopFragment();
        if (!isPortrait() && !(fragment instanceof TopicDetailFragment) && !(fragment instanceof VerticalVideoFragment)) {
            if (video != null && video.isPay()) {
                return;
            }
            Logger.debug("ferris", "port2Land();");
            mainHandler.removeCallbacks(pendingOrientationTask);
            // port2Land passes (true, false), so OrientationChangeTask calls onFullScreen(false).
            pendingOrientationTask = new OrientationChangeTask(true, false);
            mainHandler.postDelayed(pendingOrientationTask, 600);
        }
    }

    public void release() {
        // Without a video, nothing happens here: the player is not released and playState is kept.
        if (video == null) {
            return;
        }
        Logger.debug("ferris", "", new RuntimeException(""));
        Logger.debug("ferris", "release(): currentState = " + playState);
        if (isInPlaybackState()) {
            reportPlayProgress();
            video.positionReportOnly = getCurrentPosition() / 1000;
            NativeReportingManager.reportPlayEnd(video);

            KlmEventManager.PlayType playType = video.playType;
            String vid = video.videoId;
            String videoOwnerId = video.getUserId();
            int duration = getDuration();
            int currentPostion = getCurrentPosition();
            // Release reports one less than the counted realPlayTime, while reportPlayEvent sends
            // the full count.
            int realPlayTime = VideoView.this.realPlayTime - 1;
            int playCount = VideoView.this.playCount;
            int playTimeMs = VideoView.this.playTimeMs;
            String cate1 = video.cate_1;
            String cate2 = video.cate_2;
            String labelId = video.labelId;
            String st = video.st;
            String bk = video.bk;
            KlmEventManager.trackPlayFinish(playType, vid, videoOwnerId, duration / 1000, currentPostion / 1000, realPlayTime, playCount, playTimeMs / 1000, cate1, cate2, labelId, st, bk, video.eventIndex, video.eventPageNo);
            resetPlayTime();
        }
        // Runs while playState still holds the old state; after it becomes STATE_IDLE,
        // saveCurrentPosition would skip.
        saveCurrentPosition();
        playState = STATE_IDLE;
        runOnPlayerThread(releaseTask);
        stayAwake(false);
    }

    @Override
    public void reverseLand() {
        FragmentStackManager manager = FragmentStackManager.getInstance();
        Fragment fragment = manager.peekTopFragment();
        if (!isPortrait() && !(fragment instanceof TopicDetailFragment) && !(fragment instanceof VerticalVideoFragment)) {
            if (video != null && video.isPay()) {
                return;
            }
            Logger.debug("ferris", "reverseLand();");
            mainHandler.removeCallbacks(pendingOrientationTask);
            // reverseLand passes (true, true), so OrientationChangeTask calls onFullScreen(true).
            pendingOrientationTask = new OrientationChangeTask(true, true);
            mainHandler.postDelayed(pendingOrientationTask, 600);
        }
    }

    @Override
    public void reversePort() {
        FragmentStackManager manager = FragmentStackManager.getInstance();
        Fragment fragment = manager.peekTopFragment();
        if (!isPortrait() && !(fragment instanceof TopicDetailFragment) && !(fragment instanceof VerticalVideoFragment)) {
            if (video != null && video.isPay()) {
                return;
            }
            Logger.debug("ferris", "reversePort();");
            mainHandler.removeCallbacks(pendingOrientationTask);
            // Both land2Port and reversePort lead to onSmallScreen; the second flag is ignored on
            // that path.
            pendingOrientationTask = new OrientationChangeTask(false, true);
            mainHandler.postDelayed(pendingOrientationTask, 600);
        }
    }

    /**
     * In a playback state it seeks at once and stores 0 as the pending position. Otherwise the
     * request is only kept: seekTo(5000) before prepare leaves seekPosition at 5000.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(msec);
            }
            msec = 0;
        }
        seekPosition = msec;
    }

    public void setAudioFocus(boolean request) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (request) {
            // Requests transient focus on the music stream through the shared listener.
            am.requestAudioFocus(audioFocusListener,
            AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            am.abandonAudioFocus(audioFocusListener);
        }
    }

    public void setCallBack(VideoViewCallBack callBack) {
        mCallBack = callBack;
    }

    public void setDanmakuCallBack(DanmakuCallBack callBack) {
        danmakuCallBack = callBack;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
    }

    /**
     * Sets 80% of the maximum music volume: a maximum of 15 gives 12. Any exception is ignored and
     * leaves the volume unchanged.
     */
    public void setMaxSystemVolume() {
        try {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            setSystemVolume((int) (max * 0.8f));
        } catch (Exception ex) {
        }
    }

    /**
     * Hides the previous controller before replacing it. The new controller is then bound to this
     * view, and both this view and the controller get the video, so controller must not be null.
     */
    public void setMediaController(IMediaController controller, int type, Video value) {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        controllerViewType = type;

        bindMediaController();
        setVideoInfo(value);
        mMediaController.setVideoInfo(value);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {

        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOrientationListener(OrientationChangedListener listener) {

        orientationListener = listener;
    }

    public void setShowHomeCommentCallBack(ShowCommentCallBack callBack) {
        showCommentCallBack = callBack;
    }

    public void setSystemVolume(int level) {
        try {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // Flags 0 change the volume without showing the system volume panel; exceptions are
            // swallowed.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
        } catch (Exception ex) {

        }
    }

    /**
     * Only sets the state; the player is not paused here.
     */
    public void setUserPauseState() {
        playState = STATE_USER_PAUSED;
    }

    public void setVideoInfo(Video info) {
        video = info;
    }

    public void setVolume(float volume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Changes only this player's gain, 0 or 1 on both channels, and not the system stream that
     * UnmuteTask changes.
     */
    public void setVolumeSilence(boolean isMute) {
        if (mMediaPlayer != null) {
            float volume = isMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public void start() {
        Logger.debug("ferris", "start--------------------------- isPause = " + paused);
        Logger.debug("ferris", "", new RuntimeException());
        // Resumes only in a playback state while the host is not paused; it then keeps the screen
        // on, restarts the per-second update and re-enables orientation tracking.
        if (isInPlaybackState() && !paused) {
            playState = STATE_PLAYING;
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
            stayAwake(true);
            startUpdateRealPlayTime();
            enableOrientation();
            if (danmakuCallBack != null)
                danmakuCallBack.danmakuStart();
        }
        // The low-volume tip is shown even when the start condition failed.
        CommonUtils.showLowVolumeTip();
    }

    /**
     * start() calls danmakuStart and pause() calls danmakuPause, each only when a callback is set.
     */
    public interface DanmakuCallBack {
        void danmakuStart();

        void danmakuPause();

        void onVideoViewStart();
    }

    public interface ShowCommentCallBack {
        void onShowComment();
    }

    public interface VideoViewCallBack {
        void onRealPlay(Video video);
    }

    /**
     * OrientationChangeTask calls these after the 600 ms debounce.
     */
    public interface OrientationChangedListener {
        void onFullScreen(boolean port);

        void onSmallScreen();
    }

    /**
     * The first flag chooses between full and small screen, and the second is passed as the
     * argument to onFullScreen. Full screen is not requested once playback has completed.
     * Switching to small screen after completion also disables orientation tracking.
     */
    private class OrientationChangeTask implements Runnable {

        private boolean fullScreen;
        private boolean landscape;

        public OrientationChangeTask(boolean fullScreen, boolean landscape) {
            this.fullScreen = fullScreen;
            this.landscape = landscape;
        }

        @Override
        public void run() {
            if (fullScreen) {
                if (landscape) {
                    if (playState != STATE_PLAYBACK_COMPLETED && orientationListener != null) {
                        orientationListener.onFullScreen(true);
                    }
                } else {
                    if (playState != STATE_PLAYBACK_COMPLETED && orientationListener != null) {
                        orientationListener.onFullScreen(false);
                    }
                }
            } else {
                if (orientationListener != null) {
                    orientationListener.onSmallScreen();
                }
                if (playState == STATE_PLAYBACK_COMPLETED) {
                    disableOrientation();
                }
            }
        }

    }
}
