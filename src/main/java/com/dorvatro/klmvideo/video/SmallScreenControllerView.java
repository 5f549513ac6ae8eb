package com.dorvatro.klmvideo.video;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.KeyboardUtils;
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
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.request.AudioCommentListNetBean;
import com.dorvatro.klmvideo.request.DeleteCommentNetBean;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean.Data.Comment;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.speech.AudioPlayView;
import com.dorvatro.klmvideo.speech.AudioPlayer;
import com.dorvatro.klmvideo.speech.SpeechManager;
import com.dorvatro.klmvideo.ui.fragment.AttentionFragment;
import com.dorvatro.klmvideo.ui.fragment.DanmakuGuideFragment;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.ui.fragment.HomeLabelFragment;
import com.dorvatro.klmvideo.ui.fragment.NewsDetailCommentFragment;
import com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;
import com.dorvatro.klmvideo.widget.AudioFlowView;
import com.dorvatro.klmvideo.widget.AudioTipsView;
import com.dorvatro.klmvideo.widget.ReportDialog;
import com.dorvatro.klmvideo.widget.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the player callbacks, seek bar and touch listeners and the report and danmaku
 * callbacks itself, so every one of those events arrives at a method of this class and shares its
 * fields.
 */
public class SmallScreenControllerView extends FrameLayout implements IMediaController,
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnCompletionListener,
        VideoView.OrientationChangedListener,
        View.OnTouchListener, ReportDialog.ReportDialogCallBack, VideoView.DanmakuCallBack {

    public static final String TAG = FullScreenControllerView.class.getSimpleName();
    /**
     * Container type codes passed to setContainerType. LIST makes setAnchorView size the video to
     * a 16:9 box of the screen width. DETAIL shows the back and report buttons on attach. TOPIC
     * hides the danmaku toggle and full-screen button in show(), and sends replay and completion
     * to TopicDetailFragment instead of replaying here.
     */
    public static final int CONTAINER_TYPE_LIST = 1;
    public static final int CONTAINER_TYPE_DETAIL = 2;
    public static final int CONTAINER_TYPE_ATTENTION = 4;
    public static final int CONTAINER_TYPE_TOPIC = 5;
    private View completionShareButton;
    private View completionPayButton;
    private View completionBackButton;
    private TextView payCountText;
    private int fromPage;
    private int choicenessPosition;
    ProgressBar loadingProgressBar;
    ProgressBar miniProgressBar;
    SeekBar seekBar;
    /**
     * When true, a single tap outside the danmaku slots does not bring the controls back.
     */
    public boolean controllerLocked;
    View controllerLayout;
    View completionLayout;
    /**
     * While true, single taps and long presses call resumePending instead of showing the controls,
     * and onAttachedToWindow does not schedule the loading spinner.
     */
    public boolean pendingResume;
    private KLMImageView titleIcon;
    View slideMask;
    private View blankView;
    ImageView volumeImage;
    View volumeLayout;
    private View seekBarParent;
    ProgressBar volumeProgressBar;
    private boolean commentsLoaded;
    View audioCommentTips;
    private ImageView danmakuToggle;
    /**
     * Vertical and horizontal scroll gestures are only handled while this is true.
     */
    public boolean gestureEnabled;
    /**
     * When true, a vertical edge gesture still claims gestureState but changes neither volume nor
     * brightness.
     */
    private boolean slideProgressEnabled;
    private boolean audioPlaying;
    /**
     * Stream volume in AudioManager steps; currentBrightness is on the 0 to 255 scale that
     * setBrightness divides by 255.
     */
    int currentVolume = 0;
    int currentBrightness = 0;
    private Video video;
    int containerType;
    private ImageView audioIcon;
    private AnimationDrawable audioAnimation;
    private TextView audioPressedTips;
    private TextView audioErrorTips;
    private View audioLengthView;
    LottieAnimationView audioCommentAnimation;
    View audioAnimationView;
    private View sendButton;
    AudioTipsView audioTipsView;
    private View smallScreenButton;
    private View mTitleLayout;
    private TextView durationText;
    private TextView positionText;
    private ImageView playPauseButton;
    private View topLayout;
    private View titleBackButton;
    private TextView mTitleTextView;
    private LinearLayout danmakuLayout;
    private OnPlaybackCompletedListener playbackCompletedListener;
    private BackPressedListener backPressedListener;
    OnProgressChangedListener progressChangedListener;
    private View errorLayout;
    /**
     * Accumulated vertical scroll distance in pixels for the volume gesture, 15 pixels per volume
     * step; brightnessOffset uses 1 pixel per brightness unit and is clamped to 0..255.
     */
    private float volumeOffset;
    private float brightnessOffset;
    private KLMImageView previewImage;
    /**
     * Locks the type of the current scroll: 1 while a vertical volume or brightness gesture runs,
     * 2 while a horizontal seek runs. While one is set, onScroll refuses to start the other, and
     * endSlideSeek only seeks when it is 2.
     */
    public int gestureState;
    VideoView mVideoView;
    int mMaxVolume;
    /**
     * The -1 values mean not yet read: onScroll reads duration and start position only while these
     * are negative, and mCurrentPosition keeps the position the slide started from so endSlideSeek
     * can tell whether it moved.
     */
    int mDuration = -1;
    int slidePosition = -1;
    int mCurrentPosition = -1;
    /**
     * Milliseconds of video per pixel of horizontal scroll, replaced by mDuration / getWidth() on
     * the first seek scroll.
     */
    private int slideStep = 8000;
    /**
     * True while the seek bar is being dragged; syncProgress and refreshProgress then return 0
     * without touching the bars, so the thumb is not pulled back under the finger.
     */
    boolean mDragging = false;
    /**
     * Paging cursor sent with AudioCommentListNetBean; setComments only auto-shows the first
     * comment while it is still "0", i.e. for the first page.
     */
    private String commentCursor = "0";
    private List<AudioPlayView> audioPlayViews = new ArrayList<>();
    /**
     * Posted by show(timeOutMs) with that delay and cancelled when a drag begins.
     */
    private final Runnable hideControllerTask = new HideControllerTask(this);
    /**
     * Index in comments of the newest comment placed into a danmaku slot, or -1 when none has been
     * shown yet for the current video.
     */
    int commentPosition = -1;
    List<Comment> comments = new ArrayList<>();
    /**
     * The two danmaku slot views. List order follows layout order: index 0 is the top slot with
     * the older comment, index 1 the bottom slot with the newest, which is how hitDanmakuIndex
     * maps the two halves of danmakuLayout.
     */
    public List<View> danmakuViews = new ArrayList<>();
    /**
     * While true, the next playCommentAudio first shows the next comment and defers playback to
     * PlayCommentAudioTask; onVideoViewStart sets it back.
     */
    private boolean firstComment = true;
    final Runnable updateProgressTask = new SmallScreenProgressRefresher(this);

    /**
     * Slot the current speech recording was started from, or -1; setDanmakuBackground uses it to
     * pick the send button to restyle.
     */
    public int danmakuPosition;
    SharePopupWindow sharePopup;
    private GestureDetector mGestureDetector;
    final Runnable hideDanmakuTask = new SmallScreenSecondaryProgressRefresher(this);
    private int mPosition;
    Runnable showLoadingTask = new SmallScreenVisibilityRunnable(this);
    public boolean longPressActive;
    private boolean isLive;
    Runnable volumeTask = new VolumeDisplayRunnable(this);
    private Runnable gestureEndTask = new HideControlsTask(this);
    private Runnable brightnessTask = new BrightnessDisplayTask(this);
    private Runnable seekCommitTask = new SmallScreenSeekTask(this);
    Runnable danmakuRefreshTask = new HideAudioAnimationTask(this);
    private Runnable pendingCheckTask = new ShowAudioTipsTask(this);
    private boolean fromChoiceness;
    private AudioFlowView audioFlowView;
    private OnFullScreenCallBack fullScreenCallBack;
    /**
     * The pending debounced seek from the seek bar; kept so a newer progress change can cancel it.
     */
    private ProgressSeekTask seekTask;

    public SmallScreenControllerView(@NonNull Context context) {
        this(context, null);
    }

    public SmallScreenControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallScreenControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Pausing also records a user pause on the VideoView; starting shows the controls and
     * schedules them to hide after 3000 ms.
     */
    private void togglePlayPause() {
        Logger.error("smallScreenDuration", "111111");
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mVideoView.setUserPauseState();
            playPauseButton.setImageResource(R.drawable.video_play);
        } else {
            mVideoView.start();
            playPauseButton.setImageResource(R.drawable.video_pause);
            show(3000);
        }
    }

    private void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Used after an upload by a user who is not logged in; the hint uses the audio error text view
     * and a HideAudioErrorTask is posted 3000 ms later.
     */
    private void showPrivateHint() {
        showAudioError("未登录仅自己可见");
        postDelayed(new HideAudioErrorTask(this), 3000L);
    }

    /**
     * Reads the music stream volume and scales it to the 0..15 range of volumeProgressBar, e.g.
     * current 12 of max 30 gives 12 * 15 / 30 = 6. An invalid audio mode is first reset to
     * MODE_NORMAL.
     */
    private void initVolume() {
        AudioManager audioManager = (AudioManager) getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getMode() == AudioManager.MODE_INVALID) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        mMaxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeProgressBar.setProgress(currentVolume * 15 / mMaxVolume);
    }

    /**
     * Stretches slideMask across the fraction of the screen width reached by the slide, e.g.
     * slidePosition 30000 of mDuration 120000 on a 1080 px screen gives 0.25 * 1080 = 270 px.
     */
    private void updateSlidePreview() {
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = slideMask.getLayoutParams();
        layoutParams.width = (int) ((float) slidePosition / mDuration * screenWidth);
        slideMask.setLayoutParams(layoutParams);
        slideMask.requestLayout();
        slideMask.setVisibility(VISIBLE);
    }

    /**
     * Refreshes only the mini progress bar, on the same 0..1000 scale initViews sets: position
     * 45000 of duration 90000 gives 1000 * 45000 / 90000 = 500, and a 37 % buffer becomes
     * secondary progress 370. Returns the position in ms, or 0 when there is no player or a drag
     * is in progress.
     */
    final int syncProgress() {
        if (mVideoView == null || mDragging) {
            return 0;
        }
        int position = mVideoView.getCurrentPosition();
        int duration = mVideoView.getDuration();
        if (miniProgressBar != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                miniProgressBar.setProgress((int) pos);
            }
            int percent = mVideoView.getBufferPercentage();
            miniProgressBar.setSecondaryProgress(percent * 10);
        }
        return position;
    }

    /**
     * Ads never go full screen. Hides the soft keyboard, tells fullScreenCallBack, then hands the
     * player to the vertical controller for portrait videos or to the landscape controller
     * otherwise; isReverse picks reverse landscape.
     */
    private void switchFullScreen(boolean isReverse) {
        if (video == null || video.isAd) return;

        Activity activity = VideoPlayerManager.getActivity(getContext());
        if (activity == null || video == null) {
            return;
        }
        KeyboardUtils.hideSoftInput(activity);

        if (fullScreenCallBack != null) {
            fullScreenCallBack.onFullScreen();
        }

        if (mVideoView.isPortrait()) {
            switchToPortraitFullScreen(activity);
        } else {
            switchToFullScreen(isReverse, activity);
        }
    }

    /**
     * Same scheme as syncProgress but for the big seek bar and the two time labels, which show
     * whole seconds from formatSeconds, e.g. 125400 ms gives 125 seconds. Returns 0 without
     * changes while dragging.
     */
    final int refreshProgress() {
        Logger.debug(TAG, "setProgress();");
        if (mVideoView == null || mDragging) {
            return 0;
        }
        int position = mVideoView.getCurrentPosition();
        int duration = mVideoView.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                Logger.debug(TAG, "position = " + pos);
                seekBar.setProgress((int) pos);
            }
            int percent = mVideoView.getBufferPercentage();
            seekBar.setSecondaryProgress(percent * 10);
        }
        if (durationText != null) {
            Logger.error(TAG, "smallScreenDuration = " + CommonUtils.formatSeconds(duration/1000));
            durationText.setText(CommonUtils.formatSeconds(duration/1000));
        }
        if (positionText != null) {
            Logger.error(TAG, "screenDuration = " + CommonUtils.formatSeconds(position/1000));
            positionText.setText(CommonUtils.formatSeconds(position/1000));
        }
        return position;
    }

    /**
     * Replaces the whole list with the loaded page. On the first page with results,
     * commentPosition becomes 0 and comment 0 goes into a slot at once.
     */
    final void setComments(List<Comment> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        if ("0".equals(commentCursor) && comments.size() > 0) {
            commentPosition = 0;
            addAudioComment(0);
        }
    }

    /**
     * Left alone while the loading spinner is visible, so the play or pause button does not appear
     * on top of it.
     */
    private void updatePlayIcon() {
        if (!loadingProgressBar.isShown()) {
            if (mVideoView.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.video_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.video_play);
            }
            playPauseButton.setVisibility(VISIBLE);
        }
    }

    private void hideDanmakuLayout() {
        danmakuLayout.setVisibility(INVISIBLE);
    }

    /**
     * Rebuilds exactly two slot views, each carrying its DanmakuViewHolder as tag. Clearing both
     * the list and the layout first keeps repeated calls from piling up extra slots.
     */
    private void initDanmakuViews() {
        danmakuViews.clear();
        danmakuLayout.removeAllViews();
        for (int i = 0; i < 2; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.danmaku_item_layout, null, false);
            view.setVisibility(INVISIBLE);
            DanmakuViewHolder viewHolder = new DanmakuViewHolder();
            viewHolder.pressedTips = (TextView) view.findViewById(R.id.danmaku_item_audio_pressed_tips);
            viewHolder.userIcon = (KLMImageView) view.findViewById(R.id.danmaku_item_user_icon_img);
            viewHolder.pgcIcon = view.findViewById(R.id.danmaku_item_user_pgc_icon);
            viewHolder.commentButton = view.findViewById(R.id.danmaku_item_audio_comment_btn);
            viewHolder.voiceImage = (ImageView) view.findViewById(R.id.danmaku_item_audio_comment_voice_img);
            viewHolder.lengthText = (TextView) view.findViewById(R.id.danmaku_item_audio_comment_length);
            viewHolder.deleteButton = view.findViewById(R.id.danmaku_item_delete_btn);
            view.setTag(viewHolder);
            danmakuViews.add(view);
            danmakuLayout.addView(view);
        }
    }

    private void releaseAudioPlayViews() {
        for (int i = 0; i < audioPlayViews.size(); i++) {
            AudioPlayView view = audioPlayViews.get(i);
            view.removeFromParent();
        }
        audioPlayViews.clear();
    }

    private void hideDanmaku() {
        hideDanmakuLayout();
    }

    /**
     * The shared VideoView is removed from this view and given, with video.deepClone(), the page
     * origin and danmakuLayout, to the reused full-screen controller, which is first detached from
     * any old parent. This controller is then removed from its own parent and that parent is
     * stored with setBackContainer, and the main activity's volume views are repointed to the
     * full-screen controller's.
     */
    private void switchToFullScreen(boolean isReverse, Activity activity) {
        removeView(mVideoView);

        FullScreenControllerView fullScreenControllerView =
                VideoPlayerManager.getInstance().getFullScreenController(getContext());
        ViewParent fullScreenParent = fullScreenControllerView.getParent();
        if (fullScreenParent != null) {
            ViewGroup viewGroup = (ViewGroup) fullScreenParent;
            viewGroup.removeView(fullScreenControllerView);
        }
        VideoView videoView = VideoView.getVideoView();
        fullScreenControllerView.setMediaPlayer(videoView);
        Video copy = video.deepClone();
        fullScreenControllerView.setVideoInfo(copy);
        fullScreenControllerView.setFromChoiceness(fromChoiceness, choicenessPosition);
        fullScreenControllerView.setFromPage(fromPage);
        fullScreenControllerView.setDanmakuView(danmakuLayout);

        // The player's controller, mode 2 and video are switched before the rotation is requested,
        // so later player callbacks reach the full-screen controller.
        videoView.setMediaController(fullScreenControllerView, 2, copy);
        videoView.setIsFullScreen(true);

        if (isReverse) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        fullScreenControllerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        ViewGroup parentViewGroup = (ViewGroup) getParent();
        ViewGroup activityRootViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (parentViewGroup != null) {
            parentViewGroup.removeView(this);
        }
        activityRootViewGroup.addView(fullScreenControllerView, params);
        fullScreenControllerView.setBackContainer(parentViewGroup);
        KLMApplication.getMainActivity().setVolumeLayout(fullScreenControllerView.getVolumeBar());
        KLMApplication.getMainActivity().setVolumeProgressBar(fullScreenControllerView.getVolumeProgressBar());
    }

    private void resetProgress() {
        seekBar.setProgress(0);
        miniProgressBar.setProgress(0);
    }

    /**
     * Broadcasts the error, cancels a pending showLoadingTask so the spinner cannot pop up over
     * the error layer, and hides every other overlay.
     */
    private void showPlayError() {
        KLMApplication.getMainActivity().sendBroadcast(new Intent("broadcast_extras_key_play_error_or_complete"));
        errorLayout.setVisibility(VISIBLE);
        miniProgressBar.setVisibility(GONE);
        seekBarParent.setVisibility(GONE);
        seekBar.setVisibility(GONE);
        removeCallbacks(showLoadingTask);
        loadingProgressBar.setVisibility(GONE);
        controllerLayout.setVisibility(GONE);
        completionLayout.setVisibility(GONE);
        slideMask.setVisibility(GONE);
    }

    /**
     * Both runnables are removed before updateProgressTask is posted, so only one copy of it is
     * queued however often this runs.
     */
    private void showMiniProgress() {
        removeCallbacks(hideDanmakuTask);
        removeCallbacks(updateProgressTask);
        post(updateProgressTask);
        seekBar.setVisibility(GONE);
        seekBarParent.setVisibility(GONE);
        miniProgressBar.setVisibility(VISIBLE);
    }

    // Lets every parent except a RecyclerView intercept touches again, or stops it from doing so.
    private void setParentIntercept(View view, boolean disallowIntercept) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (!(parent instanceof RecyclerView)) {
                parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }
    }

    /**
     * Inflates the layout into this view and wires clicks and the seek bar. Both bars get max
     * 1000, which is the per-mille scale every progress calculation here uses.
     */
    private void initViews() {
        setId(R.id.small_screen_id);
        View view = View.inflate(getContext(), R.layout.small_screen_controller_view, this);
        audioCommentTips = findViewById(R.id.audio_comment_tips);
        danmakuLayout = (LinearLayout) findViewById(R.id.small_danmaku_layout);
        LayoutTransition transition = new LayoutTransition();
        danmakuLayout.setLayoutTransition(transition);
        seekBarParent = findViewById(R.id.small_screen_seek_bar_parent);
        audioCommentAnimation = (LottieAnimationView) findViewById(R.id.small_audio_comment_animation_view);
        audioAnimationView = findViewById(R.id.small_audio_animation_view);
        audioErrorTips = (TextView) findViewById(R.id.audio_error_tips_text);
        audioFlowView = (AudioFlowView) findViewById(R.id.audio_flow_view);
        // The same detector is handed to audioFlowView, and getGestureDetector returns it, so taps
        // and scrolls there end up in ControllerGestureListener.
        mGestureDetector = new GestureDetector(getContext(), new ControllerGestureListener());
        audioFlowView.setGestureDetector(mGestureDetector);
        audioTipsView = (AudioTipsView) findViewById(R.id.audio_tips_view);
        titleIcon = (KLMImageView) findViewById(R.id.small_controller_item_video_title_icon);
        mTitleLayout = findViewById(R.id.small_screen_title_layout);
        mTitleLayout.setVisibility(GONE);
        danmakuToggle = (ImageView) findViewById(R.id.small_danmaku_toggle);
        blankView = view.findViewById(R.id.full_screen_controller_blank_view);
        topLayout = view.findViewById(R.id.small_controller_top_layout);
        controllerLayout = view.findViewById(R.id.small_screen_controller_layout);
        titleBackButton = view.findViewById(R.id.full_screen_title_back_img);
        mTitleTextView = (TextView) view.findViewById(R.id.small_screen_title_text);
        seekBar = (SeekBar) view.findViewById(R.id.full_screen_seek_bar);
        positionText = (TextView) view.findViewById(R.id.full_screen_current_position);
        durationText = (TextView) view.findViewById(R.id.full_screen_media_duration);
        smallScreenButton = view.findViewById(R.id.full_screen_controller_small_btn);
        loadingProgressBar = (ProgressBar) view.findViewById(R.id.full_screen_loading_progress_bar);
        miniProgressBar = (ProgressBar) view.findViewById(R.id.full_screen_mini_progressbar);
        playPauseButton = (ImageView) view.findViewById(R.id.full_screen_play_or_pause_btn);
        previewImage = (KLMImageView) findViewById(R.id.video_preview_img);
        completionLayout = findViewById(R.id.small_controller_completion_layout);
        completionShareButton = findViewById(R.id.small_controller_completion_share);
        completionPayButton = findViewById(R.id.small_controller_completion_pay);
        payCountText = (TextView) findViewById(R.id.small_controller_completion_pay_num);
        slideMask = findViewById(R.id.full_screen_controller_slide_mask);
        volumeProgressBar = (ProgressBar) findViewById(R.id.small_screen_volume_progress_bar);
        volumeImage = (ImageView) findViewById(R.id.small_screen_controller_volume_img);
        volumeLayout = findViewById(R.id.small_screen_controller_volume_layout);
        errorLayout = findViewById(R.id.small_controller_error_layout);
        completionBackButton = findViewById(R.id.small_controller_completion_back_img);
        titleBackButton.setOnClickListener(this);
        blankView.setOnClickListener(this);
        smallScreenButton.setOnClickListener(this);
        danmakuToggle.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        completionBackButton.setOnClickListener(this);
        findViewById(R.id.small_screen_retry_btn).setOnClickListener(this);
        findViewById(R.id.small_controller_replay).setOnClickListener(this);
        findViewById(R.id.small_controller_share_pyq).setOnClickListener(this);
        findViewById(R.id.small_controller_share_wx).setOnClickListener(this);
        findViewById(R.id.small_controller_layout_report_btn).setOnClickListener(this);
        findViewById(R.id.small_controller_completion_pay_go).setOnClickListener(this);
        findViewById(R.id.small_controller_completion_pay_replay).setOnClickListener(this);
        seekBarParent.setOnTouchListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setMax(1000);
        miniProgressBar.setMax(1000);
        // One LayoutParams object is set on four views, so a later edit to that object reaches all
        // four. MATCH_PARENT is -1, so the aspect ratio passed below is -1 / -1 = 1.
        ViewGroup.LayoutParams layoutParams = controllerLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        completionLayout.setLayoutParams(layoutParams);
        controllerLayout.setLayoutParams(layoutParams);
        errorLayout.setLayoutParams(layoutParams);
        previewImage.setLayoutParams(layoutParams);
        previewImage.setAspectRatio(layoutParams.width / layoutParams.height);
        ViewGroup.LayoutParams maskLayoutParams = slideMask.getLayoutParams();
        maskLayoutParams.width = ScreenUtils.getScreenWidth();
        // The mask is a 16:9 box of the screen width, e.g. 1080 px wide gives 1080 * 9 / 16 = 607
        // px high.
        maskLayoutParams.height = maskLayoutParams.width * 9 / 16;
        slideMask.setLayoutParams(maskLayoutParams);
    }

    /**
     * Shows comments[position] by rotating the slots: the top view leaves index 0, moves to the
     * end of the list and of danmakuLayout, and is filled with the comment. With slots [A, B] and
     * new comment C, B moves to the top and the old A view now shows C at the bottom. Out-of-range
     * positions are ignored and any exception is only logged.
     */
    final void addAudioComment(int position) {
        if (position < comments.size()) {
            try {
                Logger.debug("byron", "addNewAudioComment(); position = " + position);
                Comment comment = comments.get(position);

                View view = danmakuViews.remove(0);
                danmakuViews.add(view);
                danmakuLayout.removeView(view);

                DanmakuViewHolder holder = (DanmakuViewHolder) view.getTag();
                holder.comment = comment;
                if (canDeleteComment(view)) {
                    holder.deleteButton.setVisibility(VISIBLE);
                } else {
                    holder.deleteButton.setVisibility(GONE);
                }
                User user = comment.getUser();
                holder.userIcon.setImageURI(user.photo);
                if (user.isVerify()) {
                    holder.pgcIcon.setVisibility(VISIBLE);
                } else {
                    holder.pgcIcon.setVisibility(GONE);
                }
                holder.lengthText.setText(comment.audioLength + "\"");
                // addView throws for a view that still has a parent, so a parent other than
                // danmakuLayout is cleared first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                danmakuLayout.addView(view);
                view.setVisibility(VISIBLE);
                showDanmakuLayout();
            } catch (Exception e) {
                Logger.debug("byron", "hahaha", e);
            }
        }
    }

    /**
     * Posts a ScrollToPositionTask on danmakuLayout only while commentPosition is still inside
     * comments.
     */
    final void scheduleAddComment(int firstVisibleItemPosition) {
        if (commentPosition < comments.size()) {
            danmakuLayout.post(new ScrollToPositionTask(this, firstVisibleItemPosition));
        }
    }

    /**
     * Swaps the mini bar for the full seek bar; both runnables are removed before hideDanmakuTask
     * is posted so only one copy is queued.
     */
    private void showProgressBar() {
        removeCallbacks(hideDanmakuTask);
        removeCallbacks(updateProgressTask);
        post(hideDanmakuTask);
        miniProgressBar.setVisibility(GONE);
        seekBar.setVisibility(VISIBLE);
        seekBarParent.setVisibility(VISIBLE);
    }

    /**
     * Plays or stops the audio comment in slot index 0 or 1. The very first call after a video
     * start instead shows the next comment and defers playback to PlayCommentAudioTask. Otherwise
     * the slot played last, whose views are kept in audioIcon, audioAnimation, audioPressedTips,
     * audioLengthView and sendButton, is reset to idle, and the tapped slot starts its animation.
     */
    public void playCommentAudio(final int index) {
        if (firstComment) {
            addAudioComment(++commentPosition);
            danmakuLayout.post(new PlayCommentAudioTask(this));
            firstComment = false;
            return;
        }

        // Only when no comment audio is playing here does a DetailFragment on top get its own
        // voice playback stopped.
        if (!audioPlaying) {
            Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
            if (topFragment instanceof DetailFragment) {
                ((DetailFragment) topFragment).stopVoicePlay();
            }
        }

        if (sendButton != null) {
            sendButton.setBackgroundResource(R.drawable.danmaku_audio_send_btn_bg);
        }

        if (audioPressedTips != null) {
            audioPressedTips.setVisibility(GONE);
        }

        if (audioLengthView != null) {
            audioLengthView.setVisibility(VISIBLE);
        }

        if (audioIcon != null) {
            audioIcon.setBackgroundResource(R.drawable.comment_icon_sound_black3);
        }

        if (audioAnimation != null) {
            audioAnimation.stop();
        }

        View view = danmakuViews.get(index);
        // Hidden slots, such as an empty one after a delete, are not played.
        if (view.isShown()) {
            final Object tag = view.getTag();
            if (tag != null) {
                Comment comment = ((DanmakuViewHolder) tag).comment;
                final ImageView newAudioIcon = (ImageView) view.findViewById(R.id.danmaku_item_audio_comment_voice_img);
                final TextView newAudioPressedTips = (TextView) view.findViewById(R.id.danmaku_item_audio_pressed_tips);
                final View newAudioLengthView = view.findViewById(R.id.danmaku_item_audio_comment_length);
                final View newSendButton = view.findViewById(R.id.danmaku_item_audio_comment_btn);
                newAudioPressedTips.setVisibility(VISIBLE);
                newAudioLengthView.setVisibility(GONE);
                newAudioIcon.setBackgroundResource(R.drawable.audio_voice_animation_black);
                final AnimationDrawable newAnimation = (AnimationDrawable) newAudioIcon.getBackground();
                newAnimation.setOneShot(false);
                newAnimation.start();
                final String url = AudioPlayer.getInstance().getUrl();

                //如果点击正在播放的则停止播放
                if(null != url && url.equals(comment.ossUrl) && AudioPlayer.getInstance().isPlaying()){
                    audioPlaying = false;
                    AudioPlayer.getInstance().release();
                    newAnimation.stop();
                    newAudioIcon.setBackgroundResource(R.drawable.comment_icon_sound_black3);
                    audioLengthView.setVisibility(VISIBLE);
                    audioPressedTips.setVisibility(GONE);
                }else {
                    newSendButton.setBackgroundResource(R.drawable.danmaku_audio_send_btn_play_bg);
                    audioPlaying = true;
                    AudioPlayer.getInstance().play(comment.ossUrl, new DanmakuAudioPlayCallback(this, newAnimation,
                            newAudioPressedTips, newAudioLengthView, newAudioIcon, newSendButton, index));
                }
                // This slot's views become the ones the next call or stopAudioComment resets.
                audioIcon = newAudioIcon;
                audioAnimation = newAnimation;
                audioPressedTips = newAudioPressedTips;
                audioLengthView = newAudioLengthView;
                sendButton = newSendButton;
            }
        }
    }

    /**
     * Deletes the comment in slot 0 or 1 and refills the slots from comments. Offline, only a
     * toast is shown. Otherwise the comment is removed from the list, commentPosition and the
     * comment count video.cn drop by one and the new count is broadcast, then the server delete is
     * sent and a success toast shown.
     */
    public void deleteComment(int position) {
        String msg;
        if (!NetworkUtils.isConnected()) {
            msg = "当前没有网络，请检查网络设置";
        } else {
            msg = "删除成功";
            View view = danmakuViews.get(position);
            DanmakuViewHolder holder = (DanmakuViewHolder) view.getTag();
            final Comment deleteComment = holder.comment;

            // When the comment is no longer in the list, commentPosition and the count stay as
            // they were.
            if (comments.remove(deleteComment)) {
                commentPosition--;
                video.cn--;
                Intent intent = new Intent("broadcast_action_refresh_comment");
                intent.putExtra("broadcast_extras_key_video_id", video.videoId);
                intent.putExtra("broadcast_extras_key_comment_count", String.valueOf(video.cn));
                KLMApplication.getMainActivity().sendBroadcast(intent);
            }
            stopAudioComment();
            // Top slot deleted: if unseen comments remain, the next one is added with the usual
            // rotation; otherwise the comment before commentPosition fills the top slot, or the
            // slot is hidden when nothing is left before it.
            if (position == 0) {
                if (commentPosition < comments.size() - 1) {
                    commentPosition++;
                    addAudioComment(commentPosition);
                } else if (commentPosition > 0) {
                    holder.comment = comments.get(commentPosition - 1);
                    User user = holder.comment.getUser();
                    holder.userIcon.setImageURI(user.photo);
                    if (user.isVerify()) {
                        holder.pgcIcon.setVisibility(VISIBLE);
                    } else {
                        holder.pgcIcon.setVisibility(GONE);
                    }
                    holder.lengthText.setText(holder.comment.audioLength + "\"");
                    if (!canDeleteComment(view)) {
                        holder.deleteButton.setVisibility(GONE);
                    } else {
                        holder.deleteButton.setVisibility(VISIBLE);
                    }
                    view.setVisibility(VISIBLE);
                } else {
                    view.setVisibility(INVISIBLE);
                }
            } else if (position == 1) {
                if (commentPosition < comments.size() - 1) {
                    commentPosition++;
                    holder.comment = comments.get(commentPosition);
                    User user = holder.comment.getUser();
                    holder.userIcon.setImageURI(user.photo);
                    if (user.isVerify()) {
                        holder.pgcIcon.setVisibility(VISIBLE);
                    } else {
                        holder.pgcIcon.setVisibility(GONE);
                    }
                    holder.lengthText.setText(holder.comment.audioLength + "\"");
                    if (!canDeleteComment(view)) {
                        holder.deleteButton.setVisibility(GONE);
                    } else {
                        holder.deleteButton.setVisibility(VISIBLE);
                    }
                    view.setVisibility(VISIBLE);
                } else if (commentPosition > 0) {
                    holder.comment = comments.get(commentPosition);
                    User user = holder.comment.getUser();
                    holder.userIcon.setImageURI(user.photo);
                    if (user.isVerify()) {
                        holder.pgcIcon.setVisibility(VISIBLE);
                    } else {
                        holder.pgcIcon.setVisibility(GONE);
                    }
                    holder.lengthText.setText(holder.comment.audioLength + "\"");
                    if (!canDeleteComment(view)) {
                        holder.deleteButton.setVisibility(GONE);
                    } else {
                        holder.deleteButton.setVisibility(VISIBLE);
                    }
                    view.setVisibility(VISIBLE);

                    View previousView = danmakuViews.get(0);
                    DanmakuViewHolder previousHolder = (DanmakuViewHolder) previousView.getTag();
                    previousHolder.comment = comments.get(commentPosition - 1);
                    User previousUser = previousHolder.comment.getUser();
                    previousHolder.userIcon.setImageURI(previousUser.photo);
                    if (previousUser.isVerify()) {
                        previousHolder.pgcIcon.setVisibility(VISIBLE);
                    } else {
                        previousHolder.pgcIcon.setVisibility(GONE);
                    }
                    previousHolder.lengthText.setText(previousHolder.comment.audioLength + "\"");
                    if (!canDeleteComment(previousView)) {
                        previousHolder.deleteButton.setVisibility(GONE);
                    } else {
                        previousHolder.deleteButton.setVisibility(VISIBLE);
                    }
                    previousView.setVisibility(VISIBLE);
                } else if (commentPosition == 0 && comments.size() > 0) {
                    holder.comment = comments.get(commentPosition);
                    User user = holder.comment.getUser();
                    holder.userIcon.setImageURI(user.photo);
                    if (user.isVerify()) {
                        holder.pgcIcon.setVisibility(VISIBLE);
                    } else {
                        holder.pgcIcon.setVisibility(GONE);
                    }
                    holder.lengthText.setText(holder.comment.audioLength + "\"");
                    if (!canDeleteComment(view)) {
                        holder.deleteButton.setVisibility(GONE);
                    } else {
                        holder.deleteButton.setVisibility(VISIBLE);
                    }
                    view.setVisibility(VISIBLE);
                    View previousView = danmakuViews.get(0);
                    previousView.setVisibility(INVISIBLE);
                } else {
                    view.setVisibility(INVISIBLE);
                    View previousView = danmakuViews.get(0);
                    previousView.setVisibility(INVISIBLE);
                }
            }
            // With a DetailFragment on top the fragment's loadUserDetail is called with the
            // comment id; otherwise this view sends DeleteCommentNetBean itself.
            Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
            if (topFragment instanceof DetailFragment) {
                ((DetailFragment) topFragment).loadUserDetail(deleteComment.commentId, false);
            } else {
                requestDeleteComment(deleteComment.commentId);
            }
        }
        ToastUtils.showToast(msg);
    }

    /**
     * Starts a speech recording for slot position, or for no slot when position is -1. A valid
     * slot gets its send button pressed-styled, stops any playing comment and supplies its comment
     * id; -1 passes an empty id. Scrolling of the hosting list is turned off before SpeechManager
     * starts.
     */
    public void startListening(int position) {
        danmakuPosition = position;
        String id = "";
        if (position != -1) {
            setDanmakuBackground(true);
            Logger.debug("byron", "startListening(): position = " + position);
            stopAudioComment();
            final Object tag = danmakuViews.get(position).getTag();
            Comment comment = ((DanmakuViewHolder) tag).comment;
            if (comment != null) {
                id = comment.commentId;
            }
        }
        setRecyclerViewCanScroll(false);
        final int finalPosition = position;
        SpeechManager.getInstance().startSpeech(video.videoId, id, new DetailSpeechCallback(this, finalPosition));
    }

    /**
     * Requests the current comment page for videoId. Nothing is loaded for a null or "0" id, when
     * a TopicDetailFragment or NewsDetailCommentFragment is on top, or when the audio comment
     * setting is off; the setting defaults to on. The result goes to CommentListCallback.
     */
    public void loadComments(String videoId) {
        if (videoId == null || "0".equals(videoId)) {
            return;
        }

        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof TopicDetailFragment) {
            return;
        }

        if (fragment instanceof NewsDetailCommentFragment) {
            return;
        }

        boolean audioSwitch = SPUtils.getInstance().getBoolean("klm_setting_audio_comment_switch", true);
        if (!audioSwitch) {
            return;
        }

        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new CommentListCallback(this));
        beanLoader.loadData(new AudioCommentListNetBean(videoId, commentCursor));
    }

    public void resetAudioTips() {
        audioTipsView.showReleaseTips();
    }

    public void showAudioError(String tips) {
        audioErrorTips.setText(tips);
        audioErrorTips.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the factory's loader for the request, with BeanLoadCallback receiving the result.
     */
    public void requestDeleteComment(String commentId) {
        IBeanLoader beanLoader = BeanLoaderFactory.getInstance(getContext());
        beanLoader.setCallback(new BeanLoadCallback(this));
        beanLoader.loadHttp(new DeleteCommentNetBean(commentId));
    }

    /**
     * Removes a comment by id wherever it is. If one of the two slots shows it, the last matching
     * slot goes through deleteComment so the slots are refilled; otherwise it is only taken out of
     * the list.
     */
    public void removeCommentById(String commentId) {
        int hasPlayedId = -1;
        for (int i = 0; i < danmakuViews.size(); i++) {
            View view = danmakuViews.get(i);
            DanmakuViewHolder holder = (DanmakuViewHolder) view.getTag();
            Comment comment = holder.comment;
            if (comment != null && commentId.equals(comment.commentId)) {
                hasPlayedId = i;
            }
        }
        if (hasPlayedId == -1) {
            for (int i = 0; i < comments.size(); i++) {
                Comment comment = comments.get(i);
                if (commentId.equals(comment.commentId)) {
                    comments.remove(i);
                    // Keeps commentPosition on the same comment when an earlier entry disappears,
                    // e.g. commentPosition 4 and removed index 2 gives 3.
                    if (i < commentPosition) {
                        commentPosition--;
                    }
                    break;
                }
            }
        } else {
            deleteComment(hasPlayedId);
        }
    }

    /**
     * Commits a horizontal slide seek when the finger lifts. It only acts when the slide moved,
     * the duration is known, the gesture was a seek and playback has not completed; e.g.
     * slidePosition 60000 of mDuration 120000 sets the mini bar to 500 before seekCommitTask is
     * posted.
     */
    public void endSlideSeek() {
        if (Math.abs(slidePosition - mCurrentPosition) > 0
                && mDuration > 0
                && gestureState == 2
                && mVideoView.getCurrentPlayState() != VideoView.STATE_PLAYBACK_COMPLETED) {
            long pos = 1000L * slidePosition / mDuration;
            miniProgressBar.setProgress((int) pos);
            Logger.debug("byron", "endGesture(): seekTo" + pos);
            post(seekCommitTask);
            post(updateProgressTask);
        }
    }

    public void hideAudioError() {
        audioErrorTips.setVisibility(View.GONE);
    }

    /**
     * Removing before posting keeps at most one updateProgressTask queued.
     */
    public void restartProgressUpdate() {
        removeCallbacks(updateProgressTask);
        post(updateProgressTask);
    }

    /**
     * The popup is made focusable before it is dismissed.
     */
    public void dismissSharePopup() {
        if (sharePopup != null) {
            sharePopup.setFocusable(true);
            if (sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
        }
    }

    public void enterLandscapeFullScreen() {
        switchFullScreen(false);
    }

    /**
     * Live streams get no mini progress bar or audio flow view, and isLive also keeps
     * onVideoViewStart from showing the audio comment tips.
     */
    public void showLiveMode() {
        hide();
        isLive = true;
        miniProgressBar.setVisibility(GONE);
        audioFlowView.setVisibility(GONE);
    }

    public void hidePreview() {
        previewImage.setVisibility(GONE);
    }

    /**
     * Releases the audio player and clears its url so playCommentAudio's same-url check no longer
     * matches, then returns the last played slot's views to their idle look.
     */
    public void stopAudioComment() {
        audioPlaying = false;
        AudioPlayer.getInstance().release();
        AudioPlayer.getInstance().clearUrl();
        if (audioAnimation != null) {
            audioAnimation.stop();
        }

        if (audioIcon != null) {
            audioIcon.setBackgroundResource(R.drawable.comment_icon_sound_black3);
        }

        if (audioPressedTips != null) {
            audioPressedTips.setVisibility(GONE);
        }

        if (audioLengthView != null) {
            audioLengthView.setVisibility(VISIBLE);
        }

        if (sendButton != null) {
            sendButton.setBackgroundResource(R.drawable.danmaku_audio_send_btn_bg);
        }
    }

    /**
     * Audio is stopped even for ads, which then return without showing anything. For other videos
     * the completion layer replaces every other overlay, a pending spinner is cancelled, and pay
     * videos show the pay button in place of the share button.
     */
    public void showCompletion() {
        stopAudioComment();
        if (video.isAd) return;

        KLMApplication.getMainActivity().sendBroadcast(new Intent(
                "broadcast_extras_key_play_error_or_complete"));
        seekBarParent.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        miniProgressBar.setVisibility(GONE);
        seekBar.setVisibility(GONE);
        removeCallbacks(showLoadingTask);

        loadingProgressBar.setVisibility(GONE);
        controllerLayout.setVisibility(GONE);
        completionLayout.setVisibility(VISIBLE);
        slideMask.setVisibility(GONE);
        completionPayButton.setVisibility(video.isPay() ? VISIBLE : GONE);
        completionShareButton.setVisibility(!video.isPay() ? VISIBLE : GONE);
    }

    public void hideErrorIfShown() {
        if (errorLayout != null && errorLayout.isShown()) {
            errorLayout.setVisibility(GONE);
        }
    }

    public void showDanmakuLayout() {
        danmakuLayout.setVisibility(VISIBLE);
    }

    public void removeAudioPlayView(AudioPlayView view) {
        audioPlayViews.remove(view);
    }

    /**
     * Sets this window's brightness override. -1 gives -1.0F, which WindowManager treats as
     * following the system setting; other values are clamped to at least 1 and divided by 255,
     * e.g. 128 gives about 0.502 and 0 becomes 1 / 255. The context must be an Activity.
     */
    public void setBrightness(Context context, int light) {
        Window localWindow = ((Activity) context).getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        float brightness = -1.0F;
        if (light == -1) {
            brightness = -1.0F;
        } else {
            if (light <= 0) {
                light = 1;
            }
            brightness = light / 255.0F;
        }
        localLayoutParams.screenBrightness = brightness;
        localWindow.setAttributes(localLayoutParams);
    }

    /**
     * Turns an upload result into a Comment and shows it in a slot right away. The comment count
     * is raised and broadcast only for a logged-in user; otherwise the comment has no user.
     * Results missing data or item are ignored.
     */
    public void addUploadedComment(AudioUploadResultBean resultData) {
        if (resultData != null
                && resultData.data != null
                && resultData.data.item != null) {
            Logger.debug("byron", "addDanmaKuShowTextAndImage()------------------------- commentText = " + resultData.data.item.content);
            Comment uploadComment = new Comment();
            uploadComment.ossUrl = resultData.data.item.ossUrl;
            uploadComment.audioLength = resultData.data.item.audioLength;
            uploadComment.commentId = String.valueOf(resultData.data.item.id);
            if (AccountManager.isLogin()) {
                uploadComment.setUser(AccountManager.getUser());
                video.cn++;
                Intent intent = new Intent("broadcast_action_refresh_comment");
                intent.putExtra("broadcast_extras_key_video_id", video.videoId);
                intent.putExtra("broadcast_extras_key_comment_count", String.valueOf(video.cn));
                KLMApplication.getMainActivity().sendBroadcast(intent);
            } else {
                uploadComment.setUser(null);
            }
            // The upload is inserted just after the current position and shown at once. With
            // commentPosition -1 it lands at index 0. Once commentPosition has passed the last
            // comment, the upload is appended at the end.
            if (commentPosition < comments.size()) {
                Logger.debug("byron", "add position = " + commentPosition);
                comments.add(++commentPosition, uploadComment);
                addAudioComment(commentPosition);
            } else {
                commentPosition = comments.size();
                Logger.debug("byron", "add position1 = " + commentPosition);
                comments.add(commentPosition, uploadComment);
                addAudioComment(commentPosition);
            }
        }
    }


    /**
     * Inserts a sent comment after commentPosition, bounded by the two slots rather than by the
     * comment list: commentPosition 0 inserts at index 1, and commentPosition 2 or more is reset
     * to 2 with the comment inserted at index 2. The user is attached only when logged in.
     */
    public void showSentComment(Comment sentComment) {
        if (AccountManager.isLogin()) {
            sentComment.setUser(AccountManager.getUser());
        }
        if (commentPosition < danmakuViews.size()) {
            comments.add(++commentPosition, sentComment);
        } else {
            commentPosition = danmakuViews.size();
            comments.add(commentPosition, sentComment);
        }
        addAudioComment(commentPosition);
    }

    /**
     * Coordinates are compared with danmakuLayout.getX() and getY(), so x and y must be in the
     * coordinate space of danmakuLayout's parent.
     */
    public boolean hitDeleteArea(int x, int y, int index) {
        Rect rect = new Rect();
        int leftX = (int) danmakuLayout.getX();
        int topY = (int) danmakuLayout.getY();
        int width = danmakuLayout.getWidth();
        int height = danmakuLayout.getHeight();
        Logger.debug("byron", "danmaku x = " + leftX + "; y = " + topY);
        // The delete target is a SizeUtils.dp2px(24.0F)-wide strip at the right edge of the slot's
        // half: the top half for index 0, the bottom half for index 1.
        rect.set(leftX + width - SizeUtils.dp2px(24.0F), topY, leftX + width, topY + height / 2);
        if (index == 0) {
            if (rect.contains(x, y)) {
                return true;
            }
        }

        Rect bottomRect = new Rect();
        bottomRect.set(leftX + width - SizeUtils.dp2px(24.0F), topY + height / 2, leftX + width, topY + height);
        if (index == 1) {
            if (bottomRect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public void showVodMode() {
        hide();
        isLive = false;
        miniProgressBar.setVisibility(VISIBLE);
        audioFlowView.setVisibility(VISIBLE);
    }

    public void sendAudioComment(AudioUploadResultBean resultData) {
        boolean audioSwitch = SPUtils.getInstance().getBoolean("klm_setting_audio_comment_switch", true);
        if (!audioSwitch) {
            return;
        }
        if (mVideoView != null && resultData.data != null && resultData.data.item != null) {
            if (AccountManager.isLogin()) {
                resultData.data.item.userId = AccountManager.getUserId();
            }
            Intent intent = new Intent("broadcast_action_key_send_audio_comment");
            intent.putExtra("broadcast_extras_key_video_id", video.videoId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
            addUploadedComment(resultData);
            if (!AccountManager.isLogin()) {
                showPrivateHint();
            }
        }
    }

    /**
     * The avatar target is the SizeUtils.dp2px(24.0F)-wide strip at the left edge of the slot's
     * half: the top half for index 0, the bottom half for index 1.
     */
    public boolean hitAvatarArea(int x, int y, int index) {
        Rect rect = new Rect();
        int leftX = (int) danmakuLayout.getX();
        int topY = (int) danmakuLayout.getY();
        int height = danmakuLayout.getHeight();
        Logger.debug("byron", "danmaku x = " + leftX + "; y = " + topY);
        rect.set(leftX, topY, leftX + SizeUtils.dp2px(24.0F), topY + height / 2);
        if (index == 0) {
            if (rect.contains(x, y)) {
                return true;
            }
        }

        Rect bottomRect = new Rect();
        bottomRect.set(leftX, topY + height / 2, leftX + SizeUtils.dp2px(24.0F), topY + height);
        if (index == 1) {
            if (bottomRect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public void showFullScreenButtons() {
        smallScreenButton.setVisibility(VISIBLE);
        blankView.setVisibility(VISIBLE);
    }

    /**
     * A comment can be deleted when the logged-in user's id equals the comment user's id, or when
     * the comment's own userId is null or empty. A slot without a comment never qualifies.
     */
    public boolean canDeleteComment(View view) {
        DanmakuViewHolder viewHolder = (DanmakuViewHolder) view.getTag();
        if (AccountManager.isLogin()) {
            Comment comment = viewHolder.comment;
            if (comment != null) {
                User user = comment.getUser();
                if (user != null) {
                    if (user.id.equals(AccountManager.getUserId())) {
                        return true;
                    }
                }
            }
        }

        if (viewHolder.comment != null) {
            if (TextUtils.isEmpty(viewHolder.comment.userId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void danmakuPause() {

    }

    @Override
    public void danmakuStart() {

    }

    /**
     * Same hand-over as switchToFullScreen but to the vertical controller: no orientation is
     * requested and danmakuLayout stays with this view.
     */
    public void switchToPortraitFullScreen(Activity activity) {
        removeView(mVideoView);

        VerticalScreenControllerView controller =
                VideoPlayerManager.getInstance().getVerticalScreenController(getContext());
        ViewParent verticalControllerParent = controller.getParent();
        if (verticalControllerParent != null) {
            ViewGroup viewGroup = (ViewGroup) verticalControllerParent;
            viewGroup.removeView(controller);
        }
        VideoView videoView = VideoView.getVideoView();
        controller.setMediaPlayer(videoView);
        Video copy = video.deepClone();
        controller.setVideoInfo(copy);
        controller.setFromChoiceness(fromChoiceness, choicenessPosition);
        controller.setFromPage(fromPage);
        videoView.setMediaController(controller, 2, copy);
        videoView.setIsFullScreen(true);
        controller.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        ViewGroup parentViewGroup = (ViewGroup) getParent();
        ViewGroup activityRootViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (parentViewGroup != null) {
            parentViewGroup.removeView(this);
        }
        activityRootViewGroup.addView(controller, params);
        controller.setBackContainer(parentViewGroup);
        KLMApplication.getMainActivity().setVolumeLayout(controller.getVolumeBar());
        KLMApplication.getMainActivity().setVolumeProgressBar(controller.getVolumeProgressBar());
    }

    /**
     * Returns which visible slot contains the point: the top half of danmakuLayout maps to slot 0,
     * the bottom half to slot 1, anything else to -1. With the layout at y 400 and height 200, y
     * 450 falls in 400..500 and gives 0 if slot 0 is shown.
     */
    public int hitDanmakuIndex(int x, int y) {
        Rect rect = new Rect();
        int leftX = (int) danmakuLayout.getX();
        int topY = (int) danmakuLayout.getY();
        int width = danmakuLayout.getWidth();
        int height = danmakuLayout.getHeight();
        Logger.debug("byron", "danmaku x = " + leftX + "; y = " + topY);
        rect.set(leftX, topY, leftX + width, topY + height / 2);
        if (danmakuViews.size() > 0) {
            View view = danmakuViews.get(0);
            if (view.isShown()) {
                if (rect.contains(x, y)) {
                    return 0;
                }
            }
        }

        Rect bottomRect = new Rect();
        bottomRect.set(leftX, topY + height / 2, leftX + width, topY + height);
        if (danmakuViews.size() > 1) {
            View bottomView = danmakuViews.get(1);
            if (bottomView.isShown()) {
                if (bottomRect.contains(x, y)) {
                    return 1;
                }
            }
        }

        return -1;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    public int getContainerType() {
        return containerType;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    public GestureDetector getGestureDetector() {
        return mGestureDetector;
    }

    /**
     * Reverses show(): the seek bar and controls go, the mini bar returns with updateProgressTask
     * posted, and the danmaku bottom margin drops back to SizeUtils.dp2px(12.0F).
     */
    @Override
    public void hide() {
        seekBarParent.setVisibility(GONE);
        removeCallbacks(hideDanmakuTask);
        seekBar.setVisibility(GONE);
        controllerLayout.setVisibility(GONE);
        post(updateProgressTask);
        miniProgressBar.setVisibility(VISIBLE);
        mTitleLayout.setVisibility(GONE);
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) danmakuLayout.getLayoutParams();
        marginLayoutParams.bottomMargin = SizeUtils.dp2px(12.0F);
        danmakuLayout.setLayoutParams(marginLayoutParams);
    }

    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /**
     * Resets the overlays every time this controller is attached, since the same player may be
     * attached to a new list item or page. The preview stays only while the player is not in a
     * playback state, and a completed or failed player gets its completion or error layer back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        audioErrorTips.setVisibility(GONE);
        audioCommentTips.setVisibility(GONE);
        hideDanmaku();

        removeCallbacks(pendingCheckTask);
        SpeechManager.getInstance().init();
        errorLayout.setVisibility(GONE);

        if (mVideoView != null && mVideoView.isInPlaybackState()) {
            previewImage.setVisibility(GONE);
        } else {
            previewImage.setVisibility(VISIBLE);
        }
        miniProgressBar.setSecondaryProgress(0);

        if (containerType == CONTAINER_TYPE_DETAIL) {
            titleBackButton.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.INVISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            completionBackButton.setVisibility(VISIBLE);
            findViewById(R.id.small_controller_layout_report_btn).setVisibility(VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
            titleBackButton.setVisibility(View.GONE);
            completionBackButton.setVisibility(GONE);
            mTitleLayout.setVisibility(View.INVISIBLE);
            findViewById(R.id.small_controller_layout_report_btn).setVisibility(GONE);
            // Outside the detail page, audio focus is taken unless the app is muted, and the
            // volume is un-silenced.
            if (mVideoView != null && !KLMApplication.getInstance().isMute) {
                mVideoView.setAudioFocus(true);
            }
            if (mVideoView != null) {
                mVideoView.setVolumeSilence(false);
            }
        }

        // A player that is ready and not loading hides the spinner at once; otherwise, online and
        // with no resume pending, the spinner appears after 500 ms unless playback starts first.
        if (mVideoView != null
                && mVideoView.isInPlaybackState()
                && !mVideoView.isLoading()) {
            removeCallbacks(showLoadingTask);
            loadingProgressBar.setVisibility(GONE);
        } else {
            if (NetworkUtils.isConnected() && !pendingResume) {
                postDelayed(showLoadingTask, 500L);
            }
        }

        if (mVideoView != null
                && mVideoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) {
            showCompletion();
        }

        if (mVideoView != null && mVideoView.getCurrentPlayState() == VideoView.STATE_ERROR) {
            showPlayError();
        }

        // Restarts the progress loop with a single queued updateProgressTask.
        if (mVideoView != null && mVideoView.isInPlaybackState()) {
            miniProgressBar.setVisibility(VISIBLE);
            removeCallbacks(updateProgressTask);
            post(updateProgressTask);
        }
        audioAnimationView.setVisibility(GONE);

    }

    /**
     * Dispatches the overlay buttons. isRepeatClick is keyed by this class's name, so one
     * rapid-click guard covers every button here.
     */
    @Override
    public void onClick(View v) {
        if (CommonUtils.isRepeatClick(getClass().getSimpleName())) {
            return;
        }

        Fragment topFragment;
        switch (v.getId()) {
            case R.id.full_screen_controller_blank_view:
            case R.id.full_screen_controller_small_btn:
                KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.FULLSCREEN_BTN);
                topFragment = FragmentStackManager.getInstance().peekTopFragment();
                // For videoType 2 opened from the personal center, attention or label page, the
                // full-screen button opens the vertical video page instead of rotating. The player
                // is released first, and the video is marked as coming from the personal center
                // only in that case.
                if (video.videoType == 2
                        && ((topFragment instanceof PersonalCenterFragment)
                        || (topFragment instanceof AttentionFragment)
                        || (topFragment instanceof HomeLabelFragment))) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showToast("当前没有网络，请检查网络设置");
                        return;
                    }
                    mVideoView.release();
                    ArrayList<Video> listDa = new ArrayList<>();
                    if (topFragment instanceof PersonalCenterFragment) {
                        video.isFromPersonalCenter = true;
                    } else {
                        video.isFromPersonalCenter = false;
                    }
                    listDa.add(video);
                    final DetailFragment.DetailBackListener listener;
                    if (topFragment instanceof PersonalCenterFragment) {
                        listener = ((PersonalCenterFragment) topFragment).getDetailBackListener();
                    } else if (topFragment instanceof AttentionFragment) {
                        AttentionFragment attentionFragment = (AttentionFragment) topFragment;
                        listener = attentionFragment;
                        attentionFragment.getDetailBackListener();
                    } else if (topFragment instanceof HomeLabelFragment) {
                        HomeLabelFragment homeLabelFragment = (HomeLabelFragment) topFragment;
                        listener = homeLabelFragment;
                        homeLabelFragment.getDetailBackListener();
                    } else {
                        listener = null;
                    }
                    PageNavigator.openVerticalVideosWithListener(KLMApplication.getMainActivity(),
                            topFragment,
                            listDa,
                            0,
                            1,
                            null,
                            previewImage,
                            true,
                            "",
                            listener,
                            false);
                    return;
                }
                switchFullScreen(false);
                break;
            case R.id.full_screen_play_or_pause_btn:
                togglePlayPause();
                break;
            case R.id.full_screen_title_back_img:
            case R.id.small_controller_completion_back_img:
                if (backPressedListener != null) {
                    backPressedListener.onSmallControllerBackPressed();
                }
                break;
            // Retry hides the error layer, reopens the default-quality url and restarts the
            // progress loop; offline it only shows a toast.
            case R.id.small_screen_retry_btn:
                if (NetworkUtils.isConnected()) {
                    hideErrorLayout();
                    mVideoView.openVideoAfterSpeech(video.getPlayUrlByDefaultQuality());
                    removeCallbacks(hideDanmakuTask);
                    post(updateProgressTask);
                } else {
                    ToastUtils.showResToast(R.string.none_network);
                }
                break;
            case R.id.small_controller_replay:
                // In a topic container, replay scrolls the TopicDetailFragment to the top instead
                // of replaying here.
                if (containerType == CONTAINER_TYPE_TOPIC) {
                    if (NetworkUtils.isConnected()) {
                        topFragment = FragmentStackManager.getInstance().peekTopFragment();
                        if (topFragment instanceof TopicDetailFragment) {
                            ((TopicDetailFragment) topFragment).scrollToTop();
                        }
                    } else {
                        ToastUtils.showToast("当前没有网络，请检查网络设置");
                    }
                    break;
                }

                // The position is reported in whole seconds, e.g. 93500 ms gives 93. Reports go
                // out before the network check, but only an online replay resets the play time and
                // restarts through togglePlayPause.
                video.positionReportOnly = mVideoView.getCurrentPosition() / 1000;
                NativeReportingManager.reportPlayStart(video);
                AnalyticsReporter.reportPlay(video);
                AnalyticsReporter.reportSearchClick(video, "click");
                KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.REPLAY_BTN);
                if (NetworkUtils.isConnected()) {
                    mVideoView.resetPlayTime();
                    KlmEventManager.trackPlayStart(
                            video.playType,
                            video.videoId,
                            video.getUserId(),
                            video.cate_1,
                            video.cate_2,
                            video.labelId,
                            video.st,
                            video.bk,
                            video.getCurrentQuality(mVideoView.getVideoUrl()),
                            0L,
                            video.eventIndex,
                            video.eventPageNo);
                    togglePlayPause();
                } else {
                    ToastUtils.showToast("当前没有网络，请检查网络设置");
                }
                break;
            case R.id.small_controller_share_pyq: {
                ShareBean.Content shareContent = CommonUtils.videoToShareContent(video, 1);
                KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.SHARE_BTN);
                ShareUtils.getInstance().share(1, shareContent);
                break;
            }
            case R.id.small_controller_share_wx: {
                ShareBean.Content shareContent = CommonUtils.videoToShareContent(video, 1);
                KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.SHARE_BTN);
                ShareUtils.getInstance().share(0, shareContent);
                break;
            }
            // Opens the video share popup; a DetailFragment on top becomes its callback.
            case R.id.small_controller_layout_report_btn:
                sharePopup = CommonUtils.showVideoSharePopup(video,
                        true,
                        true,
                        true,
                        mPosition,
                        true);
                if (FragmentStackManager.getTopFragment() instanceof DetailFragment) {
                    sharePopup.setCallBack((SharePopupWindow.SharePopupWindowCallBack) FragmentStackManager.getTopFragment());
                }
                break;
            case R.id.small_controller_completion_pay_go:
                // The mini-program share only runs when the video carries videoPay data.
                if (video.videoPay != null)
                    ShareUtils.getInstance().shareToWechatMiniProgram(video.videoPay.app, video.videoPay.url);
                break;
            // Follows the same steps as the replay button.
            case R.id.small_controller_completion_pay_replay:
                if (containerType == CONTAINER_TYPE_TOPIC) {
                    if (NetworkUtils.isConnected()) {
                        topFragment = FragmentStackManager.getInstance().peekTopFragment();
                        if (topFragment instanceof TopicDetailFragment) {
                            ((TopicDetailFragment) topFragment).scrollToTop();
                        }
                    } else {
                        ToastUtils.showToast("当前没有网络，请检查网络设置");
                    }
                    break;
                }
                video.positionReportOnly = mVideoView.getCurrentPosition() / 1000;
                NativeReportingManager.reportPlayStart(video);
                AnalyticsReporter.reportPlay(video);
                AnalyticsReporter.reportSearchClick(video, "click");
                KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.REPLAY_BTN);
                if (NetworkUtils.isConnected()) {
                    mVideoView.resetPlayTime();
                    KlmEventManager.trackPlayStart(
                            video.playType,
                            video.videoId,
                            video.getUserId(),
                            video.cate_1,
                            video.cate_2,
                            video.labelId,
                            video.st,
                            video.bk,
                            video.getCurrentQuality(mVideoView.getVideoUrl()),
                            0L,
                            video.eventIndex,
                            video.eventPageNo);
                    togglePlayPause();
                } else {
                    ToastUtils.showToast("当前没有网络，请检查网络设置");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Completion goes to playbackCompletedListener first, which receives null, then to the topic
     * page's onCommentPanelClosed, and only otherwise shows the completion layer.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (playbackCompletedListener != null) {
            playbackCompletedListener.onComplete(null);
        } else if (containerType == CONTAINER_TYPE_TOPIC) {
            Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
            if (topFragment instanceof TopicDetailFragment) {
                ((TopicDetailFragment) topFragment).onCommentPanelClosed();
            }
        } else {
            showCompletion();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideDanmaku();
        resetProgress();
        audioErrorTips.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        completionLayout.setVisibility(GONE);
        // fromChoiceness is cleared so the next attach starts without it. The progress loops are
        // cancelled so they do not run while detached.
        fromChoiceness = false;

        removeCallbacks(hideDanmakuTask);
        removeCallbacks(updateProgressTask);
        // AudioPlayView instances created while attached are removed from their parents and
        // forgotten.
        releaseAudioPlayViews();
    }

    /**
     * Shows the error layer, stops comment audio and returns true.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        showPlayError();
        stopAudioComment();
        return true;
    }

    /**
     * Orientation changes arrive in bursts, so calls within 300 ms of the last one under the same
     * key are dropped.
     */
    @Override
    public void onFullScreen(boolean isReverse) {
        if (CommonUtils.isThrottled("fullscreen", 300L)) {
            return;
        }
        switchFullScreen(isReverse);
    }

    /**
     * Spinner and overlay bookkeeping for player info codes; codes not listed return false.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Logger.debug("byron", "onInfo(): what = " + what);
        switch (what) {
            case 1:
                Logger.error("byron", "未知错误");
                return true;
            // First frame rendered: a pending spinner is cancelled, the preview and completion
            // layers go, and the progress loop is restarted with one queued copy.
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                removeCallbacks(showLoadingTask);
                if (loadingProgressBar.isShown()) {
                    loadingProgressBar.setVisibility(GONE);
                }
                previewImage.setVisibility(GONE);
                completionLayout.setVisibility(GONE);
                removeCallbacks(updateProgressTask);
                post(updateProgressTask);
                miniProgressBar.setVisibility(VISIBLE);
                return true;
            // Buffering hides the play button and schedules the spinner 500 ms out, so buffering
            // that ends sooner cancels it before it appears.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                completionLayout.setVisibility(GONE);
                if (playPauseButton != null) {
                    playPauseButton.setVisibility(GONE);
                }
                if (!loadingProgressBar.isShown()) {
                    postDelayed(showLoadingTask, 500L);
                }
                return true;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                removeCallbacks(showLoadingTask);
                if (loadingProgressBar.isShown()) {
                    loadingProgressBar.setVisibility(GONE);
                }
                // After buffering, a paused player with visible controls gets its play button
                // back.
                if (!mVideoView.isPlaying() && controllerLayout.isShown()) {
                    playPauseButton.setImageResource(R.drawable.video_play);
                    playPauseButton.setVisibility(VISIBLE);
                }
                return true;
            default:
                return false;

        }
    }

    /**
     * Only a player in a playback state is touched; a paused one is started and the progress
     * display comes back.
     */
    @Override
    public void onMutePlay(View view, Video video, int position) {
        if (mVideoView.isInPlaybackState()) {
            mVideoView.postPlayerTask();
            if (!mVideoView.isPlaying()) {
                mVideoView.start();
                completionLayout.setVisibility(GONE);
                miniProgressBar.setVisibility(VISIBLE);
                removeCallbacks(updateProgressTask);
                post(updateProgressTask);
            }
        }
    }

    @Override
    public void onNegativeCallBack(int callBackKey) {

    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        miniProgressBar.setProgress(0);
        showMiniProgress();
    }

    /**
     * Debounces seek bar drags: each user change cancels the queued ProgressSeekTask and queues a
     * new one 300 ms out, so only the last position of a quick drag is sought.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            removeCallbacks(hideDanmakuTask);
            removeCallbacks(seekTask);
            seekTask = new ProgressSeekTask(progress);
            postDelayed(seekTask, 300L);
        }
    }

    @Override
    public void onQualitySwitch(View view, Video video, int position, int quality) {

    }

    @Override
    public void onSmallScreen() {

    }

    /**
     * Stops ancestors from stealing the drag, enlarges the thumb, cancels the pending hide and
     * shows the controls with no timeout; mDragging then keeps the refresh code off the bar.
     */
    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        setParentIntercept(seekBar, true);
        bar.setThumb(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.progress_thumb_large));
        SmallScreenControllerView.this.removeCallbacks(pendingCheckTask);
        SmallScreenControllerView.this.removeCallbacks(hideControllerTask);
        Logger.error("smallScreenDuration", "0000000");
        SmallScreenControllerView.this.show(0);
        mDragging = true;
    }

    /**
     * Returns touch interception to ancestors and the normal thumb, and refreshes the play icon.
     */
    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        setParentIntercept(seekBar, false);
        bar.setThumb(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.progress_thumb));
        mDragging = false;
        updatePlayIcon();
    }

    /**
     * Widens the seek bar's touch target: events on seekBarParent up to 500 px above or below the
     * bar's hit rect are re-sent to the bar. x is made relative to the bar and clamped to its
     * width, e.g. bar left 40 and width 1000 map x 20 to 0 and x 600 to 560; y is set to the bar's
     * vertical centre.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setParentIntercept(v, true);
            removeCallbacks(hideControllerTask);
            Logger.error("smallScreenDuration","smallScreenDuration");
            show(0);
            mDragging = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setParentIntercept(v, false);
            mDragging = false;
            updatePlayIcon();
        }
        Rect faultBounds = new Rect();
        seekBar.getHitRect(faultBounds);
        if (event.getY() < faultBounds.top - 500
                || event.getY() > faultBounds.bottom + 500) {
            return false;
        }
        float newX = (float) (faultBounds.top + faultBounds.height() / 2);
        float offset = event.getX() - faultBounds.left;
        if (offset < 0) {
            offset = 0;
        } else if (offset > faultBounds.width()) {
            offset = faultBounds.width();
        }
        MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(),
                event.getEventTime(), event.getAction(), offset, newX,
                event.getMetaState());
        return seekBar.onTouchEvent(newEvent);
    }

    /**
     * Resets all comment state for the newly started video, rebuilds the two slots, stops comment
     * audio and loads the first page.
     */
    @Override
    public void onVideoViewStart() {
        Logger.debug("byron", "onVideoViewStart()------------------------------------");
        firstComment = true;
        commentPosition = -1;
        initDanmakuViews();
        stopAudioComment();
        commentCursor = "0";
        comments.clear();
        commentsLoaded = false;

        loadComments(video.videoId);
        // The tips counter is kept in SPUtils, so the tips show on at most three video starts in
        // total and never for live streams; HideAudioTipsTask is posted 5000 ms later.
        int count = SPUtils.getInstance().getInt("sp_key_audio_comment_tips_is_shown", 0);
        if (count < 3 && !isLive) {
            audioCommentTips.setVisibility(View.VISIBLE);
            postDelayed(new HideAudioTipsTask(this), 5000L);
            SPUtils.getInstance().put("sp_key_audio_comment_tips_is_shown", (count + 1));
        }
    }

    @Override
    public void pause() {
        mVideoView.pause();
    }

    @Override
    public void seekTo(long position) {
        mVideoView.seekTo((int) position);
    }

    /**
     * Places the video view at child index 0, under every overlay. In a LIST container it is sized
     * to the screen width at 16:9, e.g. 1080 x 607; elsewhere it fills this view. Any old parent
     * is removed first, and the shared VideoView reports danmaku events to this view.
     */
    @Override
    public void setAnchorView(View view) {
        FrameLayout.LayoutParams frameParams;

        if (containerType == CONTAINER_TYPE_LIST) {
            frameParams = new LayoutParams(
                    KLMApplication.screenWidth,
                    KLMApplication.screenWidth * 9 / 16);
            if (view.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                viewGroup.removeView(view);
            }
        } else {
            frameParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            if (view.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                viewGroup.removeView(view);
            }
        }

        addView(view, 0, frameParams);
        VideoView videoView = VideoView.getVideoView();
        videoView.setDanmakuCallBack(this);
    }

    @Override
    public void setContainerType(int containerType) {
        this.containerType = containerType;
    }


    /**
     * Styles the send button of the slot in danmakuPosition as pressed while listening and as
     * normal otherwise; -1 or an index outside danmakuViews is ignored.
     */
    public void setDanmakuBackground(boolean startListening) {
        if (danmakuPosition != -1 && danmakuViews.size() > 0 && danmakuPosition < danmakuViews.size()) {
            final View newSendBtn =
                    danmakuViews.get(danmakuPosition).findViewById(R.id.danmaku_item_audio_comment_btn);
            newSendBtn.setBackgroundResource(startListening ? R.drawable.danmaku_audio_send_btn_press_bg : R.drawable.danmaku_audio_send_btn_bg);
        }
    }

    /**
     * Takes over a danmaku layout from another controller: it is detached from its old parent and
     * added as the top child, and a ShowDanmakuLayoutTask is posted 500 ms later.
     */
    public void setDanmakuView(LinearLayout view) {
        this.danmakuLayout = view;
        if (danmakuLayout.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) danmakuLayout.getParent();
            viewGroup.removeView(danmakuLayout);
        }
        addView(danmakuLayout);
        postDelayed(new ShowDanmakuLayoutTask(this), 500L);
    }

    public void setFromChoiceness(boolean fromChoiceness, int position) {
        this.fromChoiceness = fromChoiceness;
        choicenessPosition = position;
    }

    @Override
    public void setFromPage(int page) {
        fromPage = page;
    }

    public void setGestureOn(boolean gestureOn) {
        gestureEnabled = gestureOn;
    }

    public void setIsShowStopTips(boolean isPlayerPlaying) {
        audioTipsView.setIsShowStopTips(isPlayerPlaying);
    }

    /**
     * Makes this view the player's listener for info, prepared, error, completion and orientation
     * events and hides a leftover completion layer.
     */
    @Override
    public void setMediaPlayer(VideoView player) {
        mVideoView = player;
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOrientationListener(this);
        completionLayout.setVisibility(GONE);
    }

    public void setOnBackPressedListener(BackPressedListener listener) {
        backPressedListener = listener;
    }

    public void setOnFullScreenCallBack(OnFullScreenCallBack fullScreenCallBack) {
        this.fullScreenCallBack = fullScreenCallBack;
    }

    public void setOnPlaybackCompletedListener(@Nullable OnPlaybackCompletedListener listener) {
        playbackCompletedListener = listener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressChangedListener = listener;
    }


    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void setPreviewImg(String url) {
        previewImage.setImageURI(CommonUtils.uriParse(url));
    }

    /**
     * Passes the flag to whichever of the three list fragments is on top; other fragments are left
     * alone.
     */
    public void setRecyclerViewCanScroll(boolean canScroll) {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        Logger.debug("byron", "topfragment = " + topFragment);
        if (topFragment instanceof HomeLabelFragment) {
            ((HomeLabelFragment) topFragment).setRecyclerViewCanScroll(canScroll);
        }
        if (topFragment instanceof PersonalCenterFragment) {
            ((PersonalCenterFragment) topFragment).setCanScroll(canScroll);
        }
        if (topFragment instanceof AttentionFragment) {
            ((AttentionFragment) topFragment).setRecyclerViewCanScroll(canScroll);
        }
    }

    public void setSlideProgressOn(boolean slideProgressOn) {
        slideProgressEnabled = slideProgressOn;
    }

    @Override
    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * A null video is ignored and the previous one kept. With a title icon the title gets eight
     * leading spaces, leaving room for the icon before the text.
     */
    @Override
    public void setVideoInfo(Video video) {
        if (video == null) {
            return;
        }
        this.video = video;
        Logger.debug("byron", "cover = " + video.cover);
        previewImage.setImageURI(CommonUtils.uriParse(video.cover));
        mTitleTextView.setText(video.title);
        payCountText.setText(video.pn + "人看过");

        if (TextUtils.isEmpty(video.titleIcon)) {
            titleIcon.setVisibility(View.GONE);
            mTitleTextView.setText(video.title);
        } else {
            mTitleTextView.setText("        " + video.title);
            titleIcon.setVisibility(View.VISIBLE);
            titleIcon.setImageURI(video.titleIcon);
        }
    }

    /**
     * Shows the controls and, when timeOutMs is not 0, schedules them to hide after that many
     * milliseconds; 0 keeps them up. Nothing happens while the loading spinner is visible or for
     * an ad. blankView is visible only for landscape videos.
     */
    @Override
    public void show(int timeOutMs) {

        if (loadingProgressBar.isShown()) {
            return;
        }

        if (video.isAd) return;

        completionLayout.setVisibility(View.GONE);

        if (!mVideoView.isPortrait() && !video.isAd) {
            blankView.setVisibility(View.VISIBLE);
        } else {
            blankView.setVisibility(View.INVISIBLE);
        }

        MarginLayoutParams marginLayoutParams;

        if (video.isAd) {
            Intent intent = new Intent("broadcast_extras_key_show_controller");
            KLMApplication.getMainActivity().sendBroadcast(intent);
            marginLayoutParams = (MarginLayoutParams) positionText.getLayoutParams();
            marginLayoutParams.leftMargin = SizeUtils.dp2px(45.0F);
        } else {
            marginLayoutParams = (MarginLayoutParams) positionText.getLayoutParams();
            marginLayoutParams.leftMargin = SizeUtils.dp2px(12.0F);
        }
        positionText.setLayoutParams(marginLayoutParams);

        updatePlayIcon();
        // Topic containers get neither the danmaku toggle nor the full-screen button.
        if (containerType == CONTAINER_TYPE_TOPIC) {
            danmakuToggle.setVisibility(View.GONE);
            smallScreenButton.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
            refreshProgress();
            showProgressBar();
        } else {
            refreshProgress();
            showProgressBar();
            if (containerType == CONTAINER_TYPE_DETAIL) {
                mTitleLayout.setVisibility(View.GONE);
            } else if (video != null && video.videoType == 2) {
                mTitleLayout.setVisibility(View.GONE);
            }
            smallScreenButton.setVisibility(View.VISIBLE);
            positionText.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);


            // Pay videos and portrait videos of type 1 also lose the full-screen button.
            if (video != null && (video.isPay() || (video.videoType == 1 && mVideoView.isPortrait()))) {
                smallScreenButton.setVisibility(View.GONE);
            }
        }

        controllerLayout.setVisibility(View.VISIBLE);

        if (timeOutMs != 0) {
            removeCallbacks(hideControllerTask);
            postDelayed(hideControllerTask, timeOutMs);
        }
        // The danmaku bottom margin becomes SizeUtils.dp2px(30.0F) while the controls show. hide()
        // sets it back to SizeUtils.dp2px(12.0F), so the slots clear the control bar.
        MarginLayoutParams danmakuLayoutParams = (MarginLayoutParams) danmakuLayout.getLayoutParams();
        danmakuLayoutParams.bottomMargin = SizeUtils.dp2px(30.0F);
        danmakuLayout.setLayoutParams(danmakuLayoutParams);
    }

    /**
     * The 500 ms delay lets onInfo cancel the spinner when loading ends sooner.
     */
    @Override
    public void showLoading() {
        postDelayed(showLoadingTask, 500L);
    }

    @Override
    public void start() {
        mVideoView.start();
    }

    @Override
    public void switchScreen(boolean isFullScreen) {

    }

    /**
     * Clears pendingResume and lets the fragment on top restore itself.
     */
    public void resumePending() {
        pendingResume = false;
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        Logger.debug("byron", "topfragment = " + topFragment);
        if (topFragment instanceof HomeLabelFragment) {
            ((HomeLabelFragment) topFragment).resetViewState();
        }
        if (topFragment instanceof AttentionFragment) {
            ((AttentionFragment) topFragment).onDetailReturned();
        }
        if (topFragment instanceof DanmakuGuideFragment) {
            ((DanmakuGuideFragment) topFragment).hideGuideAnimation();
        }
    }

    /**
     * Routes gestures from this view and audioFlowView to playback, the danmaku slots, volume,
     * brightness and seeking.
     */
    private class ControllerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            if (video == null) return true;

            // Double tap toggles play only for non-ad videos outside the completion and error
            // layers.
            if (!video.isAd
                    && !completionLayout.isShown()
                    && !errorLayout.isShown()) {
                togglePlayPause();
            }

            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true marks ACTION_DOWN as handled; a view that reports DOWN unhandled
            // normally gets no more events of that gesture.
            return true;
        }

        /**
         * Long press starts a speech recording tied to the slot under the finger, or to none when
         * the index is -1. It is refused over the error layer, in topic containers and for pay
         * videos, and it hides the controls and resolves a pending resume first.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            Logger.debug("byron", "onLongPress()--------------------------------------;");
            int index = hitDanmakuIndex((int) e.getX(), (int) e.getY());
            if (errorLayout.isShown()) {
                return;
            }
            if (containerType == CONTAINER_TYPE_TOPIC) {
                return;
            }
            if (video != null && video.isPay()) {
                return;
            }
            longPressActive = true;
            hide();
            if (pendingResume) {
                resumePending();
                pendingResume = false;
            }
            startListening(index);
        }

        /**
         * Handles drags in landscape, non-ad, not-completed playback with gestures on. A mostly
         * vertical drag, |dy| over six times |dx|, at the right edge changes volume and at the
         * left edge brightness. A mostly horizontal drag, |dy| under a sixth of |dx|, previews a
         * seek. gestureState keeps one drag from switching type.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.debug("byron", "onScroll()---------------------------------------------;");
            int value;
            if (video == null) return true;
            if (video.isAd) return true;
            if (mVideoView.isPortrait()) {
                return true;
            }
            if (mVideoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) {
                return true;
            }
            if (!gestureEnabled) {
                return true;
            }
            if (Math.abs(distanceY) > Math.abs(distanceX) * 6.0F
                    && gestureState != 2) {//判断是否是竖直向滑动
                if (e2.getX() > getWidth() - KLMApplication.getInstance().getResources().getDimension(R.dimen.gesture_width)) {
                    // volumeOffset restarts from the current volume only when a vertical gesture
                    // begins, e.g. volume 7 gives 105.
                    boolean volumeGestureStart = gestureState != 1;
                    gestureState = 1;

                    if (slideProgressEnabled) {
                        return true;
                    }

                    initVolume();
                    if (volumeGestureStart) {
                        volumeOffset = currentVolume * 15;
                    }
                    float oldVolumeOffset = volumeOffset;
                    volumeOffset += distanceY;
                    if (volumeOffset < 0) {
                        volumeOffset = 0;
                    }

                    if (volumeOffset > mMaxVolume * 15) {
                        volumeOffset = mMaxVolume * 15;
                    }
                    // Each 15 px of upward drag is one step: from 105, a drag of 20 px gives 125
                    // and 125 / 15 = 8, which is set on the music stream. Drags that stay within a
                    // step return early, and gestureEndTask is pushed 1000 ms out on each change.
                    if (volumeOffset >= 0 && volumeOffset <= mMaxVolume * 15) {
                        int cur = (int) (volumeOffset / 15);
                        if (cur == (int) (oldVolumeOffset / 15)) {
                            return true;
                        }
                        mVideoView.unmuteInPlayerThread();
                        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager != null && audioManager.getMode() == AudioManager.MODE_INVALID) {
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                        Logger.debug("byron", "cur = " + cur);
                        currentVolume = cur;

                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, cur, 0);
                        post(volumeTask);
                        removeCallbacks(gestureEndTask);
                        postDelayed(gestureEndTask, 1000);
                    }
                } else if (e2.getX() < KLMApplication.getInstance().getResources().getDimension(R.dimen.gesture_width)) {
                    // Brightness starts from the window's override times 255, or from the system
                    // setting when the window has no override, which it reports as a negative
                    // value.
                    if (gestureState != 1) {
                        float windowBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
                        brightnessOffset = windowBrightness >= 0 ? windowBrightness * 255
                                : Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
                    }
                    gestureState = 1;
                    if (slideProgressEnabled) {
                        return true;
                    }

                    float oldBrightnessOffset = brightnessOffset;
                    brightnessOffset += distanceY;
                    if (brightnessOffset < 0) {
                        brightnessOffset = 0;
                    }

                    if (brightnessOffset > 255) {
                        brightnessOffset = 255;
                    }

                    // One pixel of drag is one brightness unit in 0..255, e.g. from 100 an upward
                    // drag of 30 px sets 130 through setBrightness.
                    if (brightnessOffset >= 0 && brightnessOffset <= 255) {
                        int cur = (int) (brightnessOffset / 1);
                        if (cur == (int) (oldBrightnessOffset / 1)) {
                            return true;
                        }
                        currentBrightness = cur;
                        setBrightness(getContext(), cur);

                        post(brightnessTask);
                        removeCallbacks(gestureEndTask);
                        postDelayed(gestureEndTask, 1000);
                    }
                } else {
                    return true;
                }
            } else if (Math.abs(distanceY) < Math.abs(distanceX) * 0.16666667F && gestureState != 1) {
                gestureState = 2;

                removeCallbacks(hideDanmakuTask);
                removeCallbacks(updateProgressTask);
                Logger.debug("byron", "onScroll();");
                // Duration and slideStep are read on the first seek scroll, e.g. 120000 ms over
                // 1080 px gives 111 ms per pixel.
                if (mDuration < 0) {
                    mDuration = mVideoView.getDuration();
                    value = mDuration / 1000;
                    slideStep = mDuration / getWidth();
                }

                if (slidePosition < 0) {
                    slidePosition = mVideoView.getCurrentPosition();
                    mCurrentPosition = slidePosition;
                }
                if (mDuration < 0 || slidePosition < 0) {
                    return false;
                }
                // distanceX is positive when the finger moves left, so subtracting moves
                // right-drags forward: 50 px right at 111 ms per px adds 5550 ms, clamped to
                // 0..mDuration. Only the mini bar and mask preview change here; endSlideSeek does
                // the seek.
                slidePosition -= distanceX * slideStep;
                if (slidePosition < 0) {
                    slidePosition = 0;
                } else if (slidePosition > mDuration) {
                    slidePosition = mDuration;
                }
                if (mDuration > 0) {
                    value = Math.abs(slidePosition - mCurrentPosition);
                    if (value > 0) {
                        long pos = 1000L * slidePosition / mDuration;
                        Logger.debug("byron", "mSlidePosition = " + slidePosition + "; pos = " + pos);
                        seekBar.setVisibility(GONE);
                        seekBarParent.setVisibility(GONE);
                        controllerLayout.setVisibility(GONE);
                        miniProgressBar.setVisibility(VISIBLE);
                        miniProgressBar.setProgress((int) pos);
                        updateSlidePreview();
                    }
                }
            } else {
                return true;
            }
            return true;
        }

        /**
         * A tap on a slot opens the author's profile when it hits the avatar strip and the user
         * has an id, deletes when it hits the delete strip of a visible deletable comment, and
         * otherwise plays the comment. A tap elsewhere shows the controls for 3000 ms when no
         * overlay is up, unless locked, loading or a resume is pending, and hides them otherwise.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            Logger.debug("byron", "onSingleTapConfirmed(): x = " + e.getX() + "; y = " + e.getY());
            int index = hitDanmakuIndex((int) e.getX(), (int) e.getY());

            Logger.debug("byron", "pressedDanmakuItemPosition = " + index);
            if (index != -1) {
                View view = danmakuViews.get(index);
                if (hitAvatarArea((int) e.getX(), (int) e.getY(), index)) {
                    DanmakuViewHolder holder = (DanmakuViewHolder) view.getTag();
                    if (holder.comment != null && holder.comment.getUser() != null) {
                        if (!TextUtils.isEmpty(holder.comment.getUser().id)) {
                            // The current video is released before the profile page opens.
                            VideoView.releaseCurrent(true);
                            Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
                            PageNavigator.openUserProfile(KLMApplication.getMainActivity(), holder.comment.getUser().id, topFragment);
                        }
                    }
                } else if (hitDeleteArea((int) e.getX(), (int) e.getY(), index)
                        && canDeleteComment(view) && view.isShown()) {
                    deleteComment(index);
                } else {
                    playCommentAudio(index);
                }
            } else {
                if (!(controllerLayout.isShown() || completionLayout.isShown() || errorLayout.isShown())) {
                    if (!controllerLocked && !mVideoView.isLoading() && !pendingResume) {
                        show(3000);
                    }
                    if (pendingResume) {
                        resumePending();
                    }
                } else {
                    hide();
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

    /**
     * Seeks to the seek bar's per-mille progress and shows the controls for 3000 ms.
     */
    private class ProgressSeekTask implements Runnable {
        private int mProgress;

        ProgressSeekTask(int progress) {
            mProgress = progress;
        }

        @Override
        public void run() {
            // The long product avoids int overflow: a 3600000 ms video at progress 750 needs
            // 2700000000 before dividing, more than an int holds, and gives 2700000 ms.
            long newPosition = (long) mVideoView.getDuration() * mProgress / 1000L;
            mVideoView.seekTo((int) newPosition);

            if (positionText != null) {
                positionText.setText(CommonUtils.formatSeconds((int) newPosition / 1000));
            }
            show(3000);
        }
    }

    public interface OnProgressChangedListener {
        public void onProgressChanged(int progress);
    }

    /**
     * Views of one danmaku slot plus the comment it shows, stored as the slot view's tag so taps,
     * deletes and playback can find the comment.
     */
    public static class DanmakuViewHolder {
        Comment comment;
        TextView pressedTips;
        KLMImageView userIcon;
        View pgcIcon;
        View commentButton;
        ImageView voiceImage;
        TextView lengthText;
        View deleteButton;
    }

    /**
     * onCompletion calls this with null rather than the current video.
     */
    public interface OnPlaybackCompletedListener {
        void onComplete(Video video);
    }

    /**
     * Called by switchFullScreen before the player moves to a full-screen controller.
     */
    public interface OnFullScreenCallBack {
        void onFullScreen();
    }

    /**
     * Triggered by the title back button and the completion layer's back button.
     */
    public interface BackPressedListener {
        void onSmallControllerBackPressed();
    }

    public interface OnChoicenessTouchListener {
        void onTouch();
    }


}
