/*
 * Full-screen player overlay for a VideoView: it runs play and pause, a 0 to 1000 seek bar and a
 * mini progress bar, the quality and navigation buttons, and the loading, completion and error
 * overlays. It also handles danmaku comments and swipe gestures for volume, brightness and
 * seeking. setMediaPlayer makes this view the player's info, prepared, completion, error and
 * orientation listener, so player events drive show, hide and the overlays. Taps and swipes come
 * in through onClick and the inner gesture listener. Periodic updates are runnables posted to this
 * view, and each mode switch cancels the ones it replaces. mVideoView, mVideo, the danmaku view
 * and mBackContainer must be set before the methods that use them.
 */
package com.dorvatro.klmvideo.video;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.analytics.NativeReportingManager;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.speech.SpeechManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;
import com.dorvatro.klmvideo.viewholder.DetailCommentHolder.CenterImageSpan;
import com.dorvatro.klmvideo.widget.AudioTipsView;
import com.dorvatro.klmvideo.widget.AudioVerFullScreenFlowView;
import com.dorvatro.klmvideo.widget.SharePopupWindow;
import com.sensorsdata.analytics.android.runtime.SeekBarOnSeekBarChangeListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VerticalScreenControllerView extends FrameLayout implements IMediaController, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        VideoView.OrientationChangedListener, IMediaPlayer.OnCompletionListener, View.OnTouchListener,
        IMediaPlayer.OnErrorListener {

    /**
     * Static join-point descriptors for onClick, onStartTrackingTouch and onStopTrackingTouch;
     * they are built once in ajc$preClinit and passed to Factory.makeJP, so the analytics aspects
     * receive each of those calls.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    public static final String TAG;

    /**
     * Volume gestures count 15 pixels of vertical scroll per system volume step, so volumeLevel
     * holds volume times 15; updateVolumeBar scales the bar by the same factor.
     */
    private static final int MSG_MAX_VOLUME_GAP = 15;

    /**
     * Brightness gestures use a factor of 1, so one pixel of scroll is one step on the 0 to 255
     * brightness scale.
     */
    private static final float MSG_MAX_BRIGHTNESS_GAP = 1.0f;

    /**
     * Shared maximum of the seek bar and the mini progress bar; positions are mapped to it as
     * position * 1000 / duration, so 45 s of a 180 s video gives 250.
     */
    private static final int MINI_PROGRESSBAR_MAX = 1000;

    ProgressBar mLoadingProgressBar;

    /**
     * 0 when no gesture is active, 1 during a vertical volume or brightness swipe, 2 during a
     * horizontal seek swipe; onTouchEvent resets it to 0 on up or cancel, and neither swipe kind
     * starts while the other holds the mode.
     */
    public int gestureMode;

    private View mLastBtn;

    /**
     * Position of mVideo in mVideoList; refreshPlayState recomputes it and playAdjacentVideo steps
     * it by one.
     */
    int listIndex;

    ProgressBar mVolumeProgressBar;

    private View mNextBtn;

    private View mTitleBackImg;

    private View mRetryBtn;

    /**
     * Accumulated volume in units of 1/15 step during a volume swipe; it is reseeded from the
     * system volume at the start of each swipe.
     */
    private float volumeLevel;

    private View mSmallScreenBtn;

    /**
     * Video that showCompletion offers as the next one; cleared when the view is detached.
     */
    Video recommendVideo;

    private View mErrorLayout;

    View mSlideMask;

    private View mSystemVolumeLayout;

    private View mLikeLayout;

    /**
     * Accumulated brightness on the 0 to 255 scale during a brightness swipe, seeded from the
     * window or system setting when the swipe starts.
     */
    float brightnessLevel;

    private ProgressBar mSystemVolumeProgressBar;

    private View mDanmakuToggle;

    private View mControllerLayout;

    View mQualityTipsText;

    private View mSeekBarContainer;

    TextView mLikeNumText;

    View mCompletionLayout;

    /**
     * When true, showCompletion hides the auto-play controls; set together with listIndex through
     * setFromChoiceness and cleared on detach.
     */
    boolean fromChoiceness;

    /**
     * Within this class it is set only in onLongPress, when voice input starts.
     */
    public boolean listening;

    private View mCompletionBackImg;

    View mVolumeLayout;

    View mPlayNextToggleLayout;

    SeekBar mSeekBar;

    TextView mQualityText;

    private String choicenessModuleId;

    private View mRootView;

    private View mTrafficLayout;

    TextView mPlayNextText;

    /**
     * Title placed in the next-video text after a direct share from the completion screen.
     */
    String nextVideoTitle;

    Video mVideo;

    private TextView mErrorCodeText;

    private DanmakuContext mDanmakuContext;

    TextView mPlayText;

    TextView mCompletionLikeNumText;

    /**
     * Videos of the detail fragment on top of the stack, refreshed by refreshPlayState; it keeps
     * its last value while another fragment is on top.
     */
    private List<Video> mVideoList;

    private TextView mCompletionTitleText;

    int count;

    private TextView mAudioErrorTipsText;

    private TextView mDurationText;

    private TextView mCurrentPositionText;

    private ImageView mPlayPauseBtn;

    private ImageView mDanmakuToggleImg;

    ImageView mCompletionLikeBtn;

    private ImageView mPlayNextToggleImg;

    ImageView mLikeBtn;

    ImageView mVolumeImg;

    ViewGroup mBackContainer;

    private ProgressBar mNextProgressBar;

    public DanmakuView mDanmakuView;

    private GestureDetector mGestureDetector;

    /**
     * Margin params cached by setXcoor and setYcoor and reused by setWidth and setHeight during
     * the resize animation.
     */
    private ViewGroup.MarginLayoutParams mLayoutParams;

    /**
     * Stream maximum read in updateVolumeBar; the volume swipe caps volumeLevel at this value
     * times 15.
     */
    int mMaxVolume;

    TextView mTitleTextView;

    VideoView mVideoView;

    private ProgressBar mMiniProgressBar;

    PopupWindow mQualityPopup;

    private View mTrafficContinuePlayText;

    private TextView mTrafficTipsText;

    private SeekRunnable mSeekRunnable;

    private SharePopupWindow mSharePopupWindow;

    private List<Video> labelVideoList;

    private OnPlayNextCallBack onPlayNextCallBack;

    OnSmallScreenListener onSmallScreenListener;

    OnRecommendVideoPlayListener onRecommendVideoPlayListener;

    private OnFullScreenPlaybackCompletedListener onFullScreenPlaybackCompletedListener;

    private int fromPage;

    AudioTipsView mAudioTipsView;

    int currentVolume = 0;

    int currentBrightness = 0;

    /**
     * Top of the brightness scale; setScreenBrightness divides by 255 to get the window's 0 to 1
     * value.
     */
    private int maxBrightness = 255;

    /**
     * Video length in ms, cached by the first seek swipe; -1 means it has not been read yet.
     */
    int mDuration = -1;

    /**
     * Target position in ms of a seek swipe, -1 until the swipe reads the player position.
     */
    int slidePosition = -1;

    /**
     * Player position when the seek swipe began; endGesture seeks only when slidePosition differs
     * from it.
     */
    int mCurrentPosition = -1;

    /**
     * Milliseconds of video per pixel of horizontal swipe; replaced by duration / view width on
     * the first seek swipe.
     */
    private int slideRatio = 8000;

    /**
     * Index of the last played item of labelVideoList; -1 makes playLabelNextVideo start at item
     * 0.
     */
    private int labelVideoIndex = -1;

    /**
     * When false, the next show call refreshes the progress once and sets it back to true.
     */
    boolean progressUpdated = true;

    /**
     * True while the seek bar thumb is held; both progress updaters then skip, so they don't move
     * the thumb under the finger.
     */
    boolean mDragging = false;

    /**
     * Posted by show with its timeout and by toggleLike, and cancelled whenever the controls must
     * stay up.
     */
    private final Runnable mHideRunnable = new HideControllerRunnable(this);

    /**
     * Posted 8 s after buffering starts; hideQualityTips cancels it.
     */
    private Runnable mShowQualityTipsRunnable = new VerticalQualityCheckTask(this);

    /**
     * Drives the mini progress bar while the controls are hidden; hide posts it and show cancels
     * it.
     */
    final Runnable mMiniProgressRunnable = new VerticalProgressUpdateTask(this);

    /**
     * Drives the full seek bar while the controls are shown; show posts it and hide cancels it.
     */
    final Runnable mProgressRunnable = new VerticalProgressTask(this);

    /**
     * Auto-play countdown; replay, the share buttons, the auto-play toggle and detach cancel it.
     */
    Runnable mPlayNextRunnable = new VerticalCountdownTask(this);

    /**
     * Posted by endGesture to apply the seek swipe.
     */
    private Runnable mSlideSeekRunnable = new VerticalSeekCompleteTask(this);

    /**
     * Posted on each volume swipe step; mBrightnessShowRunnable plays the same role for brightness
     * steps.
     */
    Runnable mVolumeShowRunnable = new VerticalVolumeTask(this);

    /**
     * Re-posted 1 s after each volume or brightness step, so it fires only once the swipe has
     * paused for a second.
     */
    private Runnable mGestureHideRunnable = new VerticalScreenHideRunnable(this);

    private Runnable mBrightnessShowRunnable = new VerticalBrightnessShowRunnable(this);

    static {
        ajc$preClinit();
        TAG = VerticalScreenControllerView.class.getSimpleName();
    }

    /**
     * Builds the three method-execution descriptors once per class load; each signature string
     * names the method, its owner, its parameter type and its parameter name.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("VerticalScreenControllerView.java", VerticalScreenControllerView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.video.VerticalScreenControllerView", "android.view.View", "v", "", "void"), 320);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStartTrackingTouch", "com.dorvatro.klmvideo.video.VerticalScreenControllerView", "android.widget.SeekBar", "seekBar", "", "void"), 1081);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStopTrackingTouch", "com.dorvatro.klmvideo.video.VerticalScreenControllerView", "android.widget.SeekBar", "seekBar", "", "void"), 1091);
    }

    public VerticalScreenControllerView(Context context) {
        this(context, null);
    }

    public VerticalScreenControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so initViews runs exactly once per instance.
     */
    public VerticalScreenControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates the layout straight into this FrameLayout, caches the child views and routes their
     * clicks to onClick. The gesture detector is created first because the audio flow view is
     * given it.
     */
    private void initViews() {
        setId(R.id.vertical_screen_id);
        mGestureDetector = new GestureDetector(getContext(), new VideoGestureListener());
        mRootView = View.inflate(getContext(), R.layout.vertical_screen_controller_view, this);
        mSystemVolumeLayout = findViewById(R.id.system_volume_progress_layout);
        mSystemVolumeProgressBar = (ProgressBar) findViewById(R.id.system_volume_progress_bar);
        // The system volume bar takes the main activity's maximum volume as its max, so that
        // activity must exist when this view is built.
        mSystemVolumeProgressBar.setMax(KLMApplication.getMainActivity().getMaxVolume());
        mAudioErrorTipsText = (TextView) findViewById(R.id.audio_error_tips_text);
        mAudioTipsView = (AudioTipsView) findViewById(R.id.audio_tips_view);
        AudioVerFullScreenFlowView audioFullScreenFlowView = (AudioVerFullScreenFlowView) findViewById(R.id.audio_full_screen_flow_view);
        // The audio flow view feeds its touches to the same detector, so gestures over it reach
        // VideoGestureListener.
        audioFullScreenFlowView.setGestureDetector(mGestureDetector);
        mTrafficLayout = findViewById(R.id.traffic_layout);
        mTrafficContinuePlayText = findViewById(R.id.traffic_continue_play_text);
        mTrafficTipsText = (TextView) findViewById(R.id.traffic_tips_text);
        mDanmakuToggle = findViewById(R.id.vertical_danmaku_toggle);
        mDanmakuToggleImg = (ImageView) findViewById(R.id.vertical_danmaku_toggle_img);
        mControllerLayout = findViewById(R.id.vertical_screen_controller_layout);
        mTitleBackImg = findViewById(R.id.vertical_screen_title_back_img);
        mTitleTextView = (TextView) findViewById(R.id.vertical_screen_title_text);
        mSeekBar = (SeekBar) findViewById(R.id.vertical_screen_seek_bar);
        mCurrentPositionText = (TextView) findViewById(R.id.vertical_screen_current_position);
        mDurationText = (TextView) findViewById(R.id.vertical_screen_media_duration);
        mSmallScreenBtn = mRootView.findViewById(R.id.vertical_screen_controller_small_btn);
        mLoadingProgressBar = (ProgressBar) findViewById(R.id.vertical_screen_loading_progress_bar);
        mMiniProgressBar = (ProgressBar) findViewById(R.id.vertical_screen_mini_progressbar);
        mPlayPauseBtn = (ImageView) findViewById(R.id.vertical_screen_play_or_pause_btn);
        mSlideMask = findViewById(R.id.vertical_screen_controller_slide_mask);
        mVolumeProgressBar = (ProgressBar) findViewById(R.id.vertical_screen_volume_progress_bar);
        mVolumeImg = (ImageView) findViewById(R.id.vertical_screen_controller_volume_img);
        mVolumeLayout = findViewById(R.id.vertical_screen_controller_volume_layout);
        mLikeBtn = (ImageView) findViewById(R.id.vertical_screen_controller_video_like_btn);
        mLikeLayout = findViewById(R.id.vertical_screen_controller_video_like_layout);
        mLikeNumText = (TextView) findViewById(R.id.vertical_screen_controller_video_like_num_text);
        mCompletionLayout = findViewById(R.id.vertical_controller_completion_layout);
        mCompletionBackImg = findViewById(R.id.vertical_controller_completion_back_img);
        mCompletionLikeBtn = (ImageView) findViewById(R.id.vertical_screen_controller_completion_video_like_btn);
        mCompletionLikeNumText = (TextView) findViewById(R.id.vertical_screen_controller_completion_video_like_num_text);
        mCompletionTitleText = (TextView) findViewById(R.id.vertical_screen_completion_title_text);
        mSeekBarContainer = findViewById(R.id.vertical_screen_seek_bar_container);
        mPlayNextText = (TextView) findViewById(R.id.vertical_screen_play_next_text);
        mErrorLayout = findViewById(R.id.vertical_controller_error_layout);
        mErrorCodeText = (TextView) findViewById(R.id.vertical_controller_error_code_text);
        mRetryBtn = findViewById(R.id.vertical_screen_retry_btn);
        mNextProgressBar = (ProgressBar) findViewById(R.id.vertical_screen_next_progressbar);
        mPlayText = (TextView) findViewById(R.id.vertical_screen_play_text);
        mPlayNextToggleImg = (ImageView) findViewById(R.id.vertical_controller_play_next_toggle);
        mPlayNextToggleLayout = findViewById(R.id.vertical_controller_play_next_toggle_layout);
        mQualityText = (TextView) findViewById(R.id.vertical_screen_quality);
        mQualityTipsText = findViewById(R.id.vertical_screen_switch_quality_tips_text);
        mLastBtn = findViewById(R.id.vertical_screen_last_btn);
        mNextBtn = findViewById(R.id.vertical_screen_next_btn);
        findViewById(R.id.vertical_controller_error_back_img).setOnClickListener(this);
        findViewById(R.id.vertical_screen_replay_btn).setOnClickListener(this);
        findViewById(R.id.vertical_controller_replay_text).setOnClickListener(this);
        // onTouch always returns true, so touches on the completion layout's background are
        // consumed there and never reach this view's gesture detector.
        findViewById(R.id.vertical_controller_completion_layout).setOnTouchListener(this);
        findViewById(R.id.vertical_screen_controller_video_share_btn).setOnClickListener(this);
        findViewById(R.id.vertical_screen_controller_completion_video_like_layout).setOnClickListener(this);
        findViewById(R.id.vertical_screen_controller_completion_video_share_btn).setOnClickListener(this);
        findViewById(R.id.vertical_screen_completion_share_wechat_btn).setOnClickListener(this);
        findViewById(R.id.vertical_screen_completion_share_group_btn).setOnClickListener(this);
        findViewById(R.id.vertical_screen_completion_share_qq_btn).setOnClickListener(this);
        findViewById(R.id.vertical_screen_completion_share_qq_home_btn).setOnClickListener(this);
        findViewById(R.id.vertical_screen_completion_share_weibo_btn).setOnClickListener(this);
        mRetryBtn.setOnClickListener(this);
        mCompletionBackImg.setOnClickListener(this);
        mTitleBackImg.setOnClickListener(this);
        mSmallScreenBtn.setOnClickListener(this);
        mLikeLayout.setOnClickListener(this);
        mPlayPauseBtn.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mPlayNextToggleLayout.setOnClickListener(this);
        mPlayText.setOnClickListener(this);
        mQualityText.setOnClickListener(this);
        mLastBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mDanmakuToggle.setOnClickListener(this);
        // Both bars share the 0 to 1000 scale that updateProgress, updateMiniProgress and
        // SeekRunnable convert positions to and from.
        mSeekBar.setMax(MINI_PROGRESSBAR_MAX);
        mMiniProgressBar.setMax(MINI_PROGRESSBAR_MAX);
        mSeekBarContainer.setOnTouchListener(new VerticalScreenTouchListener(this));
    }

    @Override
    public void switchScreen(boolean isFullScreen) {

    }

    /**
     * Shows the control bar and switches from the mini bar to the full seek bar, hiding again
     * after timeout ms; 0 keeps the bar up until hide is called. While the loading spinner is
     * visible the call is ignored unless the quality tip is also visible, so controls can open
     * during long buffering once the 8 s tip appears.
     */
    @Override
    public void show(int timeout) {
        if (mLoadingProgressBar.isShown() && !mQualityTipsText.isShown()) {
            return;
        }
        if (!progressUpdated) {
            updateProgress();
            progressUpdated = true;
        }
        refreshPlayState();

        mCompletionLayout.setVisibility(GONE);
        mControllerLayout.setVisibility(VISIBLE);

        // The hide is cancelled before it is re-posted, so repeated calls restart the timer
        // instead of stacking hides.
        removeCallbacks(mHideRunnable);
        if (timeout != 0) {
            postDelayed(mHideRunnable, timeout);
        }

        // Progress moves from the mini runnable to mProgressRunnable; the mini one is stopped
        // first so the two never update at the same time.
        removeCallbacks(mMiniProgressRunnable);
        mMiniProgressBar.setVisibility(GONE);

        removeCallbacks(mProgressRunnable);
        post(mProgressRunnable);
        mSeekBar.setVisibility(VISIBLE);
        mSeekBarContainer.setVisibility(VISIBLE);
        updateQualityText();
        // Calling show also drops any pending or visible quality tip.
        hideQualityTips();
    }

    /**
     * Labels the quality button from the player's current quality; any other value leaves the
     * label unchanged.
     */
    private void updateQualityText() {
        int currentQuality = mVideoView.getCurrentQuality();
        if (currentQuality == Video.QUALITY_STANDARD) {
            mQualityText.setText("标清");
        } else if (currentQuality == Video.QUALITY_HIGH) {
            mQualityText.setText("高清");
        } else if (currentQuality == Video.QUALITY_SUPER) {
            mQualityText.setText("超清");
        }
    }

    /**
     * Toggles the quality popup: a tap while it is open dismisses it. Each stream adds 30 dp of
     * height and makes its button visible, and the stream whose URL is the one playing gets the
     * highlight color.
     */
    private void showQualityPopup() {
        if (mQualityPopup != null && mQualityPopup.isShowing()) {
            mQualityPopup.dismiss();
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.full_screen_quality, null);
        TextView standardBtn = (TextView) view.findViewById(R.id.full_screen_quality_standard);
        TextView hdBtn = (TextView) view.findViewById(R.id.full_screen_quality_high);
        TextView superBtn = (TextView) view.findViewById(R.id.full_screen_quality_super);
        standardBtn.setOnClickListener(new VerticalQualityClickListener(this));
        hdBtn.setOnClickListener(new HdQualityClickListener(this));
        superBtn.setOnClickListener(new SuperQualityClickListener(this));
        List<Video.Stream> streams = mVideo.getAllQuality();
        Logger.debug("morgan", "streams size = " + streams.size());
        // Worked: three streams give 90, so the window is 67 dp by 95 dp.
        int height = 0;
        for (int i = 0; i < streams.size(); i++) {
            Video.Stream stream = streams.get(i);
            height += 30;
            if (stream.quality == Video.QUALITY_STANDARD) {
                standardBtn.setVisibility(VISIBLE);
                if (stream.url != null && stream.url.equals(mVideoView.getVideoUrl())) {
                    standardBtn.setTextColor(Color.parseColor("#FFD100"));
                }
            } else if (stream.quality == Video.QUALITY_HIGH) {
                hdBtn.setVisibility(VISIBLE);
                if (stream.url != null && stream.url.equals(mVideoView.getVideoUrl())) {
                    hdBtn.setTextColor(Color.parseColor("#FFD100"));
                }
            } else if (stream.quality == Video.QUALITY_SUPER) {
                superBtn.setVisibility(VISIBLE);
                if (stream.url != null && stream.url.equals(mVideoView.getVideoUrl())) {
                    superBtn.setTextColor(Color.parseColor("#FFD100"));
                }
            }
        }
        // With no streams no popup is built, and mQualityPopup keeps its old value.
        if (height != 0) {
            mQualityPopup = new PopupWindow(SizeUtils.dp2px(67.0F), SizeUtils.dp2px(height + 5));
            mQualityPopup.setContentView(view);
            // A negative y offset of the label height plus the content height lifts the popup from
            // below the label to just above it.
            mQualityPopup.showAsDropDown(mQualityText, 0, -mQualityText.getHeight() - SizeUtils.dp2px(height));
            // show(0) keeps the controls from auto-hiding while the popup is open.
            show(0);
        }
    }

    /**
     * Reverse of show: dismisses the popup, stops the seek bar runnable and hands progress to the
     * mini bar, which stays visible while the controls are gone.
     */
    @Override
    public void hide() {
        if (mQualityPopup != null && mQualityPopup.isShowing()) {
            mQualityPopup.dismiss();
        }
        removeCallbacks(mProgressRunnable);
        mControllerLayout.setVisibility(GONE);
        post(mMiniProgressRunnable);
        mMiniProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void seekTo(long pos) {
        mVideoView.seekTo((int) pos);
    }

    @Override
    public void pause() {
        mVideoView.pause();
    }

    @Override
    public void start() {
        mVideoView.start();
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Binds this controller to the player: it becomes the info, prepared, orientation, completion
     * and error listener, both bars restart at zero and the mini progress runnable takes over.
     */
    @Override
    public void setMediaPlayer(VideoView player) {
        mVideoView = player;
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOrientationListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mSlideMask.setVisibility(GONE);
        mSeekBar.setProgress(0);
        mMiniProgressBar.setProgress(0);
        removeCallbacks(mProgressRunnable);
        removeCallbacks(mMiniProgressRunnable);
        post(mMiniProgressRunnable);
        // The view must be focusable and focused for the key listener to receive key events, Back
        // included.
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * Every attach hides the error layout. The spinner shows unless a player is already in a
     * playback state and not loading, so a missing player also shows it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mErrorLayout.setVisibility(GONE);
        if (mVideoView != null && mVideoView.isInPlaybackState() && !mVideoView.isLoading()) {
            mLoadingProgressBar.setVisibility(GONE);
        } else {
            mLoadingProgressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears the completion state so a later attach starts fresh: the countdown is cancelled, the
     * recommendation and label list are dropped and the popup is dismissed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCompletionLayout.setVisibility(GONE);
        mPlayNextText.setVisibility(GONE);
        fromChoiceness = false;
        removeCallbacks(mPlayNextRunnable);
        mErrorLayout.setVisibility(GONE);
        recommendVideo = null;
        labelVideoList = null;
        if (mQualityPopup != null && mQualityPopup.isShowing()) {
            mQualityPopup.dismiss();
        }
    }

    /**
     * Feeds every event to the gesture detector. On up or cancel, endGesture runs before
     * gestureMode is reset, because it needs mode 2 to know that a seek swipe just ended.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("morgan", "onTouchEvent(): action = " + event.getAction());
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_CANCEL) {
            endGesture();
            gestureMode = 0;
        }
        // The detector's result is returned; since onDown returns true, the down event is consumed
        // and the later events of the stream keep arriving here.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Installed on the completion layout; returning true consumes every touch there.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    public void setChoicenessModuleId(String mChoicenessModuleId) {
        choicenessModuleId = mChoicenessModuleId;
    }

    public void setOnSmallScreenListener(OnSmallScreenListener listener) {
        onSmallScreenListener = listener;
    }

    public void setBackContainer(ViewGroup viewgroup) {
        mBackContainer = viewgroup;
    }

    public void setOnPlayNextCallBack(OnPlayNextCallBack onplaynextcallback) {
        onPlayNextCallBack = onplaynextcallback;
    }

    @Override
    public void setFromPage(int page) {
        fromPage = page;
    }

    @Override
    public void setContainerType(int containerType) {
    }

    /**
     * Also records the list position; showCompletion reads the flag.
     */
    public void setFromChoiceness(boolean isFromChoiceness, int index) {
        fromChoiceness = isFromChoiceness;
        listIndex = index;
    }

    public void setIsShowStopTips(boolean isShow) {
        mAudioTipsView.setIsShowStopTips(isShow);
    }

    public void hideAudioTips() {
        mAudioTipsView.hide();
    }

    /**
     * Stores the list and the current index that playLabelNextVideo advances through.
     */
    public void setLabelVideoList(List<Video> videoList, int from) {
        labelVideoList = videoList;
        labelVideoIndex = from;
    }

    /**
     * Moves the danmaku view into this overlay at index 0, so it is drawn beneath the controls,
     * then applies the server and stored toggle state. It must run before the danmaku toggle,
     * seeking or comments touch mDanmakuView.
     */
    public void setDanmakuView(DanmakuView danmakuView, DanmakuContext context) {
        mDanmakuView = danmakuView;
        mDanmakuContext = context;
        // A view can have only one parent, so it is detached from the previous one first; addView
        // throws for a child that still has a parent.
        if (mDanmakuView.getParent() != null) {
            ((ViewGroup) mDanmakuView.getParent()).removeView(mDanmakuView);
        }
        addView(mDanmakuView, 0);
        refreshDanmakuToggle();
    }

    public void showAudioError(String text) {
        mAudioErrorTipsText.setText(text);
        mAudioErrorTipsText.setVisibility(VISIBLE);
    }

    public void hideAudioError() {
        mAudioErrorTipsText.setVisibility(GONE);
    }

    /**
     * Remove then post keeps a single pending instance of the mini runnable.
     */
    public void restartMiniProgress() {
        removeCallbacks(mMiniProgressRunnable);
        post(mMiniProgressRunnable);
    }

    /**
     * Handles an uploaded voice comment. It stamps the comment with the danmaku time plus 1000 ms,
     * so a comment at 42000 ms is timed 43000, and fills in the user id when logged in. It then
     * broadcasts the video id and adds the comment as a danmaku. Logged-out users get a note, and
     * a task is posted 2 s later.
     */
    public void sendAudioComment(AudioUploadResultBean result) {
        if (mVideoView != null && result.data != null && result.data.item != null) {
            result.data.item.videoTime = (int) (mDanmakuView.getCurrentTime() + 1000L);
            if (AccountManager.isLogin()) {
                result.data.item.userId = AccountManager.getUserId();
            }
            Intent intent = new Intent("broadcast_action_key_send_audio_comment");
            intent.putExtra("broadcast_extras_key_video_id", mVideo.videoId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
            addDanmakuComment(result);
            if (!AccountManager.isLogin()) {
                showAudioError("未登录仅自己可见");
                postDelayed(new VerticalRefreshTask(this), 2000L);
            }
        }
    }

    /**
     * Turns an uploaded comment into a danmaku made of a sound icon and the text, plus a trailing
     * dislike icon when the comment belongs to the signed-in user. Nothing is added when the
     * result or its item is missing, or when the factory returns null.
     */
    public void addDanmakuComment(AudioUploadResultBean result) {
        if (result != null && result.data != null && result.data.item != null) {
            Logger.debug("morgan", "addDanmaKuShowTextAndImage()------------------------- commentText = " + result.data.item.content);
            BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
            Drawable drawable = getResources().getDrawable(R.drawable.comment_icon_sound);
            drawable.setBounds(0, 0, SizeUtils.dp2px(24.0F), SizeUtils.dp2px(24.0F));
            SpannableStringBuilder builder = buildTextWithIcon(drawable, result.data.item.content);
            if (AccountManager.isLogin() && AccountManager.getUserId().equals(result.data.item.userId)) {
                // The second placeholder is six characters, so the span from length - 6 to length
                // swaps exactly it for the dislike icon; for the text "hi" the builder has 14
                // chars and the span covers 8 to 14.
                builder.append("bitmap");
                Drawable dislikeDrawable = getResources().getDrawable(R.drawable.icon_little_dislike);
                dislikeDrawable.setBounds(0, 0, SizeUtils.dp2px(24.0F), SizeUtils.dp2px(24.0F));
                builder.setSpan(new CenterImageSpan(dislikeDrawable), builder.length() - 6, builder.length(), 0);
            }
            if (danmaku != null) {
                danmaku.text = builder;
                // The full result is kept under tag key 1, so code holding the danmaku can read
                // the comment back.
                danmaku.setTag(1, result);
                danmaku.padding = 0;
                danmaku.priority = 1;
                danmaku.isLive = false;
                // Its display time is the videoTime set in sendAudioComment.
                danmaku.setTime(result.data.item.videoTime);
                danmaku.textSize = SizeUtils.sp2px(15.0F);
                danmaku.textColor = Color.RED;
                mDanmakuView.addDanmaku(danmaku);
            }
        }
    }

    // Puts the drawable in front of the text, in place of the "bitmap" placeholder.
    private SpannableStringBuilder buildTextWithIcon(Drawable drawable, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder("bitmap");
        // The span range 0 to 6 covers exactly the six placeholder characters, so the placeholder
        // text and this end index must change together, along with the length - 6 in
        // addDanmakuComment.
        builder.setSpan(new CenterImageSpan(drawable), 0, 6, 0);
        builder.append(text);
        return builder;
    }

    /**
     * Plays the item after labelVideoIndex and then advances the index; with index -1 that is item
     * 0. labelVideoIndex + 1 must be below the list size, or List.get throws.
     */
    final void playLabelNextVideo() {
        Video v = labelVideoList.get(labelVideoIndex + 1);
        Logger.debug("morgan", "playLabelNextVideo(): title = " + v.title);
        mVideo = v;
        mVideoView.setVideoInfo(v);
        mVideoView.openVideoAfterSpeech(v.getPlayUrlByDefaultQuality());
        mTitleTextView.setText(v.title);
        mCompletionTitleText.setText(v.title);
        labelVideoIndex++;
    }

    /**
     * Inserts the player view at index 0, filling this layout, so it sits below every other child,
     * a danmaku view added earlier included.
     */
    @Override
    public void setAnchorView(View view) {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, 0, frameParams);
    }

    /**
     * Asks the detail fragment on top of the fragment stack to scroll to its adjacent item;
     * nothing happens when another fragment is on top.
     */
    final void notifyDetailFragment(boolean hasLast) {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof AutoPlayDetailFragment) {
            ((AutoPlayDetailFragment) topFragment).scrollToAdjacent(hasLast);
        }
    }

    /**
     * Applies the flag to every ancestor up to the root, so no enclosing scroller takes over the
     * touch stream while disallow is true.
     */
    final void setParentsDisallowIntercept(View view, boolean disallow) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Requests orientation 8, reverse landscape, when true and 0, landscape, otherwise; both are
     * ActivityInfo orientation constants.
     */
    @Override
    public void onFullScreen(boolean isFullScreen) {
        VideoPlayerManager.getActivity(getContext()).setRequestedOrientation(isFullScreen ? 8 : 0);
    }

    @Override
    public void onSmallScreen() {
        backToSmallScreen();
    }

    /**
     * Playback end goes straight to backToSmallScreen.
     */
    @Override
    public void onCompletion(IMediaPlayer player) {
        backToSmallScreen();
    }

    /**
     * Starts the exit animation; the first flag is true only when playback has completed, and the
     * second is always true here.
     */
    public void backToSmallScreen() {
        if (mVideoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) {
            animateTransition(true, true);
        } else {
            animateTransition(false, true);
        }
    }

    @Keep
    public void setHeight(float height) {
        if (mLayoutParams != null) {
            mLayoutParams.height = (int) height;
            super.setLayoutParams(mLayoutParams);
        }
    }

    /**
     * Same as setHeight, for the "width" property.
     */
    @Keep
    public void setWidth(float width) {
        if (mLayoutParams != null) {
            mLayoutParams.width = (int) width;
            super.setLayoutParams(mLayoutParams);
        }
    }

    /**
     * Target of the "xcoor" property, writing the left margin. It reloads and caches the current
     * margin params on every call, and setWidth and setHeight then reuse them.
     */
    @Keep
    public void setXcoor(float x) {
        Logger.debug("morgan", "setXcoor x = " + x);
        mLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (mLayoutParams != null) {
            mLayoutParams.leftMargin = (int) x;
            super.setLayoutParams(mLayoutParams);
        }
    }

    /**
     * Target of "ycoor", writing the top margin the same way.
     */
    @Keep
    public void setYcoor(float y) {
        Logger.debug("morgan", "setYcoor y = " + y);
        mLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (mLayoutParams != null) {
            mLayoutParams.topMargin = (int) y;
            super.setLayoutParams(mLayoutParams);
        }
    }

    public View getVolumeBar() {
        return mSystemVolumeLayout;
    }

    public ProgressBar getVolumeProgressBar() {
        return mSystemVolumeProgressBar;
    }

    /**
     * Syncs the play or pause icon, then locates mVideo in the top detail fragment's list to
     * decide which of the previous and next buttons to show.
     */
    private void refreshPlayState() {
        mPlayPauseBtn.setImageResource(mVideoView.isPlaying() ? R.drawable.video_pause : R.drawable.video_play);
        mPlayPauseBtn.setVisibility(View.VISIBLE);
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof AutoPlayDetailFragment) {
            mVideoList = ((AutoPlayDetailFragment) topFragment).getVideoList();
        }
        //如果Video列表大于0个,判断当前播放视频处于列表中的位置
        if (mVideoList != null && mVideoList.size() > 0) {
            // The loop does not stop at a match, so with duplicate ids the last match wins; with
            // no match, listIndex keeps its old value.
            for (int i = 0; i < mVideoList.size(); i++) {
                Video video = mVideoList.get(i);
                if (mVideo.videoId.equals(video.videoId)) {
                    listIndex = i;
                }
            }
            // Worked: with 5 videos, index 0 hides previous and shows next, index 4 does the
            // reverse, and index 2 shows both. INVISIBLE keeps the buttons' layout space.
            if (listIndex > 0) {
                mLastBtn.setVisibility(VISIBLE);
                if (listIndex < mVideoList.size() - 1) {
                    mNextBtn.setVisibility(VISIBLE);
                } else {
                    mNextBtn.setVisibility(INVISIBLE);
                }
            } else {
                if (listIndex < mVideoList.size() - 1) {
                    mNextBtn.setVisibility(VISIBLE);
                } else {
                    mNextBtn.setVisibility(INVISIBLE);
                }
                mLastBtn.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Widens the slide mask to the share of the screen width that matches the swipe target, so
     * 30000 ms of 120000 ms on a 1080 px screen gives 270 px. The float cast keeps the ratio from
     * truncating to 0; onScroll calls this only when mDuration is above 0.
     */
    private void updateSlideMask() {
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams params = mSlideMask.getLayoutParams();
        params.width = (int) ((float) slidePosition / mDuration * screenWidth);
        mSlideMask.setLayoutParams(params);
        mSlideMask.requestLayout();
        mSlideMask.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels a pending tip as well as hiding a visible one.
     */
    private void hideQualityTips() {
        removeCallbacks(mShowQualityTipsRunnable);
        mQualityTipsText.setVisibility(GONE);
    }

    /**
     * Swaps every other overlay and runnable for the completion layout and refreshes its like
     * state, then sets the auto-play controls by source and container type.
     */
    final void showCompletion() {
        hideQualityTips();
        removeCallbacks(mHideRunnable);
        removeCallbacks(mMiniProgressRunnable);
        removeCallbacks(mProgressRunnable);
        mErrorLayout.setVisibility(GONE);
        mMiniProgressBar.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(GONE);
        mControllerLayout.setVisibility(GONE);
        mCompletionLayout.setVisibility(VISIBLE);
        mSlideMask.setVisibility(GONE);
        updateLikeState();
        // The container type comes from the main activity's small-screen controller.
        int containerType = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).getContainerType();
        // Branches: a detail container with auto-play on and a recommendation shows the toggle
        // open plus the next title. A detail container otherwise shows the toggle closed and no
        // texts. A list container or fromChoiceness hides all three views, and any other container
        // leaves them as they were.
        if (!fromChoiceness) {
            if (containerType == SmallScreenControllerView.CONTAINER_TYPE_DETAIL) {
                // The auto-play preference defaults to true when it was never stored.
                if (SPUtils.getInstance().getBoolean("sp_key_auto_play_toggle", true) && recommendVideo != null) {
                    mPlayNextToggleLayout.setVisibility(VISIBLE);
                    mPlayNextToggleImg.setImageResource(R.drawable.continue_play_open);
                    mPlayText.setVisibility(VISIBLE);
                    mPlayNextText.setVisibility(VISIBLE);
                    mPlayNextText.setText("下一个：" + recommendVideo.title);
                    return;
                }
                mPlayNextToggleLayout.setVisibility(VISIBLE);
                mPlayNextToggleImg.setImageResource(R.drawable.continue_play_close);
                mPlayText.setVisibility(GONE);
                mPlayNextText.setVisibility(GONE);
                return;
            }
            if (containerType != SmallScreenControllerView.CONTAINER_TYPE_LIST) {
                return;
            }
        }
        mPlayNextText.setVisibility(GONE);
        mPlayText.setVisibility(GONE);
        mPlayNextToggleLayout.setVisibility(GONE);
    }

    /**
     * An already visible spinner is left alone.
     */
    @Override
    public void showLoading() {
        if (mLoadingProgressBar != null && !mLoadingProgressBar.isShown()) {
            mLoadingProgressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Once the player is prepared, the controls appear for 3 s.
     */
    @Override
    public void onPrepared(IMediaPlayer player) {
        show(3000);
    }

    /**
     * Maps player info codes to overlay changes; it returns true for the four handled codes and
     * false for all others.
     */
    @Override
    public boolean onInfo(IMediaPlayer player, int whatInfo, int extra) {
        switch (whatInfo) {
            // Code 1 is only logged and consumed.
            case 1: {
                Logger.error(TAG, "未知错误");
                return true;
            }
            // First frame drawn: the spinner goes away and the mini progress runnable restarts as
            // a single posted copy.
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                if (mLoadingProgressBar.isShown()) {
                    mLoadingProgressBar.setVisibility(View.GONE);
                }
                mMiniProgressBar.setVisibility(View.VISIBLE);
                removeCallbacks(mMiniProgressRunnable);
                post(mMiniProgressRunnable);
                return true;
            }
            // Buffering hides the play and navigation buttons behind a spinner with a transparent
            // background and schedules the quality tip 8 s out.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                if (mPlayPauseBtn != null) {
                    mPlayPauseBtn.setVisibility(View.GONE);
                }
                if (mLastBtn != null && mLastBtn.isShown()) {
                    mLastBtn.setVisibility(View.INVISIBLE);
                }
                if (mNextBtn != null && mNextBtn.isShown()) {
                    mNextBtn.setVisibility(View.INVISIBLE);
                }
                if (!mLoadingProgressBar.isShown()) {
                    mLoadingProgressBar.setBackgroundResource(android.R.color.transparent);
                    mLoadingProgressBar.setVisibility(View.VISIBLE);
                }
                // hideQualityTips at buffering end cancels this, so the tip appears only when
                // buffering lasts 8 s.
                postDelayed(mShowQualityTipsRunnable, 8000L);
                return true;
            }
            // End of buffering: if playback is paused while the controls are up, the play icon and
            // the navigation buttons come back.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                if (mLoadingProgressBar.isShown()) {
                    mLoadingProgressBar.setVisibility(View.GONE);
                }
                if (!mVideoView.isPlaying() && mControllerLayout.isShown()) {
                    mPlayPauseBtn.setImageResource(R.drawable.video_play);
                    mPlayPauseBtn.setVisibility(View.VISIBLE);
                    if (mLastBtn != null && !mLastBtn.isShown()) {
                        mLastBtn.setVisibility(View.VISIBLE);
                    }
                    if (mNextBtn != null && !mNextBtn.isShown()) {
                        mNextBtn.setVisibility(View.VISIBLE);
                    }
                }
                hideQualityTips();
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Writes position * 1000 / duration to the mini bar and updates the time labels, returning the
     * position in ms. It returns 0 and changes nothing when there is no player or the thumb is
     * held.
     */
    final int updateMiniProgress() {
        Logger.debug(TAG, "setMiniProgress();");
        VideoView videoView = mVideoView;
        if (videoView != null && !mDragging) {
            int position = videoView.getCurrentPosition();
            int duration = mVideoView.getDuration();
            if (mMiniProgressBar != null && duration > 0) {
                // The 1000L makes the product a long: 40 minutes is 2400000 ms, and that times
                // 1000 would overflow an int.
                mMiniProgressBar.setProgress((int) (position * 1000L / duration));
            }
            if (mCurrentPositionText != null) {
                Logger.debug(TAG, "duration = " + CommonUtils.formatSeconds(duration / 1000));
                // formatSeconds receives whole seconds, so milliseconds are divided by 1000 first.
                mDurationText.setText(CommonUtils.formatSeconds(duration / 1000));
            }
            if (mCurrentPositionText != null) {
                Logger.debug(TAG, "current position = " + CommonUtils.formatSeconds(position / 1000));
                mCurrentPositionText.setText(CommonUtils.formatSeconds(position / 1000));
            }
            return position;
        } else {
            return 0;
        }
    }

    /**
     * Same as updateMiniProgress for the full seek bar, and it also maps the buffer percent onto
     * the secondary progress.
     */
    final int updateProgress() {
        Logger.debug(TAG, "setProgress();");
        VideoView videoView = mVideoView;
        if (videoView != null && !mDragging) {
            int position = videoView.getCurrentPosition();
            int duration = mVideoView.getDuration();
            if (mSeekBar != null) {
                // A zero or unknown duration leaves the thumb where it is instead of dividing by
                // zero.
                if (duration > 0) {
                    long pos = position * 1000L / duration;
                    Logger.debug(TAG, "position = " + pos);
                    mSeekBar.setProgress((int) pos);
                }
                int percent = mVideoView.getBufferPercentage();
                // Buffer percent 0 to 100 times 10 fits the 0 to 1000 scale, so 37% gives 370.
                mSeekBar.setSecondaryProgress(percent * 10);
            }
            if (mCurrentPositionText != null) {
                Logger.debug(TAG, "duration = " + CommonUtils.formatSeconds(duration));
                mDurationText.setText(CommonUtils.formatSeconds(duration / 1000));
            }
            if (mCurrentPositionText != null) {
                Logger.debug(TAG, "current position = " + CommonUtils.formatSeconds(position / 1000));
                mCurrentPositionText.setText(CommonUtils.formatSeconds(position / 1000));
            }
            return position;
        } else {
            return 0;
        }
    }

    /**
     * Commits a seek swipe, but only when the last gesture was a horizontal seek, its target
     * differs from the start position, the duration is known and playback has not completed. The
     * mini bar jumps to the target, then the seek runnable and the mini progress runnable are
     * posted.
     */
    public void endGesture() {
        if (Math.abs(slidePosition - mCurrentPosition) > 0 && gestureMode == 2 && mDuration > 0
                && mVideoView.getCurrentPlayState() != VideoView.STATE_PLAYBACK_COMPLETED) {
            // Worked: a target of 90000 ms in 180000 ms gives 500.
            long pos = slidePosition * 1000L / mDuration;
            mMiniProgressBar.setProgress((int) pos);
            Logger.debug("morgan", "endGesture(): seekTo" + pos);
            post(mSlideSeekRunnable);
            post(mMiniProgressRunnable);
        }
    }

    /**
     * Debounces user drags: each change cancels the pending seek and schedules a new one 300 ms
     * later, so only the last position of a quick drag is sought. The seek bar runnable is stopped
     * so it can't pull the thumb back in the meantime.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            removeCallbacks(mProgressRunnable);
            removeCallbacks(mSeekRunnable);
            mSeekRunnable = new SeekRunnable(progress);
            postDelayed(mSeekRunnable, 300L);
        }
    }

    /**
     * The body runs inside try/finally so the aspect's advice runs even when the body throws;
     * rethrow then passes the throwable on unchanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, seekBar);
            try {
                removeCallbacks(mProgressRunnable);
                removeCallbacks(mHideRunnable);
                // show(0) after cancelling the hide keeps the controls up for the whole drag, and
                // mDragging then stops both progress updaters.
                show(0);
                mDragging = true;
                // The thumb is swapped for a larger drawable while it is held, and
                // onStopTrackingTouch restores it.
                seekBar.setThumb(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.progress_thumb_large));
            } finally {
                SeekBarOnSeekBarChangeListenerAspectj.aspectOf().onStartTrackingTouchMethod(point);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Releases the drag; the seek itself was already scheduled by onProgressChanged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, seekBar);
            try {
                mDragging = false;
                refreshPlayState();
                seekBar.setThumb(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.progress_thumb));
            } finally {
                SeekBarOnSeekBarChangeListenerAspectj.aspectOf().onStopTrackingTouchMethod(point);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void setPreviewImg(String imgUrl) {
    }

    @Override
    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setRecommendVideo(Video video) {
        recommendVideo = video;
    }

    /**
     * Shows a video's title and like state and labels the quality button from the stream whose URL
     * is playing; a null video is ignored. It also rebinds mVideoView to VideoView.getVideoView(),
     * and the URL is matched against that instance.
     */
    @Override
    public void setVideoInfo(Video video) {
        if (video != null) {
            mVideo = video;
            mTitleTextView.setText(video.title);
            mCompletionTitleText.setText(video.title);
            mLikeNumText.setText(CommonUtils.formatCount(String.valueOf(video.ln)));
            if (video.isLike) {
                mLikeBtn.setImageResource(R.drawable.attention_icon_praise_select);
                mLikeNumText.setTextColor(0xFFFF5A5F);
            } else {
                mLikeBtn.setImageResource(R.drawable.icon_praise_normal_white);
                mLikeNumText.setTextColor(0xFFFFFFFF);
            }
            mVideoView = VideoView.getVideoView();
            List<Video.Stream> streams = video.getAllQuality();
            for (int i = 0; i < streams.size(); i++) {
                Video.Stream stream = streams.get(i);
                // If no stream's URL matches, the label keeps its previous text.
                if (stream.url != null && stream.url.equals(mVideoView.getVideoUrl())) {
                    if (stream.quality == Video.QUALITY_STANDARD) {
                        mQualityText.setText("标清");
                    } else if (stream.quality == Video.QUALITY_HIGH) {
                        mQualityText.setText("高清");
                    } else if (stream.quality == Video.QUALITY_SUPER) {
                        mQualityText.setText("超清");
                    }
                }
            }
        }
    }

    /**
     * Dispatches clicks by view id. Clicks that CommonUtils.isRepeatClick flags under this class's
     * key do nothing. The aspect's click advice runs in finally for every click, including the
     * early return from the throttled like button.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                if (!CommonUtils.isRepeatClick(getClass().getSimpleName())) {
                    ShareBean.Content content;
                    switch (view.getId()) {
                        // Replay cancels the countdown, records the current second for reporting,
                        // reports a play start and restarts the play-time count before toggling
                        // playback; offline it only shows a toast after the reports.
                        case R.id.vertical_screen_replay_btn:
                        case R.id.vertical_controller_replay_text:
                            AnalyticsReporter.reportSearchClick(mVideo, "click");
                            removeCallbacks(mPlayNextRunnable);
                            mPlayNextText.setVisibility(GONE);
                            // The position is stored in whole seconds, so 65400 ms becomes 65.
                            mVideo.positionReportOnly = mVideoView.getCurrentPosition() / 1000;
                            NativeReportingManager.reportPlayStart(mVideo);
                            AnalyticsReporter.reportPlay(mVideo);
                            KlmEventManager.trackVideoButtonClick(mVideo, KlmEventManager.ButtonType.REPLAY_BTN);
                            mVideoView.resetPlayTime();
                            KlmEventManager.trackPlayStart(mVideo.playType, mVideo.videoId, mVideo.getUserId(), mVideo.cate_1,
                                    mVideo.cate_2, mVideo.labelId, mVideo.st, mVideo.bk,
                                    mVideo.getCurrentQuality(mVideoView.getVideoUrl()), 0L, mVideo.eventIndex,
                                    mVideo.eventPageNo);
                            if (NetworkUtils.isConnected()) {
                                togglePlayPause();
                            } else {
                                ToastUtils.showToast("当前没有网络，请检查网络设置");
                            }
                            break;
                        case R.id.vertical_controller_error_back_img:
                        case R.id.vertical_controller_completion_back_img:
                        case R.id.vertical_screen_title_back_img:
                        case R.id.vertical_screen_controller_small_btn:
                            backToSmallScreen();
                            break;
                        // Retry reopens the default-quality URL and hands progress to the mini
                        // bar; without a network only a toast appears.
                        case R.id.vertical_screen_retry_btn:
                            if (NetworkUtils.isConnected()) {
                                hideError();
                                mVideoView.openVideoAfterSpeech(mVideo.getPlayUrlByDefaultQuality());
                                removeCallbacks(mProgressRunnable);
                                post(mMiniProgressRunnable);
                            } else {
                                ToastUtils.showToast(KLMApplication.getInstance().getText(R.string.none_network).toString());
                            }
                            break;
                        case R.id.vertical_screen_play_or_pause_btn:
                            if (NetworkUtils.isConnected()) {
                                togglePlayPause();
                            } else {
                                ToastUtils.showToast("当前没有网络，请检查网络设置");
                            }
                            break;
                        case R.id.vertical_screen_controller_video_like_layout:
                            // Like taps within 640 ms of the previous one are dropped, and the
                            // return still passes through finally.
                            if (CommonUtils.isThrottled("FullScreen_Like", 640L)) {
                                return;
                            }
                            toggleLike();
                            break;
                        case R.id.vertical_screen_controller_completion_video_like_layout:
                            toggleCompletionLike();
                            break;
                        // A new popup is built each time; mSharePopupWindow keeps the latest one
                        // so animateTransition can dismiss it.
                        case R.id.vertical_screen_controller_video_share_btn:
                            mSharePopupWindow = new SharePopupWindow(VideoPlayerManager.getActivity(getContext()),
                                    CommonUtils.videoToShareContent(mVideo, 1));
                            KlmEventManager.trackVideoButtonClick(mVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            mSharePopupWindow.showPopup();
                            break;
                        case R.id.vertical_screen_controller_completion_video_share_btn:
                            removeCallbacks(mPlayNextRunnable);
                            mPlayNextText.setVisibility(GONE);
                            mSharePopupWindow = new SharePopupWindow(VideoPlayerManager.getActivity(getContext()),
                                    CommonUtils.videoToShareContent(mVideo, 1));
                            KlmEventManager.trackVideoButtonClick(mVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            mSharePopupWindow.showPopup();
                            break;
                        // Direct shares from the completion screen cancel the countdown and pass a
                        // numeric channel code to ShareUtils, then set the next-video text from
                        // nextVideoTitle.
                        case R.id.vertical_screen_completion_share_wechat_btn:
                            removeCallbacks(mPlayNextRunnable);
                            content = CommonUtils.videoToShareContent(mVideo, 1);
                            KlmEventManager.trackVideoButtonClick(mVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            ShareUtils.getInstance().share(0, content);
                            mPlayNextText.setText("下一个：" + nextVideoTitle);
                            break;
                        case R.id.vertical_screen_completion_share_group_btn:
                            removeCallbacks(mPlayNextRunnable);
                            content = CommonUtils.videoToShareContent(mVideo, 1);
                            KlmEventManager.trackVideoButtonClick(mVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            ShareUtils.getInstance().share(1, content);
                            mPlayNextText.setText("下一个：" + nextVideoTitle);
                            break;
                        case R.id.vertical_screen_completion_share_qq_btn:
                            removeCallbacks(mPlayNextRunnable);
                            content = CommonUtils.videoToShareContent(mVideo, 1);
                            KlmEventManager.trackVideoButtonClick(mVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            ShareUtils.getInstance().share(3, content);
                            mPlayNextText.setText("下一个：" + nextVideoTitle);
                            break;
                        case R.id.vertical_screen_completion_share_qq_home_btn:
                            removeCallbacks(mPlayNextRunnable);
                            content = CommonUtils.videoToShareContent(mVideo, 1);
                            KlmEventManager.trackVideoButtonClick(mVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            ShareUtils.getInstance().share(4, content);
                            mPlayNextText.setText("下一个：" + nextVideoTitle);
                            break;
                        case R.id.vertical_screen_completion_share_weibo_btn:
                            removeCallbacks(mPlayNextRunnable);
                            content = CommonUtils.videoToShareContent(mVideo, 1);
                            KlmEventManager.trackVideoButtonClick(mVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            ShareUtils.getInstance().share(2, content);
                            mPlayNextText.setText("下一个：" + nextVideoTitle);
                            break;
                        // Flips the stored auto-play preference. Turning it off cancels the
                        // countdown and hides the next texts. Turning it on in a detail container
                        // with a listener set closes the completion layout and starts the
                        // recommended video through that listener.
                        case R.id.vertical_controller_play_next_toggle_layout:
                            if (SPUtils.getInstance().getBoolean("sp_key_auto_play_toggle", true)) {
                                removeCallbacks(mPlayNextRunnable);
                                mPlayNextText.setVisibility(GONE);
                                mPlayText.setVisibility(GONE);
                                mPlayNextToggleImg.setImageResource(R.drawable.continue_play_close);
                                SPUtils.getInstance().put("sp_key_auto_play_toggle", false);
                            } else {
                                mPlayNextToggleImg.setImageResource(R.drawable.continue_play_open);
                                SPUtils.getInstance().put("sp_key_auto_play_toggle", true);
                                if (VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity())
                                        .getContainerType() == SmallScreenControllerView.CONTAINER_TYPE_DETAIL && onRecommendVideoPlayListener != null) {
                                    mCompletionLayout.setVisibility(View.GONE);
                                    onRecommendVideoPlayListener.onRecommendVideoPlay();
                                }
                            }
                            break;
                        case R.id.vertical_screen_quality:
                            showQualityPopup();
                            break;
                        // Both navigation buttons run the exit animation; previous passes
                        // switchVideo false and next passes true.
                        case R.id.vertical_screen_last_btn:
                            animateTransition(true, false);
                            break;
                        case R.id.vertical_screen_next_btn:
                            animateTransition(true, true);
                            break;
                        case R.id.vertical_danmaku_toggle:
                            // With no stored value, the server config default is used, as in
                            // refreshDanmakuToggle.
                            if (SPUtils.getInstance().getBoolean("sp_key_danmaku_toggle", isDanmakuOnByDefault())) {
                                // Turning danmaku off here hides the view with GONE, while
                                // refreshDanmakuToggle uses INVISIBLE for the same state.
                                KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.UNDANMU_BTN);
                                SPUtils.getInstance().put("sp_key_danmaku_toggle", false);
                                mDanmakuToggleImg.setImageResource(R.drawable.play_icon_danm_close);
                                mDanmakuView.setVisibility(GONE);
                            } else {
                                KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.DANMU_BTN);
                                SPUtils.getInstance().put("sp_key_danmaku_toggle", true);
                                mDanmakuToggleImg.setImageResource(R.drawable.play_icon_danm_open);
                                mDanmakuView.setVisibility(VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Forces danmaku on: it stores true and shows the icon, the view and the toggle, even when the
     * server config would hide the toggle.
     */
    final void enableDanmaku() {
        SPUtils.getInstance().put("sp_key_danmaku_toggle", true);
        mDanmakuToggleImg.setImageResource(R.drawable.play_icon_danm_open);
        mDanmakuView.setVisibility(VISIBLE);
        mDanmakuToggle.setVisibility(VISIBLE);
    }

    /**
     * True only when the whole config chain is present and danmuSwitch is 1; it serves as the
     * default for the stored toggle.
     */
    private boolean isDanmakuOnByDefault() {
        ConfigResultBean config = PrestrainManager.getConfig();
        return config != null && config.data != null && config.data.danmuConfig != null
                && config.data.danmuConfig.danmuSwitch == 1;
    }

    /**
     * The toggle is offered only when the config's showSwitch is 1. Then the stored choice, or
     * danmuSwitch when none is stored, sets the icon and the view. Any missing config piece hides
     * both.
     */
    private void refreshDanmakuToggle() {
        ConfigResultBean config = PrestrainManager.getConfig();
        if (config != null && config.data != null && config.data.danmuConfig != null) {
            if (config.data.danmuConfig.showSwitch == 1) {
                boolean danmakuToggle;
                if (config.data.danmuConfig.danmuSwitch == 1) {
                    danmakuToggle = true;
                } else {
                    danmakuToggle = false;
                }
                if (SPUtils.getInstance().getBoolean("sp_key_danmaku_toggle", danmakuToggle)) {
                    mDanmakuToggleImg.setImageResource(R.drawable.play_icon_danm_open);
                    mDanmakuView.setVisibility(VISIBLE);
                } else {
                    mDanmakuToggleImg.setImageResource(R.drawable.play_icon_danm_close);
                    mDanmakuView.setVisibility(INVISIBLE);
                }
                mDanmakuToggle.setVisibility(VISIBLE);
                return;
            }
        }
        mDanmakuToggle.setVisibility(GONE);
        mDanmakuView.setVisibility(INVISIBLE);
    }

    /**
     * Moves listIndex one step and, if it is still inside mVideoList, plays deepClone() of that
     * entry instead of the entry itself. The player, the small-screen controller and the titles
     * are synced before onPlayNextCallBack is notified.
     */
    final void playAdjacentVideo(boolean isNext) {
        listIndex = isNext ? listIndex + 1 : listIndex - 1;
        if (mVideoList != null && mVideoList.size() > 0 && listIndex >= 0 && listIndex < mVideoList.size()) {
            mVideo = mVideoList.get(listIndex).deepClone();
            setVideoInfo(mVideo);
            mVideoView.openVideoAfterSpeech(mVideo.getPlayUrlByDefaultQuality());
            mVideoView.setVideoInfo(mVideo);
            VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).setVideoInfo(mVideo);
            mTitleTextView.setText(mVideo.title);
            mCompletionTitleText.setText(mVideo.title);
            // onPlayNextCallBack is called without a null check, so it must be set before this
            // runs.
            onPlayNextCallBack.onPlayNext(listIndex);
            Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
            // An open comment panel of the top detail fragment is closed.
            if (topFragment instanceof AutoPlayDetailFragment) {
                ((AutoPlayDetailFragment) topFragment).hideCommentView();
            }
        }
    }

    /**
     * Every player error shows the error layout and is reported as handled by returning true.
     */
    @Override
    public boolean onError(IMediaPlayer player, int whatError, int extra) {
        showError(whatError);
        return true;
    }

    private void hideError() {
        mErrorLayout.setVisibility(View.GONE);
    }

    public void setOnFullScreenPlaybackCompletedListener(OnFullScreenPlaybackCompletedListener fullscreenplaybackcompletedlistener) {
        onFullScreenPlaybackCompletedListener = fullscreenplaybackcompletedlistener;
    }

    public void setOnRecommendVideoPlayListener(OnRecommendVideoPlayListener onrecommendvideoplaylistener) {
        onRecommendVideoPlayListener = onrecommendvideoplaylistener;
    }

    /**
     * The hosting activity must be a MainActivity; the like animation's end callback receives this
     * view.
     */
    private void likeWithLogin(ImageView imageView) {
        ((MainActivity) VideoPlayerManager.getActivity(getContext())).playLikeAnimation(
                imageView, null, new FullScreenLikeAnimationEndCallback(this));
    }

    /**
     * Completion-screen like toggle: unliking updates the count and sends the dislike at once,
     * while liking only starts the animation, with VerticalLikeAnimationEndCallback called when it
     * ends.
     */
    private void toggleCompletionLike() {
        Video video = mVideo;
        if (video != null) {
            if (video.isLike) {
                // Worked: 12 likes become 11, and the icon and color switch to the unliked look.
                video.ln--;
                video.isLike = false;
                mCompletionLikeNumText.setText(CommonUtils.formatCount(String.valueOf(video.ln)));
                mCompletionLikeBtn.setImageResource(R.drawable.attention_icon_praise_normal);
                mCompletionLikeNumText.setTextColor(0xFFFFFFFF);
                VideoManager.getInstance().dislikeVideo(getContext(), mVideo, null,
                        FullScreenControllerView.class.getName());
            } else {
                KLMApplication.getMainActivity().playLikeAnimation(mCompletionLikeBtn, null, new VerticalLikeAnimationEndCallback(this));
            }
        }
    }

    /**
     * Copies mVideo's like count and state onto the completion screen; nothing happens when there
     * is no video.
     */
    public void updateLikeState() {
        if (mVideo != null) {
            mCompletionLikeNumText.setText(CommonUtils.formatCount(String.valueOf(mVideo.ln)));
            if (mVideo.isLike) {
                mCompletionLikeBtn.setImageResource(R.drawable.attention_icon_praise_select);
                mCompletionLikeNumText.setTextColor(0xFFFF5A5F);
            } else {
                mCompletionLikeBtn.setImageResource(R.drawable.attention_icon_praise_normal);
                mCompletionLikeNumText.setTextColor(0xFFFFFFFF);
            }
        }
    }

    /**
     * Starts speech input for the current video id with an empty second argument;
     * VerticalSpeechCallback2 receives the outcome.
     */
    private void startListening() {
        SpeechManager.getInstance().startSpeech(mVideo.videoId, "", new VerticalSpeechCallback2(this));
    }

    /**
     * Shows only the error layout, hiding the progress bars, spinner, controls, completion layout
     * and slide mask and cancelling any tip.
     */
    private void showError(int errorCode) {
        hideQualityTips();
        mErrorLayout.setVisibility(VISIBLE);
        mMiniProgressBar.setVisibility(GONE);
        mSeekBar.setVisibility(GONE);
        mSeekBarContainer.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(GONE);
        mControllerLayout.setVisibility(GONE);
        mCompletionLayout.setVisibility(GONE);
        mSlideMask.setVisibility(GONE);
    }

    /**
     * Control-bar like toggle. The hide timer is cancelled first and re-armed for 3 s afterwards,
     * so the controls stay up during the tap. Unliking works as in toggleCompletionLike, and
     * liking goes through likeWithLogin.
     */
    private void toggleLike() {
        if (mVideo != null) {
            removeCallbacks(mHideRunnable);
            Video video = mVideo;
            if (video.isLike) {
                video.ln--;
                video.isLike = false;
                mLikeNumText.setText(CommonUtils.formatCount(String.valueOf(video.ln)));
                mLikeBtn.setImageResource(R.drawable.icon_praise_normal_white);
                mLikeNumText.setTextColor(0xFFFFFFFF);
                VideoManager.getInstance().dislikeVideo(getContext(), mVideo, null,
                        FullScreenControllerView.class.getName());
            } else {
                likeWithLogin(mLikeBtn);
            }
            postDelayed(mHideRunnable, 3000L);
        }
    }

    /**
     * Pausing also records a user pause on the player; starting shows the controls for 3 s.
     */
    private void togglePlayPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mVideoView.setUserPauseState();
            mPlayPauseBtn.setImageResource(R.drawable.video_play);
        } else {
            mVideoView.start();
            mPlayPauseBtn.setImageResource(R.drawable.video_pause);
            show(3000);
        }
    }

    /**
     * Applies a 0 to 255 brightness to the window of the context, which must be an Activity. -1
     * maps to -1.0, which makes the window follow the system setting; 0 or less maps to 1/255, and
     * 128 gives about 0.5.
     */
    private void setScreenBrightness(Context context, int brightness) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = brightness == -1 ? -1.0F : (brightness <= 0 ? 1 : brightness) / 255.0F;
        window.setAttributes(attributes);
    }

    /**
     * Builds a 200 ms animator from the current margins to x and y, and from the full screen size
     * in KLMApplication to width and height. The property names bind by reflection to setXcoor,
     * setYcoor, setWidth and setHeight. The margin holders come first, so the params are cached
     * before the size setters use them.
     */
    public ObjectAnimator createResizeAnimator(int x, int y, int width, int height) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("xcoor", layoutParams.leftMargin, x),
                PropertyValuesHolder.ofFloat("ycoor", layoutParams.topMargin, y),
                PropertyValuesHolder.ofFloat("width", KLMApplication.screenWidth, width),
                PropertyValuesHolder.ofFloat("height", KLMApplication.screenHeight, height));
        animator.setDuration(200L);
        return animator;
    }

    /**
     * Animates this view down to the on-screen rectangle of mBackContainer, which setBackContainer
     * sets, and hands both flags to SmallScreenAnimatorListener. Calls within 1 s of the last one
     * under the same key are ignored, and an open share popup is dismissed first.
     */
    public void animateTransition(boolean playNext, boolean switchVideo) {
        if (CommonUtils.isThrottled("fullscreen_back", 1000L)) {
            return;
        }
        if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
            mSharePopupWindow.dismiss();
        }
        Rect bounds = new Rect();
        mBackContainer.getGlobalVisibleRect(bounds);
        ObjectAnimator animator = createResizeAnimator(0, bounds.top, bounds.width(), bounds.height());
        animator.addListener(new SmallScreenAnimatorListener(this, playNext, switchVideo));
        animator.start();
    }

    /**
     * Reads the music stream volume and its maximum into the fields and scales the bar: 5 of 15
     * gives 5, and 5 of 10 gives 7 after integer division.
     */
    public void updateVolumeBar() {
        AudioManager audiomanager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // An invalid audio mode is reset to normal before the volume is read.
        if (audiomanager != null && audiomanager.getMode() == AudioManager.MODE_INVALID) {
            audiomanager.setMode(AudioManager.MODE_NORMAL);
        }
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mMaxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mVolumeProgressBar.setProgress(currentVolume * MSG_MAX_VOLUME_GAP / mMaxVolume);
    }

    /**
     * Throws any Throwable without declaring it: T is inferred as an unchecked type at the call
     * site, so the unchecked cast lets checked exceptions through. It never returns; callers write
     * throw rethrow(...) so that flow analysis sees the block end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface OnRecommendVideoPlayListener {
        void onRecommendVideoPlay();
    }

    public interface OnSmallScreenListener {
        void onSmallScreen();
    }

    public interface OnFullScreenPlaybackCompletedListener {
        void onFullScreenPlaybackCompleted();
    }

    /**
     * Receives the new listIndex from playAdjacentVideo.
     */
    public interface OnPlayNextCallBack {
        void onPlayNext(int index);
    }

    /**
     * Delayed seek that onProgressChanged creates with the bar value. Progress 250 of a 200000 ms
     * video gives 50000 ms. The video and the danmaku timeline both seek there, the time label
     * updates, and the controls show for 3 s, which restarts the seek bar runnable.
     */
    private class SeekRunnable implements Runnable {
        private int mProgress;

        public SeekRunnable(int progress) {
            this.mProgress = progress;
        }

        @Override
        public void run() {
            // The long multiply avoids int overflow for videos longer than about 35 minutes, where
            // duration times 1000 exceeds Integer.MAX_VALUE.
            long newPosition = (long) mVideoView.getDuration() * mProgress / 1000L;
            int position = (int) newPosition;
            mVideoView.seekTo(position);
            mDanmakuView.seekTo(newPosition);
            if (mCurrentPositionText != null) {
                mCurrentPositionText.setText(CommonUtils.formatSeconds(position / 1000));
            }
            show(3000);
        }
    }

    /**
     * Turns the detector's callbacks into player actions: a tap toggles the controls, a double tap
     * toggles playback, a long press starts voice input, vertical swipes at the edges set volume
     * or brightness, and horizontal swipes seek.
     */
    private class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Ignored while the completion or error overlay is visible.
            if (!mCompletionLayout.isShown() && !mErrorLayout.isShown()) {
                togglePlayPause();
            }
            return true;
        }

        /**
         * Long press hides the controls and starts voice input for the current video; listening
         * is only set here.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (!mCompletionLayout.isShown() && !mErrorLayout.isShown()) {
                hide();
                listening = true;
                startListening();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // After completion, and while the audio tips show, scrolls are consumed without
            // effect.
            if (mVideoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) return true;
            if (mAudioTipsView.isShown()) return true;
            // Direction split: a move more than 4 times as vertical as horizontal is a volume or
            // brightness swipe, one less than a quarter as vertical is a seek swipe, and diagonal
            // moves do nothing. A swipe that is already seeking can't turn vertical.
            if (Math.abs(distanceY) > Math.abs(distanceX) * 4.0f && gestureMode != 2) {
                Runnable showRunnable;
                // Only the outer strips of gesture_width respond: the right strip sets volume, the
                // left strip brightness, and the middle nothing.
                if (e2.getX() > getWidth() - getResources().getDimension(R.dimen.gesture_width)) {
                    // volume adjust
                    boolean volumeGestureStart = gestureMode != 1;
                    // volumeGestureStart was taken before this assignment, so only the first event
                    // of a swipe reseeds volumeLevel from the system volume.
                    gestureMode = 1;
                    updateVolumeBar();
                    if (volumeGestureStart) {
                        volumeLevel = currentVolume * MSG_MAX_VOLUME_GAP;
                    }
                    float originVolumeLevel = volumeLevel;
                    // distanceY is the previous y minus the current y, so moving up raises the
                    // level. Worked: volume 7 starts at 105, and 20 px up gives 125, which is step
                    // 8.
                    volumeLevel += distanceY;
                    if (volumeLevel < 0) {
                        volumeLevel = 0;
                    }
                    // The level is clamped to 0 through mMaxVolume * 15.
                    if (volumeLevel > mMaxVolume * MSG_MAX_VOLUME_GAP) {
                        volumeLevel = mMaxVolume * MSG_MAX_VOLUME_GAP;
                    }
                    if (!(volumeLevel >= 0) || !(volumeLevel <= mMaxVolume * MSG_MAX_VOLUME_GAP)) {
                        return true;
                    }
                    int curProgress = (int) (volumeLevel / MSG_MAX_VOLUME_GAP);
                    // The system volume is set only when the whole step changes, not on each
                    // pixel.
                    if (curProgress == (int) (originVolumeLevel / MSG_MAX_VOLUME_GAP)) {
                        return true;
                    }
                    // The player is unmuted before the new volume is applied.
                    mVideoView.unmuteInPlayerThread();
                    AudioManager audiomanager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    if (audiomanager != null && audiomanager.getMode() == AudioManager.MODE_INVALID) {
                        audiomanager.setMode(AudioManager.MODE_NORMAL);
                    }
                    Logger.debug("morgan", "cur = " + curProgress);
                    currentVolume = curProgress;
                    // Flag 0 changes the volume without showing the system volume UI.
                    audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, curProgress, 0);
                    showRunnable = mVolumeShowRunnable;
                } else {
                    // brightness adjust
                    if (!(e2.getX() < getResources().getDimension(R.dimen.gesture_width))) {
                        // Touches between the two strips are consumed without change.
                        return true;
                    }
                    // At swipe start the level comes from the window brightness scaled to 0 to
                    // 255, or from the system setting when the window value is negative, meaning
                    // it has no override.
                    if (gestureMode != 1) {
                        float windowBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
                        brightnessLevel = windowBrightness >= 0 ? windowBrightness * maxBrightness * MSG_MAX_BRIGHTNESS_GAP
                                : Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
                    }
                    gestureMode = 1;
                    float originBrightness = brightnessLevel;
                    // Worked: a window value of 0.5 seeds 127.5, and 10 px up gives 137.5, which
                    // is step 137, applied as 137/255.
                    brightnessLevel += distanceY;
                    if (brightnessLevel < 0) {
                        brightnessLevel = 0;
                    }
                    if (brightnessLevel > maxBrightness * MSG_MAX_BRIGHTNESS_GAP) {
                        brightnessLevel = maxBrightness * MSG_MAX_BRIGHTNESS_GAP;
                    }
                    if (!(brightnessLevel >= 0) || !(brightnessLevel <= maxBrightness * MSG_MAX_BRIGHTNESS_GAP)) {
                        return true;
                    }
                    int curProgress = (int) (brightnessLevel / MSG_MAX_BRIGHTNESS_GAP);
                    if (curProgress == (int) (originBrightness / MSG_MAX_BRIGHTNESS_GAP)) {
                        return true;
                    }
                    currentBrightness = curProgress;
                    setScreenBrightness(getContext(), curProgress);
                    showRunnable = mBrightnessShowRunnable;
                }
                // Each step shows its indicator right away and pushes the shared hide back to 1 s
                // after the latest step.
                post(showRunnable);
                removeCallbacks(mGestureHideRunnable);
                postDelayed(mGestureHideRunnable, 1000L);
            } else if (Math.abs(distanceY) < Math.abs(distanceX) * 0.25f) {
                // slide
                if (gestureMode != 1) {
                    // Seek swipe: the first event caches the duration, the ms per pixel and the
                    // start position, and later events only move slidePosition.
                    gestureMode = 2;
                    removeCallbacks(mMiniProgressRunnable);
                    Logger.debug("morgan", "onScroll();");
                    if (mDuration < 0) {
                        mDuration = mVideoView.getDuration();
                        int durationSecond = mDuration / 1000;
                        // Integer division: 120000 ms over 1080 px gives 111 ms per pixel.
                        slideRatio = mDuration / getWidth();
                    }
                    if (slidePosition < 0) {
                        slidePosition = mVideoView.getCurrentPosition();
                        mCurrentPosition = slidePosition;
                    }
                    // If the player still reports no duration or position, the event is left
                    // unconsumed.
                    if (mDuration < 0 || slidePosition < 0) {
                        return false;
                    }
                    // distanceX is the previous x minus the current x, so a rightward drag is
                    // negative and moves forward: 10 px right at 111 ms per pixel adds 1110 ms.
                    // The target is then clamped to 0 through mDuration.
                    slidePosition = (int) (slidePosition - distanceX * slideRatio);
                    if (slidePosition < 0) {
                        slidePosition = 0;
                    } else if (slidePosition > mDuration) {
                        slidePosition = mDuration;
                    }
                    // While the target differs from the start, the full controls give way to the
                    // mini bar showing the target and to the slide mask; the seek itself waits for
                    // endGesture.
                    if (mDuration > 0 && Math.abs(slidePosition - mCurrentPosition) > 0) {
                        long progress = slidePosition * 1000L / mDuration;
                        Logger.debug("morgan", "mSlidePosition = " + slidePosition + "; pos = " + progress);
                        mSeekBar.setVisibility(GONE);
                        mSeekBarContainer.setVisibility(GONE);
                        mControllerLayout.setVisibility(GONE);
                        mMiniProgressBar.setVisibility(VISIBLE);
                        mMiniProgressBar.setProgress((int) progress);
                        if (mQualityPopup != null && mQualityPopup.isShowing()) {
                            mQualityPopup.dismiss();
                        }
                        updateSlideMask();
                    }
                }
            }
            return true;
        }

        /**
         * Each confirmed tap reapplies the full-screen system UI flags, then hides visible
         * controls or shows them for 3 s. It does neither while the completion, error or traffic
         * overlay is up or the small-screen controller is locked.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (mControllerLayout.isShown()) {
                hide();
            } else if (!mCompletionLayout.isShown() && !mErrorLayout.isShown() && !mTrafficLayout.isShown()
                    && !VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).controllerLocked) {
                show(3000);
            }
            return true;
        }
    }
}
