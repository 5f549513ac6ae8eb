/*
 * Full-screen overlay for the player's VideoView. It hosts the player as its bottom child, shows
 * and auto-hides a control bar, and turns touch gestures into play and pause, seeking, volume
 * changes and screen brightness changes. The player reports buffering, preparation, completion and
 * errors back through the listener methods, which switch between the loading spinner, the control
 * bar, the completion panel and the error panel. Both progress bars use a 0–1000 scale and are
 * refreshed by posted runnables that show and hide cancel and repost. Leaving full screen hands
 * the player, the video and the danmaku layout back to the small-screen controller and puts it
 * into the saved back container. setMediaPlayer, setVideoInfo and setDanmakuView must run before
 * the gesture, show and hide paths, because those read mVideoView, currentVideo and danmakuLayout
 * without null checks.
 */
package com.dorvatro.klmvideo.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.speech.SpeechManager;
import com.dorvatro.klmvideo.ui.fragment.AttentionFragment;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.DanmakuGuideFragment;
import com.dorvatro.klmvideo.ui.fragment.HomeLabelFragment;
import com.dorvatro.klmvideo.widget.AudioFullScreenFlowView;
import com.dorvatro.klmvideo.widget.AudioTipsView;
import com.dorvatro.klmvideo.widget.SharePopupWindow;
import com.sensorsdata.analytics.android.runtime.SeekBarOnSeekBarChangeListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * One instance is both the player's media controller and its info, prepared, completion, error and
 * orientation listener, so it drives the VideoView and reacts to it; setMediaPlayer registers all
 * of these listeners at once.
 */
public class FullScreenControllerView extends FrameLayout implements IMediaController, View.OnClickListener, SeekBar.OnSeekBarChangeListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, VideoView.OrientationChangedListener, IMediaPlayer.OnCompletionListener, View.OnTouchListener, IMediaPlayer.OnErrorListener {
    private View rootView;//全屏播放控制器布局
    SeekBar seekBar;//播放进度条
    private TextView currentPositionText;//当前播放位置
    private TextView durationText;//视频总时长
    TextView mTitleTextView;//视频标题
    private ImageView playPauseButton;//播放 暂停
    private View smallScreenButton;//小屏
    private View controllerLayout;//控制器布局
    private View likeLayout;//赞布局
    private View titleBackImage;//回退按钮
    ImageView volumeImage;//音量图片
    ProgressBar volumeProgressBar;//音量进度条
    TextView qualityText;//清晰度
    View switchQualityTips;//切换清晰度的提示
    private View lastButton;//上一个视频按钮
    private View nextButton;//下一个视频按钮
    View completionLayout;//播放完成布局
    private View completionBackImage;//播放完成回退按钮
    ImageView completionLikeButton;//播放完成的点赞按钮
    TextView completionLikeNumText;//播放完成的点赞数量文本
    private TextView completionTitleText;//播放完成的视频标题文本
    ProgressBar loadingProgressBar;//加载进度条
    TextView playText;//即将播放
    private TextView likeNumText;//点赞数量文本
    private ImageView likeButton;//点赞按钮
    private View retryButton;//重试按钮
    /**
     * Set by onStartTrackingTouch and cleared by onStopTrackingTouch. While it is true,
     * setProgress and setMiniProgress return 0 without touching the bars, so a refresh cannot pull
     * the thumb away from the user's finger.
     */
    boolean mDragging = false;//是否拖拽了进度条
    boolean progressUpToDate = true;//为false时显示控制器前先刷新进度
    private LinearLayout danmakuLayout;//弹幕父布局
    private View danmakuToggle;//弹幕开关
    private ImageView danmakuToggleImage;//弹幕开关图标

    private View seekBarContainer;//seek条容器
    private ProgressBar nextProgressBar;//下一个视频进度条
    PopupWindow qualityPopup;//清晰度弹窗
    private SharePopupWindow sharePopup;//分享弹窗
    private View errorLayout;//播放错误提示布局
    private TextView errorCodeText;//错误提示文本
    private ProgressBar miniProgressBar;//迷你进度条
    View playNextToggleLayout;//自动播放下一个开关布局
    TextView playNextText;//下一个视频标题文本
    private ImageView playNextToggleImage;//自动播放下一个开关图标
    private OnFullScreenPlaybackCompletedListener onFullScreenPlaybackCompletedListener;//回调接口

    View trafficLayout;//流量提示视图
    private TextView trafficTipsText;//流量提示文本
    private View trafficContinueText;//继续播放文本

    private TextView audioErrorTipsText;//音频播放错误提示文本
    private ViewGroup backContainer;//返回的容器

    View volumeLayout;//音量布局

    /**
     * Each task is created once per view because removeCallbacks matches by instance, so the same
     * object must be passed to cancel a pending copy before a new one is posted; show, hide and
     * the info callbacks depend on this.
     */
    final Runnable showControlsRunnable = new FullScreenRunningProgressRefresher(this);//控制器显示时的进度刷新任务
    final Runnable progressUpdateRunnable = new FullScreenProgressRefresher(this);//进度条更新任务
    Runnable autoDismissRunnable = new FullScreenCountdownTask(this);
    private final Runnable hideControlsRunnable = new FullScreenAutoHideTask(this);//隐藏控制器
    private Runnable seekDoneRunnable = new FullScreenSeekResetTask(this);//seekTo任务
    Runnable volumeSlideRunnable = new FullScreenVolumeResetTask(this);//音量手势刷新
    private Runnable gestureHideRunnable = new FullScreenHideTask(this);//手势隐藏任务
    private Runnable brightnessSlideRunnable = new FullScreenBrightnessTask(this);//亮度手势重绘

    boolean fromChoiceness;//是否从精选页面跳转过来
    /**
     * Replaced on every user change of the seek bar, after the previous instance has been removed,
     * so only the newest seek is still pending when the 300 ms delay ends.
     */
    private SeekProgressRunnable seekRunnable;// seekProgressTo任务

    private View systemVolumeLayout;//系统音量布局
    private ProgressBar systemVolumeProgressBar;//系统音量进度条
    View slideMask;//滑动遮罩

    Video currentVideo;//当前播放视频对象
    VideoView mVideoView;//VideoView
    /**
     * Both are -1 until they are read from the player. onScroll re-reads mDuration only while it
     * is 0 or below, so the first positive value is kept for later drags; mCurrentPosition is the
     * drag's starting point, which endGesture compares against.
     */
    int mDuration = -1;//视频总时长
    int mCurrentPosition = -1;//当前视频播放进度
    /**
     * Keeps the initial 8000 until the first horizontal drag that finds no cached duration
     * replaces it with duration divided by view width.
     */
    private int pixelsPerMs = 8000;//多少ms对应一个像素点
    private List<Video> labelVideoList;//标签列表
    /**
     * -1 means no label list position is set. playLabelNextVideo plays the entry after this
     * index.
     */
    private int labelIndex = -1;//当前标签视频的位置
    private int fromPage;

    private OnPlayNextCallBack onPlayNextCallBack;//播放下一个视频回调方法
    /**
     * Position of currentVideo in videoList. setFromChoiceness sets it, updatePlayState recomputes
     * it from videoId, and switchVideo moves it by one.
     */
    private int currentIndex; // 当前播放视频的index
    private List<Video> videoList;// 详情页视频列表
    private OnSmallScreenListener onSmallScreenListener;//切回小屏回调
    AudioTipsView audioTipsView;//语音提示View
    private GestureDetector mGestureDetector;
    /**
     * Public flag that onLongPress sets, even when the error panel then keeps voice input from
     * starting.
     */
    public boolean longPressed;//是否长按

    public static final String TAG = FullScreenControllerView.class.getSimpleName();

    /**
     * Each constructor ends in initViews, so the child views and the gesture detector exist before
     * any setter below can be called.
     */
    public FullScreenControllerView(Context context) {
        super(context);
        initViews();
    }

    public FullScreenControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FullScreenControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Top of the brightness scale that onScroll works in; setBrightness divides by the same 255 to
     * get the window's 0–1 brightness.
     */
    private int maxBrightness = 255;

    /**
     * Handles the events that mGestureDetector reports. onTouchEvent feeds that detector and so
     * does the audio flow view. Taps, double taps, long presses and scrolls are resolved here
     * against the small controller's danmaku views and against the player.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        //完成Down事件
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event lets the detector go on to report the scroll, tap
            // and long-press events that follow; onTouchEvent hands this result back to the
            // framework.
            return true;
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap toggles playback only when there is a network connection and only while
            // neither the completion panel nor the error panel is showing.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showToast("当前没有网络，请检查网络设置");
            } else {
                if (!completionLayout.isShown() && !errorLayout.isShown()) {
                    togglePlayPause();
                }
            }
            return true;
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Every confirmed single tap re-applies the full-screen system UI flags before any
            // other handling.
            setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            SmallScreenControllerView smallScreenControllerView = getSmallController();
            int x = (int) e.getX();
            int y = (int) e.getY();
            // Hit testing uses the small controller's danmaku views; -1 means that no item lies
            // under the tap.
            int pressedDanmakuItemPosition = smallScreenControllerView.hitDanmakuIndex(x, y);// 命中弹幕
            Logger.debug("dana", "pressedDanmakuItemPosition = " + pressedDanmakuItemPosition);
            if (pressedDanmakuItemPosition != -1) {
                View view = smallScreenControllerView.danmakuViews.get(pressedDanmakuItemPosition);
                // Inside a hit item the avatar area is checked before the delete area, and a tap
                // anywhere else plays that comment's audio. Opening a profile first releases the
                // current player, and it happens only when the comment has a user with a non-empty
                // id.
                if (smallScreenControllerView.hitAvatarArea(x, y, pressedDanmakuItemPosition)) {// 弹幕头像点击事件
                    SmallScreenControllerView.DanmakuViewHolder holder = (SmallScreenControllerView.DanmakuViewHolder) view.getTag();
                    if (holder.comment != null && holder.comment.getUser() != null && !TextUtils.isEmpty(holder.comment.getUser().id)) {
                        VideoView.releaseCurrent(true);
                        PageNavigator.openUserProfile(KLMApplication.getMainActivity(), holder.comment.getUser().id, FragmentStackManager.getInstance().peekTopFragment());
                    }
                } else if (smallScreenControllerView.hitDeleteArea(x, y, pressedDanmakuItemPosition)
                        && smallScreenControllerView.canDeleteComment(view) && view.isShown()) {// 删除控件点击事件
                    // Deleting also needs canDeleteComment to allow it for this view and the view
                    // to be on screen; otherwise the tap falls through to playing the audio.
                    smallScreenControllerView.deleteComment(pressedDanmakuItemPosition);
                } else {// 弹幕点击事件
                    smallScreenControllerView.playCommentAudio(pressedDanmakuItemPosition);
                }
            } else {
                // With no danmaku hit, the tap toggles the control bar. Showing it is skipped
                // while the completion, error or traffic panel is up or while the small controller
                // is locked; otherwise the bar hides again after 3000 ms.
                if (controllerLayout.isShown()) {
                    hide();
                } else {
                    if (!completionLayout.isShown() && !errorLayout.isShown() && !trafficLayout.isShown()) {
                        SmallScreenControllerView smallController = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
                        if (!smallController.controllerLocked) {
                            show(3000);
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // After playback completes, or while the voice tips view is showing, scrolls change
            // nothing but are still consumed.
            if (mVideoView.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) {
                return true;
            }

            if (audioTipsView.isShown()) {
                return true;
            }
            // The direction is decided at each scroll step. Vertical needs |dy| greater than four
            // times |dx| and no horizontal gesture in progress; horizontal needs |dy| smaller than
            // a quarter of |dx|. A step between these ratios, for example dx 10 and dy 20, changes
            // nothing. Once the first step that qualifies sets gestureState, the other direction
            // is refused until onTouchEvent resets it on finger up.
            if (Math.abs(distanceY) > Math.abs(distanceX) * 4 && gestureState != MOVE_HORIZONTAL) {
                // Vertical drags change volume in the right-edge strip of gesture_width,
                // brightness in the left strip, and nothing in between.
                if (e2.getX() > getWidth() - getResources().getDimension(R.dimen.gesture_width)) {
                    // volumeGestureStart is true only on the first vertical step of a gesture, the
                    // step at which the offset is seeded from the current volume.
                    boolean volumeGestureStart = gestureState != MOVE_VERTICAL;
                    gestureState = MOVE_VERTICAL;
                    // Reads the stream volume and its maximum again at every step, so mMaxVolume
                    // is known before the clamps below use it.
                    adjustSystemVolume();
                    if (volumeGestureStart) {
                        // The offset counts 15 pixels of drag per volume step. At volume 7 of 15
                        // it starts at 105 and is clamped to 0..225. distanceY is positive when
                        // the finger moves up, so a 20 px upward step gives 125, which is index 8,
                        // and the volume rises by one.
                        volumeScrollOffset = currentVolume * 15;
                    }
                    float oldVolume = volumeScrollOffset;
                    volumeScrollOffset = volumeScrollOffset + distanceY;
                    if (volumeScrollOffset < 0) {
                        volumeScrollOffset = 0;
                    }
                    if (volumeScrollOffset > mMaxVolume * 15) {
                        volumeScrollOffset = mMaxVolume * 15;
                    }
                    if (volumeScrollOffset >= 0 && volumeScrollOffset <= mMaxVolume * 15) {//15可以任意修改，表示可以控制音量快慢
                        int index = (int) (volumeScrollOffset / (float) 15);
                        int oldIndex = (int) (oldVolume / (float) 15);
                        // A step that stays inside the same 15-pixel band returns early, so the
                        // audio service is called only when the level actually changes.
                        if (index == oldIndex) {
                            return true;
                        }
                        //说明手指确实滑动了
                        mVideoView.unmuteInPlayerThread();
                        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager != null && audioManager.getMode() == AudioManager.MODE_INVALID) {
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                        Logger.debug("dana", "cur = " + index);
                        currentVolume = index;
                        // Flags 0 ask for no system volume UI. The hide task is removed and posted
                        // again on each change, so it runs 1000 ms after the last change rather
                        // than after the first one.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                        post(volumeSlideRunnable);
                        removeCallbacks(gestureHideRunnable);
                        postDelayed(gestureHideRunnable, 1000);
                    }
                    return true;
                } else if (e2.getX() < getResources().getDimension(R.dimen.gesture_width)) {
                    if (gestureState != MOVE_VERTICAL) {
                        // Brightness is seeded once per gesture. A window override between 0 and 1
                        // is scaled to 0..255, so 0.5 becomes 127.5. A negative value, which means
                        // the window follows the system, falls back to the system brightness
                        // setting, or to 0 if that setting cannot be read.
                        float windowBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
                        brightnessScrollOffset = windowBrightness >= 0 ? windowBrightness * maxBrightness
                                : Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
                    }
                    gestureState = MOVE_VERTICAL;
                    float oldBrightness = brightnessScrollOffset;
                    brightnessScrollOffset = brightnessScrollOffset + distanceY;
                    if (brightnessScrollOffset < 0) {
                        brightnessScrollOffset = 0;
                    }
                    if (brightnessScrollOffset > maxBrightness * 1) {
                        brightnessScrollOffset = maxBrightness * 1;
                    }
                    // One pixel of drag moves brightness by one step out of 255. Index 0 is passed
                    // on as it is, and setBrightness raises it to 1.
                    if (brightnessScrollOffset >= 0 && brightnessScrollOffset <= maxBrightness * 1) {
                        int index = (int) (brightnessScrollOffset / (float) 1);
                        int oldIndex = (int) (oldBrightness / (float) 1);
                        if (index == oldIndex) {
                            return true;
                        }
                        //说明手指确实滑动了
                        currentBrightness = index;
                        setBrightness(getContext(), index);
                        post(brightnessSlideRunnable);
                        removeCallbacks(gestureHideRunnable);
                        postDelayed(gestureHideRunnable, 1000);
                    }
                }
            } else if (Math.abs(distanceY) < Math.abs(distanceX) * 0.25) {
                if (gestureState == MOVE_VERTICAL) {
                    return true;
                }
                // Progress refreshes stop once a horizontal drag begins, so they cannot overwrite
                // the preview; endGesture posts the refresher again.
                gestureState = MOVE_HORIZONTAL;
                removeCallbacks(progressUpdateRunnable);
                Logger.debug("dana", "onScroll();");
                // The duration is read until the player reports one above zero. Dividing by the view
                // width gives the milliseconds moved per pixel of drag: 240000 ms over 1920 px is
                // 125. The integer division gives 0 for clips shorter in milliseconds than the
                // view is wide in pixels, and then drags do not move the position.
                if (mDuration <= 0) {
                    mDuration = mVideoView.getDuration();
                    int sec = mDuration / 1000;
                    pixelsPerMs = mDuration / getWidth();
                }
                // slidePosition stays -1 until the first horizontal step seeds it from the player,
                // together with mCurrentPosition.
                if (slidePosition < 0) {
                    slidePosition = mVideoView.getCurrentPosition();
                    mCurrentPosition = slidePosition;
                }
                // A negative value here means the player has no duration or no position yet, and
                // the scroll is reported as unhandled.
                if (mDuration < 0 || slidePosition < 0) {
                    return false;
                }
                // distanceX is positive for a leftward drag, so moving left rewinds. At 125 ms per
                // pixel, a 40 px step to the right (distanceX -40) moves 5000 ms forward. The
                // result is then clamped to 0..mDuration.
                slidePosition = (int) (slidePosition - (distanceX * pixelsPerMs));
                if (slidePosition < 0) {
                    slidePosition = 0;
                } else if (slidePosition > mDuration) {
                    slidePosition = mDuration;
                }
                if (mDuration > 0) {
                    if (Math.abs(slidePosition - mCurrentPosition) > 0) {
                        // pos is in per-mille of the duration, to match the bar maximum of 1000:
                        // 60000 of 240000 ms gives 250. The long multiply keeps slidePosition *
                        // 1000 from overflowing int on long clips.
                        long pos = slidePosition * 1000L / mDuration;
                        Logger.debug("dana", "mSlidePosition = " + slidePosition + "; pos = " + pos);
                        // During the drag only the mini progress bar and the slide mask show the
                        // preview. The seek itself waits for endGesture.
                        seekBar.setVisibility(GONE);
                        seekBarContainer.setVisibility(GONE);
                        controllerLayout.setVisibility(GONE);
                        miniProgressBar.setVisibility(VISIBLE);
                        miniProgressBar.setProgress((int) pos);
                        // The quality menu is anchored to the control bar that was just hidden, so
                        // it is dismissed along with it.
                        if (qualityPopup != null && qualityPopup.isShowing()) {
                            qualityPopup.dismiss();
                        }
                        updateSlideMask();
                    }
                }

            }
            return true;
        }

        /**
         * The danmaku under the finger is found and longPressed is set before the error check. If
         * the error panel is up, nothing more happens. Otherwise the control bar hides and voice
         * input starts, aimed at that danmaku or at the video itself when none was hit.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            SmallScreenControllerView smallScreenControllerView = getSmallController();
            int x = (int) e.getX();
            int y = (int) e.getY();
            int pressedDanmakuItemPosition = smallScreenControllerView.hitDanmakuIndex(x, y);// 命中弹幕
            longPressed = true;
            if (errorLayout.isShown()) {
                return;
            }
            hide();
            startListening(pressedDanmakuItemPosition);
        }
    }

    /**
     * Starts voice input through SpeechManager for currentVideo. A valid position marks that
     * danmaku as the reply target: its background is highlighted, any comment audio that is
     * playing stops, and its comment id is sent with the request. At -1 the comment id is left
     * empty. The small controller stores the position, and the callback receives it as well.
     */
    private void startListening(final int position) {
        SmallScreenControllerView smallController = getSmallController();
        smallController.danmakuPosition = position;
        String commentId = "";
        if (position != -1) {
            smallController.setDanmakuBackground(true);
            Logger.debug("dana", "startListening(): position = " + position);
            smallController.stopAudioComment();
            SmallScreenControllerView.DanmakuViewHolder holder = (SmallScreenControllerView.DanmakuViewHolder) smallController.danmakuViews.get(position).getTag();
            commentId = holder.comment.commentId;
        }
        SpeechManager.getInstance().startSpeech(currentVideo.videoId, commentId, new SpeechResultCallback(this, position));
    }

    /**
     * Looks up the small controller that VideoPlayerManager holds for the main activity.
     */
    final SmallScreenControllerView getSmallController() {
        return VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
    }

    /**
     * Changes only this activity window's brightness override, not the system setting. -1 clears
     * the override. Other values map from 0..255 to 0..1, with anything at or below 0 raised to 1,
     * so the lowest result is 1/255 and not 0; for example, 128 becomes about 0.502. The context
     * must be an Activity, or the cast fails.
     */
    private void setBrightness(Context context, int brightness) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            if (brightness <= 0) {
                brightness = 1;
            }
            lp.screenBrightness = (float) brightness / 255;
        }
        ((Activity) context).getWindow().setAttributes(lp);
    }

    // 读取当前系统音量并同步到音量进度条
    private void adjustSystemVolume() {
        // The bar is scaled to 15 steps whatever the device maximum is: volume 3 of 7 gives 3 * 15
        // / 7 = 6. An invalid audio mode is reset to normal before the stream is read.
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getMode() == AudioManager.MODE_INVALID) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeProgressBar.setProgress(currentVolume * 15 / mMaxVolume);
    }

    // 按滑动位置设置滑动遮罩宽度
    private void updateSlideMask() {
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = slideMask.getLayoutParams();
        // The width is the slide position's share of the full screen width: 60000 of 240000 ms on
        // a 1920 px screen gives 480 px. The float division keeps the fraction from truncating to
        // 0.
        layoutParams.width = (int) ((float) slidePosition / mDuration * screenWidth);
        slideMask.setLayoutParams(layoutParams);
        slideMask.requestLayout();
        slideMask.setVisibility(View.VISIBLE);
    }

    /**
     * The volume and brightness levels last applied by a gesture; adjustSystemVolume fills
     * mMaxVolume.
     */
    int currentVolume = 0;
    int currentBrightness = 0;
    int mMaxVolume;
    /**
     * Running drag totals in pixels. Each is seeded at the start of a vertical gesture and clamped
     * to its level range times the pixels per step.
     */
    private float volumeScrollOffset;
    private float brightnessScrollOffset;
    /**
     * Holds STATE_IDLE, MOVE_VERTICAL or MOVE_HORIZONTAL. It locks a gesture to its first
     * direction and is reset to idle on finger up or cancel.
     */
    public int gestureState;
    /**
     * Preview position in ms for a horizontal drag; -1 until the first horizontal step seeds it.
     */
    int slidePosition = -1;
    private static final int STATE_IDLE = 0;
    private static final int MOVE_VERTICAL = 1;
    private static final int MOVE_HORIZONTAL = 2;


    /**
     * Flips the like on currentVideo optimistically: the count and colours change at once and
     * VideoManager is told afterwards. The auto-hide is cancelled at the start and posted again
     * for 3000 ms, so a like restarts the control bar's timer. Nothing happens while currentVideo
     * is null.
     */
    private void toggleLikeState() {
        if (currentVideo != null) {
            removeCallbacks(hideControlsRunnable);
            if (currentVideo.isLike) {
                currentVideo.ln--;
                currentVideo.isLike = false;
                likeNumText.setText(CommonUtils.formatCount(String.valueOf(currentVideo.ln)));
                likeButton.setImageResource(R.drawable.icon_praise_normal_white);
                likeNumText.setTextColor(0xFFFFFFFF);
                VideoManager.getInstance().dislikeVideo(getContext(), currentVideo, null, FullScreenControllerView.class.getName());
            } else {
                addLike(likeButton);
            }
            postDelayed(hideControlsRunnable, 3000);
        }
    }

    /**
     * Walks every ancestor, not only the direct parent, so that no container up the chain can
     * intercept the child's move events while disallowIntercept is true.
     */
    final void requestDisallowIntercept(View v, boolean disallowIntercept) {
        // 子View分发DispatchTouchEvent事件的时候必须调用此方法，getParent().requestDisallowInterceptTouchEvent(true);
        // 以便让父ViewGroup不拦截子View的滑动事件;当子View结束分发DispatchTouchEvent的时候，
        // 此时应该调用getParent().requestDisallowInterceptTouchEvent(false)，父View继续消费自己拦截的事件；
        ViewParent parent = v.getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            parent = parent.getParent();
        }
    }

    /**
     * Returns the view three levels above backContainer, or null when backContainer or any
     * ancestor on the way is missing. The last ancestor is cast to View.
     */
    private View getChoicenessItemView() {
        ViewGroup container = backContainer;
        if (container == null) {
            return null;
        }
        ViewParent parent = container.getParent();
        if (parent != null) {
            ViewParent grandParent = parent.getParent();
            if (grandParent != null) {
                return (View) grandParent.getParent();
            }
        }
        return null;
    }

    /**
     * Static descriptors of the three tracked methods, built once when the class loads. Each call
     * combines one of them with its own arguments into a JoinPoint for the analytics aspects.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart onStartTrackingTouchJoinPoint;
    private static JoinPoint.StaticPart onStopTrackingTouchJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("FullScreenControllerView.java", FullScreenControllerView.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.video.FullScreenControllerView", "android.view.View", "v", "", "void"), 317);
        onStartTrackingTouchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStartTrackingTouch", "com.dorvatro.klmvideo.video.FullScreenControllerView", "android.widget.SeekBar", "seekBar", "", "void"), 1064);
        onStopTrackingTouchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStopTrackingTouch", "com.dorvatro.klmvideo.video.FullScreenControllerView", "android.widget.SeekBar", "seekBar", "", "void"), 1074);
    }

    static {
        initJoinPoints();
    }

    // 切面方法可能抛出受检异常，这里原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the inferred type parameter lets a checked Throwable leave methods that
        // declare none. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(t), so their catch block ends in a throw.
        throw (T) thrown;
    }

    /**
     * Dispatches every click by view id. CommonUtils filters repeated clicks by a key made from
     * the class name. The click aspect runs in the finally block, so it sees every click,
     * including filtered ones and the early return in the like case.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                if (!CommonUtils.isRepeatClick(getClass().getSimpleName())) {
                    switch (v.getId()) {
                        // The four back and small-screen buttons share one path, which leaves full
                        // screen and, when playback has finished, lets the detail page continue.
                        case R.id.full_screen_controller_small_btn:
                        case R.id.small_controller_error_back_img:
                        case R.id.small_controller_completion_back_img:
                        case R.id.full_screen_title_back_img:
                            onBackClicked();
                            break;
                        case R.id.small_screen_retry_btn:
                            // Retry reopens the default-quality stream only when a network is
                            // present. It removes the controller-visible refresher and posts the
                            // plain progress refresher.
                            if (NetworkUtils.isConnected()) {
                                hideError();
                                mVideoView.openVideoAfterSpeech(currentVideo.getPlayUrlByDefaultQuality());
                                removeCallbacks(showControlsRunnable);
                                post(progressUpdateRunnable);
                            } else {
                                String content = KLMApplication.getInstance().getText(R.string.none_network).toString();
                                ToastUtils.showToast(content);
                            }
                            break;
                        case R.id.full_screen_next_btn:
                            switchVideo(true);
                            break;
                        case R.id.full_screen_last_btn:
                            switchVideo(false);
                            break;
                        case R.id.full_screen_play_or_pause_btn:
                            togglePlayPause();
                            break;
                        case R.id.full_screen_quality:
                            showQualityMenu();
                            break;
                        case R.id.small_controller_replay_text:
                        case R.id.small_screen_replay_btn:
                            // Replay first removes the pending autoDismissRunnable and hides the
                            // next title. It reports the new start to analytics with the current
                            // position in seconds and resets the player's play time.
                            // togglePlayPause then starts the finished player and shows the
                            // controls for 3000 ms.
                            AnalyticsReporter.reportSearchClick(currentVideo, "click");
                            removeCallbacks(autoDismissRunnable);
                            playNextText.setVisibility(View.GONE);
                            currentVideo.positionReportOnly = mVideoView.getCurrentPosition() / 1000;
                            NativeReportingManager.reportPlayStart(currentVideo);
                            AnalyticsReporter.reportPlay(currentVideo);
                            KlmEventManager.trackVideoButtonClick(currentVideo, KlmEventManager.ButtonType.REPLAY_BTN);
                            mVideoView.resetPlayTime();
                            KlmEventManager.trackPlayStart(currentVideo.playType, currentVideo.videoId, currentVideo.getUserId(), currentVideo.cate_1, currentVideo.cate_2, currentVideo.labelId, currentVideo.st, currentVideo.bk, currentVideo.getCurrentQuality(mVideoView.getVideoUrl()), 0L, currentVideo.eventIndex, currentVideo.eventPageNo);
                            if (NetworkUtils.isConnected()) {
                                togglePlayPause();
                            } else {
                                ToastUtils.showToast("当前没有网络，请检查网络设置");
                            }
                            break;
                        case R.id.full_screen_controller_video_like_layout:
                            // Likes are throttled per key to one every 640 ms (16 * 40). A
                            // throttled click returns without toggling, but the finally block
                            // still runs.
                            if (CommonUtils.isThrottled("FullScreen_Like", 16 * 40)) {
                                return;
                            }
                            toggleLikeState();

                            break;
                        case R.id.full_screen_controller_completion_video_like_layout:
                            toggleCompletionLike();
                            break;
                        // The five share buttons differ only in the channel index, 0 to 4, passed
                        // to ShareUtils. Each one first removes the pending autoDismissRunnable.
                        case R.id.full_screen_completion_share_wechat_btn:
                            removeCallbacks(autoDismissRunnable);
                            ShareBean.Content wecahtContecnt = CommonUtils.videoToShareContent(currentVideo, 1);
                            KlmEventManager.trackVideoButtonClick(currentVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            ShareUtils.getInstance().share(0, wecahtContecnt);
                            break;
                        case R.id.full_screen_completion_share_group_btn:
                            removeCallbacks(autoDismissRunnable);
                            ShareBean.Content content = CommonUtils.videoToShareContent(currentVideo, 1);
                            KlmEventManager.trackVideoButtonClick(currentVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            ShareUtils.getInstance().share(1, content);
                            break;
                        case R.id.full_screen_completion_share_weibo_btn:
                            removeCallbacks(autoDismissRunnable);
                            ShareBean.Content weiboContent = CommonUtils.videoToShareContent(currentVideo, 1);
                            KlmEventManager.trackVideoButtonClick(currentVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            ShareUtils.getInstance().share(2, weiboContent);
                            break;
                        case R.id.full_screen_completion_share_qq_btn:
                            removeCallbacks(autoDismissRunnable);
                            ShareBean.Content QQContent = CommonUtils.videoToShareContent(currentVideo, 1);
                            KlmEventManager.trackVideoButtonClick(currentVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            ShareUtils.getInstance().share(3, QQContent);
                            break;
                        case R.id.full_screen_completion_share_qq_home_btn:
                            removeCallbacks(autoDismissRunnable);
                            ShareBean.Content QQZoneContent = CommonUtils.videoToShareContent(currentVideo, 1);
                            KlmEventManager.trackVideoButtonClick(currentVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            ShareUtils.getInstance().share(4, QQZoneContent);
                            break;
                        // The control-bar share builds a new popup on each click and keeps it in
                        // sharePopup, so that exitFullScreen can dismiss it.
                        case R.id.full_screen_controller_video_share_btn:
                            sharePopup = new SharePopupWindow(VideoPlayerManager.getActivity(getContext()), CommonUtils.videoToShareContent(currentVideo, 1));
                            KlmEventManager.trackVideoButtonClick(currentVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            sharePopup.showPopup();
                            break;
                        case R.id.full_screen_controller_completion_video_share_btn:
                            removeCallbacks(autoDismissRunnable);
                            playNextText.setVisibility(View.GONE);
                            sharePopup = new SharePopupWindow(VideoPlayerManager.getActivity(getContext()), CommonUtils.videoToShareContent(currentVideo, 1));
                            KlmEventManager.trackVideoButtonClick(currentVideo, KlmEventManager.ButtonType.SHARE_BTN);
                            sharePopup.showPopup();
                            break;
                        // The auto-play preference is on by default. Turning it off hides the next
                        // title and the play text and removes autoDismissRunnable. Turning it on
                        // in a detail container that has a listener hides the completion panel and
                        // asks the listener to play the recommended video at once.
                        case R.id.small_controller_play_next_toggle_layout:
                            if (SPUtils.getInstance().getBoolean(SP_VIDEO_AUTO_PLAY_TOGGLE, true)) {
                                removeCallbacks(autoDismissRunnable);
                                playNextText.setVisibility(View.GONE);
                                playText.setVisibility(View.GONE);
                                playNextToggleImage.setImageResource(R.drawable.continue_play_close);
                                SPUtils.getInstance().put(SP_VIDEO_AUTO_PLAY_TOGGLE, false);
                            } else {
                                playNextToggleImage.setImageResource(R.drawable.continue_play_open);
                                SPUtils.getInstance().put(SP_VIDEO_AUTO_PLAY_TOGGLE, true);
                                SmallScreenControllerView smallController = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
                                if (smallController.getContainerType() == SmallScreenControllerView.CONTAINER_TYPE_DETAIL && onRecommendVideoPlayListener != null) {
                                    completionLayout.setVisibility(View.GONE);
                                    onRecommendVideoPlayListener.onRecommendVideoPlay();
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    int count;
    /**
     * Hands playback back to the small controller and takes down full screen; a call within 1000
     * ms of the previous one is dropped. The steps run in this order: portrait is requested, the
     * VideoView leaves this view, and the small controller is detached from any old parent and
     * bound to the video, the index and the danmaku layout. Only then is this view removed from
     * the content view and the controller placed in backContainer. With exist true, a detail page
     * also plays its next video if playback had completed.
     */
    public void exitFullScreen(boolean exist) {
        if (CommonUtils.isThrottled("fullscreen_back", 1000)) {
            return;
        }
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        Activity activity = VideoPlayerManager.getActivity(getContext());
        if (activity == null) {
            return;
        }
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof AutoPlayDetailFragment) {
            ((AutoPlayDetailFragment) fragment).hideTrafficTips();
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        removeView(mVideoView);
        SmallScreenControllerView smallScreenControllerView = VideoPlayerManager.getInstance().getSmallScreenController(getContext());
        ViewParent parent = smallScreenControllerView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(smallScreenControllerView);
        }
        VideoView video = VideoView.getVideoView();
        smallScreenControllerView.setMediaPlayer(video);
        int containerType = smallScreenControllerView.getContainerType();
        smallScreenControllerView.setContainerType(containerType);
        smallScreenControllerView.setFromChoiceness(fromChoiceness, currentIndex);
        smallScreenControllerView.setVideoInfo(currentVideo);
        smallScreenControllerView.setDanmakuView(danmakuLayout);
        video.setMediaController(smallScreenControllerView, 1, currentVideo);
        video.setIsFullScreen(false);
        smallScreenControllerView.setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup parentView = (ViewGroup) activity.findViewById(android.R.id.content);
        parentView.removeView(this);
        FrameLayout.LayoutParams paramsVideo = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Without a backContainer the small controller stays detached. Containers other than the
        // detail type are resized to the screen width at 16:9, so a width of 1080 px gives a
        // height of 1080 * 9 / 16 = 607 px after integer division.
        if (backContainer != null) {
            backContainer.addView(smallScreenControllerView, paramsVideo);
            if (containerType != SmallScreenControllerView.CONTAINER_TYPE_DETAIL) {
                ViewGroup.LayoutParams containparams = backContainer.getLayoutParams();
                containparams.width = KLMApplication.screenWidth;
                containparams.height = KLMApplication.screenWidth * 9 / 16;
                backContainer.setLayoutParams(containparams);
            }
        }

        if (onSmallScreenListener != null) {
            onSmallScreenListener.onSmallScreen();
        }
        if (exist) {
            notifyFragmentCompleted();
        }
        // A label page scrolls its list to the video now playing, which may differ from the one
        // full screen started with after switchVideo or playLabelNextVideo.
        if (fragment instanceof HomeLabelFragment) {
            ((HomeLabelFragment) fragment).scrollToVideo(currentVideo);
        }
        KLMApplication.getMainActivity().onStateChanged(true);

    }

    OnRecommendVideoPlayListener onRecommendVideoPlayListener;

    /**
     * Needs labelVideoList to be set with an entry at labelIndex + 1, or get throws. labelIndex
     * moves forward only after the new stream has been opened and the titles set, so each call
     * steps one entry along the list. onDetachedFromWindow clears the list, so each full-screen
     * session needs a new setLabelVideoList call.
     */
    final void playLabelNextVideo() {
        List<Video> videos = labelVideoList;
        Video labelNextVideo = videos.get(labelIndex + 1);
        Logger.debug("dana", "playLabelNextVideo(): title = " + labelNextVideo.title);
        currentVideo = labelNextVideo;
        mVideoView.setVideoInfo(labelNextVideo);
        mVideoView.openVideoAfterSpeech(currentVideo.getPlayUrlByDefaultQuality());
        mTitleTextView.setText(currentVideo.title);
        completionTitleText.setText(currentVideo.title);
        labelIndex++;

    }

    /**
     * Reached from toggleLikeState when the video is not yet liked. It raises the local count,
     * switches to the selected icon and accent colour, records the click with KlmEventManager and
     * sends the like through VideoManager.
     */
    private void addLike(ImageView likeButton) {
        currentVideo.ln++;
        currentVideo.isLike = true;
        likeNumText.setText(CommonUtils.formatCount(String.valueOf(currentVideo.ln)));
        likeNumText.setTextColor(0xFFFF5A5F);
        likeButton.setImageResource(R.drawable.attention_icon_praise_select);
        KlmEventManager.trackVideoButtonClickWithExt(currentVideo, KlmEventManager.buildTypeParams(false), KlmEventManager.ButtonType.LIKE_BTN);
        VideoManager.getInstance().likeVideo(getContext(), currentVideo, null, FullScreenControllerView.class.getName());
    }

    /**
     * Passes exist true, so the detail-page follow-up in exitFullScreen can run.
     */
    public void onBackClicked() {
        exitFullScreen(true);
    }

    public void setOnPlayNextCallBack(OnPlayNextCallBack onPlayCallBack) {
        this.onPlayNextCallBack = onPlayCallBack;
    }

    public void setOnSmallScreenListener(OnSmallScreenListener onSmallScreenListener) {
        this.onSmallScreenListener = onSmallScreenListener;
    }

    /**
     * The like toggle for the completion panel. Unliking updates the completion count and icon
     * directly. Liking plays the main activity's like animation on the completion button, with a
     * callback that holds this view. Unlike toggleLikeState, it leaves the auto-hide timer alone.
     */
    private void toggleCompletionLike() {
        if (currentVideo != null) {
            if (currentVideo.isLike) {
                currentVideo.ln--;
                currentVideo.isLike = false;
                completionLikeNumText.setText(CommonUtils.formatCount(String.valueOf(currentVideo.ln)));
                completionLikeButton.setImageResource(R.drawable.attention_icon_praise_normal);
                completionLikeNumText.setTextColor(0xFFFFFFFF);
                VideoManager.getInstance().dislikeVideo(getContext(), currentVideo, null, FullScreenControllerView.class.getName());
            } else {
                KLMApplication.getMainActivity().playLikeAnimation(completionLikeButton, null, new FullScreenLikeAnimationCallback(this));
            }
        }
    }

    /**
     * Pausing also marks the pause on the player as the user's own, and starting shows the
     * controls for 3000 ms. The icon shows the action that the next press will take.
     */
    private void togglePlayPause() {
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

    /**
     * Acts only when the VideoView reports that playback has completed and the top fragment is an
     * AutoPlayDetailFragment; that fragment is then asked to play its next video.
     */
    private void notifyFragmentCompleted() {
        if (VideoView.getVideoView().getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) {
            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
            if (fragment instanceof AutoPlayDetailFragment) {
                ((AutoPlayDetailFragment) fragment).playNext();
            }
        }

    }

    public void hideAudioTips() {
        audioTipsView.showReleaseTips();
    }

    public void hideAudioError() {
        audioErrorTipsText.setVisibility(GONE);
    }

    /**
     * Returning true marks the error as handled, and showError replaces the other panels with the
     * error layout.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
        showError(framework_err);
        return true;
    }

    private void hideError() {
        errorLayout.setVisibility(View.GONE);
    }

    private static final String SP_VIDEO_AUTO_PLAY_TOGGLE = "sp_key_auto_play_toggle";
    /**
     * Inflates the controller layout into this view and stores its children; the setters and
     * callbacks below write to these fields. The gesture detector is built first because the audio
     * flow view gets the same instance, so gestures over it act as they do here.
     */
    private void initViews() {
        setId(R.id.full_screen_id);
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
        rootView = View.inflate(getContext(), R.layout.full_screen_controller_view, this);

        systemVolumeLayout = findViewById(R.id.system_volume_progress_layout);
        systemVolumeProgressBar = findViewById(R.id.system_volume_progress_bar);
        // The system volume bar uses the device maximum from the main activity, unlike
        // volumeProgressBar, which adjustSystemVolume scales to 15.
        systemVolumeProgressBar.setMax(KLMApplication.getMainActivity().getMaxVolume());
        audioErrorTipsText = findViewById(R.id.audio_error_tips_text);
        audioTipsView = findViewById(R.id.audio_tips_view);
        ((AudioFullScreenFlowView) findViewById(R.id.audio_full_screen_flow_view)).setGestureDetector(mGestureDetector);

        trafficLayout = findViewById(R.id.traffic_layout);
        trafficContinueText = findViewById(R.id.traffic_continue_play_text);
        trafficTipsText = findViewById(R.id.traffic_tips_text);
        danmakuToggle = findViewById(R.id.full_danmaku_toggle);
        danmakuToggleImage = findViewById(R.id.full_danmaku_toggle_img);


        controllerLayout = rootView.findViewById(R.id.full_screen_controller_layout);
        titleBackImage = rootView.findViewById(R.id.full_screen_title_back_img);
        mTitleTextView = (TextView) rootView.findViewById(R.id.full_screen_title_text);
        seekBar = (SeekBar) rootView.findViewById(R.id.full_screen_seek_bar);
        currentPositionText = (TextView) rootView.findViewById(R.id.full_screen_current_position);
        durationText = (TextView) rootView.findViewById(R.id.full_screen_media_duration);
        smallScreenButton = rootView.findViewById(R.id.full_screen_controller_small_btn);
        loadingProgressBar = rootView.findViewById(R.id.full_screen_loading_progress_bar);
        miniProgressBar = rootView.findViewById(R.id.full_screen_mini_progressbar);
        playPauseButton = rootView.findViewById(R.id.full_screen_play_or_pause_btn);
        slideMask = findViewById(R.id.full_screen_controller_slide_mask);

        volumeProgressBar = findViewById(R.id.full_screen_volume_progress_bar);
        volumeImage = findViewById(R.id.full_screen_controller_volume_img);
        volumeLayout = findViewById(R.id.full_screen_controller_volume_layout);

        likeButton = findViewById(R.id.full_screen_controller_video_like_btn);
        likeLayout = findViewById(R.id.full_screen_controller_video_like_layout);
        likeNumText = findViewById(R.id.full_screen_controller_video_like_num_text);
        completionLayout = findViewById(R.id.small_controller_completion_layout);
        completionBackImage = findViewById(R.id.small_controller_completion_back_img);
        completionLikeButton = findViewById(R.id.full_screen_controller_completion_video_like_btn);
        completionLikeNumText = findViewById(R.id.full_screen_controller_completion_video_like_num_text);
        completionTitleText = findViewById(R.id.full_screen_completion_title_text);
        seekBarContainer = findViewById(R.id.full_screen_seek_bar_container);
        playNextText = findViewById(R.id.full_screen_play_next_text);
        errorLayout = findViewById(R.id.small_controller_error_layout);
        errorCodeText = findViewById(R.id.small_controller_error_code_text);
        retryButton = findViewById(R.id.small_screen_retry_btn);
        nextProgressBar = findViewById(R.id.full_screen_next_progressbar);
        playText = findViewById(R.id.small_screen_play_text);
        playNextToggleImage = findViewById(R.id.small_controller_play_next_toggle);
        playNextToggleLayout = findViewById(R.id.small_controller_play_next_toggle_layout);
        qualityText = findViewById(R.id.full_screen_quality);
        switchQualityTips = findViewById(R.id.full_screen_switch_quality_tips_text);
        lastButton = findViewById(R.id.full_screen_last_btn);
        nextButton = findViewById(R.id.full_screen_next_btn);

        findViewById(R.id.small_controller_error_back_img).setOnClickListener(this);
        findViewById(R.id.small_screen_replay_btn).setOnClickListener(this);
        findViewById(R.id.small_controller_replay_text).setOnClickListener(this);
        // onTouch returns true, so touches on the completion panel are consumed there and do not
        // reach this view's gesture handling.
        findViewById(R.id.small_controller_completion_layout).setOnTouchListener(this);
        findViewById(R.id.full_screen_controller_video_share_btn).setOnClickListener(this);
        findViewById(R.id.full_screen_controller_completion_video_like_layout).setOnClickListener(this);
        findViewById(R.id.full_screen_controller_completion_video_share_btn).setOnClickListener(this);
        findViewById(R.id.full_screen_completion_share_wechat_btn).setOnClickListener(this);
        findViewById(R.id.full_screen_completion_share_group_btn).setOnClickListener(this);
        findViewById(R.id.full_screen_completion_share_qq_btn).setOnClickListener(this);
        findViewById(R.id.full_screen_completion_share_qq_home_btn).setOnClickListener(this);
        findViewById(R.id.full_screen_completion_share_weibo_btn).setOnClickListener(this);

        retryButton.setOnClickListener(this);
        completionBackImage.setOnClickListener(this);
        titleBackImage.setOnClickListener(this);
        smallScreenButton.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        playNextToggleLayout.setOnClickListener(this);
        playText.setOnClickListener(this);
        qualityText.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        danmakuToggle.setOnClickListener(this);


        // Both bars run from 0 to 1000, so every position is stored as per-mille of the duration.
        seekBar.setMax(1000);
        miniProgressBar.setMax(1000);

        seekBarContainer.setOnTouchListener(new FullScreenTouchListener(this));
    }

    /**
     * Shows the error panel. It also hides the quality tip, both progress bars, the spinner, the
     * control bar, the completion panel and the slide mask.
     */
    private void showError(int errorCode) {
        hideSwitchQualityTips();
        errorLayout.setVisibility(View.VISIBLE);
        miniProgressBar.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        seekBarContainer.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        controllerLayout.setVisibility(View.GONE);
        completionLayout.setVisibility(View.GONE);
        slideMask.setVisibility(View.GONE);
    }

    /**
     * Orientation callback from the VideoView: true requests reverse landscape and false requests
     * normal landscape.
     */
    @Override
    public void onFullScreen(boolean isFullScreen) {
        Activity activity = VideoPlayerManager.getActivity(getContext());
        activity.setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    @Override
    public void pause() {
        mVideoView.pause();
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
    public void start() {
        mVideoView.start();
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    // 刷新迷你进度条和时间文本，返回当前播放位置
    final int setMiniProgress() {
        // While the user drags the seek bar this returns 0 and changes nothing. The product is
        // taken in long because position * 1000 overflows int past about 2147483 ms; a position of
        // 3,000,000 ms would give 3,000,000,000.
        Logger.debug(TAG, "setMiniProgress();");
        VideoView videoView = mVideoView;
        if (videoView != null && !mDragging) {
            int position = videoView.getCurrentPosition();
            int duration = mVideoView.getDuration();
            ProgressBar progressBar = miniProgressBar;
            if (progressBar != null && duration > 0) {
                progressBar.setProgress((int) (position * 1000L / duration));
            }
            if (currentPositionText != null) {
                int durationSeconds = duration / 1000;
                Logger.debug(TAG, "duration = " + CommonUtils.formatSeconds(durationSeconds));
                durationText.setText(CommonUtils.formatSeconds(durationSeconds));
            }
            if (currentPositionText != null) {
                int positionSeconds = position / 1000;
                Logger.debug(TAG, "current position = " + CommonUtils.formatSeconds(positionSeconds));
                currentPositionText.setText(CommonUtils.formatSeconds(positionSeconds));
            }
            return position;
        }
        return 0;
    }

    // 刷新进度条、缓冲进度和时间文本，返回当前播放位置
    final int setProgress() {
        // The same refresh for the full seek bar. Buffering comes as 0..100 percent and is
        // multiplied by 10 to fit the 0..1000 scale, so 45 percent draws secondary progress at
        // 450.
        Logger.debug(TAG, "setProgress();");
        VideoView videoView = mVideoView;
        if (videoView != null && !mDragging) {
            int position = videoView.getCurrentPosition();
            int duration = mVideoView.getDuration();
            if (seekBar != null) {
                if (duration > 0) {
                    long pos = position * 1000L / duration;
                    Logger.debug(TAG, "position = " + pos);
                    seekBar.setProgress((int) pos);
                }
                int percent = mVideoView.getBufferPercentage();
                seekBar.setSecondaryProgress(percent * 10);
            }
            if (currentPositionText != null) {
                Logger.debug(TAG, "duration = " + CommonUtils.formatSeconds(duration));
                durationText.setText(CommonUtils.formatSeconds(duration / 1000));
            }
            if (currentPositionText != null) {
                int positionSeconds = position / 1000;
                Logger.debug(TAG, "current position = " + CommonUtils.formatSeconds(positionSeconds));
                currentPositionText.setText(CommonUtils.formatSeconds(positionSeconds));
            }
            return position;
        }
        return 0;
    }

    /**
     * Only user drags seek, and they are debounced. Each change removes the pending
     * SeekProgressRunnable and posts a new one for 300 ms later, so a quick drag seeks once, to
     * where it stops. The controller-visible refresher is removed during the drag.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            removeCallbacks(showControlsRunnable);
            removeCallbacks(seekRunnable);
            seekRunnable = new SeekProgressRunnable(progress);
            postDelayed(seekRunnable, 300L);
        }
    }

    /**
     * The pending hide is removed, and show(0) keeps the bar up with no timeout while the finger
     * is down. mDragging then blocks progress writes, and a larger thumb marks the drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onStartTrackingTouchJoinPoint, this, this, seekBar);
            try {
                removeCallbacks(showControlsRunnable);
                removeCallbacks(hideControlsRunnable);
                show(0);
                mDragging = true;
                seekBar.setThumb(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.progress_thumb_large));
            } finally {
                SeekBarOnSeekBarChangeListenerAspectj.aspectOf().onStartTrackingTouchMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Clearing mDragging lets refreshes resume. No hide is scheduled here: only the pending
     * SeekProgressRunnable calls show(3000), so a touch that never moved the thumb leaves the bar
     * up.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onStopTrackingTouchJoinPoint, this, this, seekBar);
            try {
                mDragging = false;
                updatePlayState();
                seekBar.setThumb(KLMApplication.getMainActivity().getResources().getDrawable(R.drawable.progress_thumb));
            } finally {
                SeekBarOnSeekBarChangeListenerAspectj.aspectOf().onStopTrackingTouchMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // 更新播放/暂停按钮，并根据详情页列表中的位置显示上一个/下一个按钮
    private void updatePlayState() {
        // When the top fragment is a detail page, the video list is taken from it again, and
        // currentIndex becomes the last entry whose videoId matches currentVideo; if none matches,
        // it keeps its old value. With 3 videos, index 0 hides the last button and shows next, 1
        // shows both, and 2 shows last and hides next. A non-empty list needs currentVideo to be
        // set.
        if (mVideoView.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.video_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.video_play);
        }
        playPauseButton.setVisibility(View.VISIBLE);
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof AutoPlayDetailFragment) {
            videoList = ((AutoPlayDetailFragment) fragment).getVideoList();
        }
        List<Video> videos = videoList;
        if (videos != null && videos.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                Video video = videoList.get(i);
                if (currentVideo.videoId.equals(video.videoId)) {
                    currentIndex = i;
                }
            }
            if (currentIndex > 0) {
                lastButton.setVisibility(View.VISIBLE);
                if (currentIndex < videoList.size() - 1) {
                    nextButton.setVisibility(View.VISIBLE);
                    return;
                }
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                if (currentIndex < videoList.size() - 1) {
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.INVISIBLE);
                }
                lastButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Moves currentIndex by one before the range check, and loads only when the new index is
     * inside videoList. Loading clones the entry, passes it to this view, the player and the small
     * controller, and opens its default-quality stream. The index is then reported through
     * onPlayNextCallBack, which must be set, and the detail page's comment view is hidden.
     */
    final void switchVideo(boolean next) {
        currentIndex = next ? currentIndex + 1 : currentIndex - 1;
        List<Video> videos = videoList;
        if (videos != null && videos.size() > 0 && currentIndex >= 0 && currentIndex < videos.size()) {
            currentVideo = videos.get(currentIndex).deepClone();
            setVideoInfo(currentVideo);
            mVideoView.openVideoAfterSpeech(currentVideo.getPlayUrlByDefaultQuality());
            mVideoView.setVideoInfo(currentVideo);
            VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).setVideoInfo(currentVideo);
            mTitleTextView.setText(currentVideo.title);
            completionTitleText.setText(currentVideo.title);
            onPlayNextCallBack.onPlayNext(currentIndex);
            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
            if (fragment instanceof AutoPlayDetailFragment) {
                ((AutoPlayDetailFragment) fragment).hideCommentView();
            }
        }
    }

    @Override
    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Moves the player view into this controller at child index 0, filling it, so the player is
     * drawn beneath the controller's own layers.
     */
    @Override
    public void setAnchorView(View anchor) {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (anchor.getParent() != null) {
            ((ViewGroup) anchor.getParent()).removeView(anchor);
        }
        addView(anchor, 0, frameParams);
    }

    /**
     * Removing before posting leaves one refresh queued.
     */
    public void refreshProgress() {
        removeCallbacks(progressUpdateRunnable);
        post(progressUpdateRunnable);
    }

    /**
     * Does nothing while the loading spinner is showing, unless the quality-switch tip is showing
     * too. Otherwise it puts the full seek bar in place of the mini bar, swaps the progress
     * refresher for the controller-visible one and schedules a hide after timeout ms; 0 keeps the
     * bar until hide is called. Danmaku get a 30 dp bottom margin, against 12 dp in hide.
     */
    @Override
    public void show(int timeout) {
        if (loadingProgressBar.isShown() && !switchQualityTips.isShown()) {
            return;
        }
        if (!progressUpToDate) {
            setProgress();
            progressUpToDate = true;
        }
        updatePlayState();
        completionLayout.setVisibility(View.GONE);
        controllerLayout.setVisibility(View.VISIBLE);
        removeCallbacks(hideControlsRunnable);
        if (timeout != 0) {
            postDelayed(hideControlsRunnable, timeout);
        }
        removeCallbacks(progressUpdateRunnable);
        miniProgressBar.setVisibility(View.GONE);
        removeCallbacks(showControlsRunnable);
        post(showControlsRunnable);
        seekBar.setVisibility(View.VISIBLE);
        seekBarContainer.setVisibility(View.VISIBLE);
        updateQualityText();
        hideSwitchQualityTips();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) danmakuLayout.getLayoutParams();
        layoutParams.bottomMargin = SizeUtils.dp2px(30f);
        danmakuLayout.setLayoutParams(layoutParams);
    }

    /**
     * The reverse of show: it dismisses the quality menu, removes the control bar, posts the
     * progress refresher for the mini bar and lowers danmaku to a 12 dp bottom margin.
     */
    @Override
    public void hide() {
        if (qualityPopup != null && qualityPopup.isShowing()) {
            qualityPopup.dismiss();
        }
        removeCallbacks(showControlsRunnable);
        controllerLayout.setVisibility(View.GONE);
        post(progressUpdateRunnable);
        miniProgressBar.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) danmakuLayout.getLayoutParams();
        layoutParams.bottomMargin = SizeUtils.dp2px(12f);
        danmakuLayout.setLayoutParams(layoutParams);
    }

    /**
     * Each attach starts with the error panel hidden. The spinner is hidden only if the player is
     * already in a playback state and not loading, so entering full screen during playback shows
     * no spinner.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        errorLayout.setVisibility(View.GONE);
        if (mVideoView != null && mVideoView.isInPlaybackState() && !mVideoView.isLoading()) {
            loadingProgressBar.setVisibility(View.GONE);
        } else {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
        danmakuToggle.setVisibility(GONE);
    }

    /**
     * Resets the state of this session so the next full-screen entry starts fresh: the completion
     * and error panels, the next title, the choiceness flag, the pending autoDismissRunnable, the
     * recommended video, the label list and any open quality menu.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        completionLayout.setVisibility(View.GONE);
        playNextText.setVisibility(View.GONE);
        fromChoiceness = false;
        removeCallbacks(autoDismissRunnable);
        errorLayout.setVisibility(GONE);
        recommendVideo = null;
        labelVideoList = null;
        if (qualityPopup != null && qualityPopup.isShowing()) {
            qualityPopup.dismiss();
        }
    }

    /**
     * Buffering start hides the play and navigation buttons, shows the spinner on a transparent
     * background and posts hideLoadingRunnable for 8000 ms; buffering end removes it sooner
     * through hideSwitchQualityTips. At buffering end, the play button and arrows come back only
     * if the player is paused and the bar is showing. Rendering start hands progress over to the
     * mini bar. Codes that are not listed return false, which marks them unhandled.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲
                if (playPauseButton != null) {
                    playPauseButton.setVisibility(GONE);
                }
                if (lastButton != null && lastButton.isShown()) {
                    lastButton.setVisibility(View.INVISIBLE);
                }
                if (nextButton != null && nextButton.isShown()) {
                    nextButton.setVisibility(View.INVISIBLE);
                }
                if (!loadingProgressBar.isShown()) {
                    loadingProgressBar.setBackgroundResource(android.R.color.transparent);
                    loadingProgressBar.setVisibility(VISIBLE);
                }
                postDelayed(hideLoadingRunnable, 8000);
                return true;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END://缓冲结束
                if (loadingProgressBar.isShown()) {
                    loadingProgressBar.setVisibility(GONE);
                }
                //此处应该响应播放器当前状态，如果是播放状态不应显示为播放
                if (!mVideoView.isPlaying() && controllerLayout.isShown()) {
                    playPauseButton.setImageResource(R.drawable.video_play);
                    playPauseButton.setVisibility(View.VISIBLE);
                    if (lastButton != null && !lastButton.isShown()) {
                        lastButton.setVisibility(View.VISIBLE);
                    }
                    if (nextButton != null && !nextButton.isShown()) {
                        nextButton.setVisibility(View.VISIBLE);
                    }
                }
                hideSwitchQualityTips();
                return true;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://开始渲染画面
                if (loadingProgressBar.isShown()) {
                    loadingProgressBar.setVisibility(GONE);
                }
                miniProgressBar.setVisibility(View.VISIBLE);
                removeCallbacks(progressUpdateRunnable);
                post(progressUpdateRunnable);
                return true;
            case 1:
                Logger.error(TAG, "未知错误");
                return true;
            default:
                break;
        }
        return false;
    }

    private Runnable hideLoadingRunnable = new StreamMismatchHideTask(this);

    /**
     * Also removes the pending hideLoadingRunnable, so each path that hides the tip drops that
     * 8000 ms task as well.
     */
    private void hideSwitchQualityTips() {
        removeCallbacks(hideLoadingRunnable);
        switchQualityTips.setVisibility(View.GONE);
    }

    /**
     * Any value other than the three known qualities leaves the label unchanged.
     */
    private void updateQualityText() {
        int quality = mVideoView.getCurrentQuality();
        if (quality == Video.QUALITY_STANDARD) {
            qualityText.setText("标清");
        } else if (quality == Video.QUALITY_HIGH) {
            qualityText.setText("高清");
        } else if (quality == Video.QUALITY_SUPER) {
            qualityText.setText("超清");
        }
    }

    /**
     * Each prepared stream shows the controls for 3000 ms.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        show(3000);
    }

    /**
     * The guide's count rises after each restart, so starting from 0 it restarts at counts 0, 1
     * and 2 and leaves at 3. Any other page leaves full screen through onBackClicked, which lets a
     * detail page go on to its next video.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        // 弹幕引导页最多重复播放3次
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof DanmakuGuideFragment) {
            DanmakuGuideFragment danmakuGuideFragment = (DanmakuGuideFragment) fragment;
            if (danmakuGuideFragment.count < 3) {
                mVideoView.start();
                danmakuGuideFragment.count++;
                return;
            }
        }
        onBackClicked();
    }

    public void setOnFullScreenPlaybackCompletedListener(OnFullScreenPlaybackCompletedListener onFullScreenPlaybackCompletedListener) {
        this.onFullScreenPlaybackCompletedListener = onFullScreenPlaybackCompletedListener;
    }

    /**
     * Binds this view to a player. It registers this view for every callback, clears both bars and
     * the slide mask, and starts the progress refresher. Focus is taken in touch mode so that the
     * key listener set last receives key events.
     */
    @Override
    public void setMediaPlayer(VideoView player) {
        mVideoView = player;
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOrientationListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        slideMask.setVisibility(View.GONE);
        seekBar.setProgress(0);
        miniProgressBar.setProgress(0);
        removeCallbacks(showControlsRunnable);
        removeCallbacks(progressUpdateRunnable);
        post(progressUpdateRunnable);
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener(new FullScreenKeyListener(this));
    }

    /**
     * Must be set before full screen is left, or exitFullScreen puts the small controller nowhere.
     */
    public void setBackContainer(ViewGroup backContainer) {
        this.backContainer = backContainer;
    }

    /**
     * Moves the danmaku layout into this view, first detaching it from any earlier parent, because
     * a view can have only one parent. show and hide change its bottom margin afterwards, so it
     * must be set before either of them runs.
     */
    public void setDanmakuView(LinearLayout linearLayout) {
        danmakuLayout = linearLayout;
        if (linearLayout.getParent() != null) {
            ((ViewGroup) linearLayout.getParent()).removeView(linearLayout);
        }
        addView(linearLayout);
        postDelayed(new FullScreenLoadRunnable(this), 500);
    }

    /**
     * A null video is ignored. For a logged-in user the like state comes from the video's own
     * flag; otherwise it comes from VideoManager's record for the videoId. The player field is
     * pointed at the VideoView returned by VideoView.getVideoView(). The quality label comes from
     * the stream whose url equals the playing url; streams without a url are skipped, and when
     * none matches the label keeps its old text.
     */
    @Override
    public void setVideoInfo(Video video) {
        if (video != null) {
            currentVideo = video;
            mTitleTextView.setText(currentVideo.title);
            completionTitleText.setText(currentVideo.title);
            likeNumText.setText(CommonUtils.formatCount(String.valueOf(currentVideo.ln)));
            boolean isLogin = AccountManager.isLogin();
            boolean videoSupported = isLogin ? currentVideo.isLike : VideoManager.getInstance().isLiked(currentVideo.videoId);
            if (videoSupported) {
                likeButton.setImageResource(R.drawable.attention_icon_praise_select);
                likeNumText.setTextColor(0xFFFF5A5F);
            } else {
                likeButton.setImageResource(R.drawable.icon_praise_normal_white);
                likeNumText.setTextColor(0xFFFFFFFF);
            }
            VideoView videoView = VideoView.getVideoView();
            mVideoView = videoView;
            List<Video.Stream> allQuality = currentVideo.getAllQuality();
            for (int i = 0; i < allQuality.size(); i++) {
                Video.Stream singleQuality = allQuality.get(i);
                final String singleUrl = singleQuality.url;
                if (singleUrl == null) {
                    continue;
                }
                if (!singleUrl.equals(videoView.getVideoUrl())) {
                    continue;
                }
                int qQuality = singleQuality.quality;
                if (qQuality == Video.QUALITY_STANDARD) {
                    qualityText.setText("标清");
                } else if (qQuality == Video.QUALITY_HIGH) {
                    qualityText.setText("高清");
                } else if (qQuality == Video.QUALITY_SUPER) {
                    qualityText.setText("超清");
                }
            }
        }


    }

    @Override
    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    @Override
    public void switchScreen(boolean isFullScreen) {

    }

    /**
     * Works as a toggle. Each stream adds 30 dp of height and reveals its quality row, and the row
     * for the playing url gets the highlight colour. Three streams give 90 dp: a popup of 67 by 95
     * dp, shown with a vertical offset of minus the label height minus 90 dp, which places it
     * above the label. show(0) keeps the bar up while the menu is open. With no streams, no popup
     * is built.
     */
    private void showQualityMenu() {
        if (qualityPopup != null && qualityPopup.isShowing()) {
            qualityPopup.dismiss();
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.full_screen_quality, null);
            TextView standardText = (TextView) view.findViewById(R.id.full_screen_quality_standard);
            TextView highText = (TextView) view.findViewById(R.id.full_screen_quality_high);
            TextView superText = (TextView) view.findViewById(R.id.full_screen_quality_super);
            standardText.setOnClickListener(new FullScreenSdClickListener(this));
            highText.setOnClickListener(new FullScreenHdClickListener(this));
            superText.setOnClickListener(new FullScreenUhdClickListener(this));
            List<Video.Stream> streams = currentVideo.getAllQuality();
            Logger.debug("dana", "streams size = " + streams.size());
            int height = 0;
            for (int i = 0; i < streams.size(); i++) {
                Video.Stream stream = streams.get(i);
                height += 30;
                int quality = stream.quality;
                if (quality == Video.QUALITY_STANDARD) {
                    standardText.setVisibility(View.VISIBLE);
                    if (stream.url != null && stream.url.equals(mVideoView.getVideoUrl())) {
                        standardText.setTextColor(Color.parseColor("#FFD100"));
                    }
                } else if (quality == Video.QUALITY_HIGH) {
                    highText.setVisibility(View.VISIBLE);
                    if (stream.url != null && stream.url.equals(mVideoView.getVideoUrl())) {
                        highText.setTextColor(Color.parseColor("#FFD100"));
                    }
                } else if (quality == Video.QUALITY_SUPER) {
                    superText.setVisibility(View.VISIBLE);
                    if (stream.url != null && stream.url.equals(mVideoView.getVideoUrl())) {
                        superText.setTextColor(Color.parseColor("#FFD100"));
                    }
                }
            }
            if (height != 0) {
                qualityPopup = new PopupWindow(SizeUtils.dp2px(67f), SizeUtils.dp2px(height + 5f));
                qualityPopup.setContentView(view);
                qualityPopup.showAsDropDown(qualityText, 0, -qualityText.getHeight() - SizeUtils.dp2px(height));
                show(0);
            }
        }
    }

    /**
     * Stops the progress and hide tasks and leaves only the completion panel showing, with the
     * like state refreshed. The auto-play row depends on the small controller's container type.
     * Type 2 shows the toggle, and also the next title when the preference is on and a recommended
     * video is set. Type 1 hides all of it, other types leave these views as they were, and entry
     * from the choiceness page hides them in every case.
     */
    final void showCompletion() {
        hideSwitchQualityTips();
        removeCallbacks(hideControlsRunnable);
        removeCallbacks(progressUpdateRunnable);
        removeCallbacks(showControlsRunnable);
        errorLayout.setVisibility(GONE);
        miniProgressBar.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
        controllerLayout.setVisibility(View.GONE);
        completionLayout.setVisibility(View.VISIBLE);
        slideMask.setVisibility(GONE);
        updateLikeState();
        SmallScreenControllerView smallScreenController = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
        int type = smallScreenController.getContainerType();
        if (!fromChoiceness) {
            if (type == 2) {
                playNextToggleLayout.setVisibility(View.VISIBLE);
                boolean autoPlayinPersonalPage = SPUtils.getInstance().getBoolean
                        (SP_VIDEO_AUTO_PLAY_TOGGLE, true);
                if (autoPlayinPersonalPage && recommendVideo != null) {
                    playNextToggleImage.setImageResource(R.drawable.continue_play_open);
                    playText.setVisibility(View.VISIBLE);
                    playNextText.setVisibility(View.VISIBLE);
                    playNextText.setText("下一个：" + recommendVideo.title);
                } else {
                    playNextToggleImage.setImageResource(R.drawable.continue_play_close);
                    playText.setVisibility(View.GONE);
                    playNextText.setVisibility(View.GONE);

                }
            } else if (type == 1) {
                playNextText.setVisibility(View.GONE);
                playText.setVisibility(View.GONE);
                playNextToggleLayout.setVisibility(View.GONE);
            }
        } else {
            playNextText.setVisibility(View.GONE);
            playText.setVisibility(View.GONE);
            playNextToggleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies currentVideo's like count and flag onto the completion panel; showCompletion calls it
     * so the panel includes likes made from the control bar.
     */
    public void updateLikeState() {
        if (currentVideo != null) {
            completionLikeNumText.setText(CommonUtils.formatCount(String.valueOf(currentVideo.ln)));
            if (currentVideo.isLike) {
                completionLikeButton.setImageResource(R.drawable.attention_icon_praise_select);
                completionLikeNumText.setTextColor(0xFFFF5A5F);
            } else {
                completionLikeButton.setImageResource(R.drawable.attention_icon_praise_normal);
                completionLikeNumText.setTextColor(0xFFFFFFFF);
            }
        }
    }

    /**
     * previewVideoIndex becomes labelIndex, so playLabelNextVideo starts with the entry after it.
     */
    public void setLabelVideoList(List<Video> labelVideoList, int previewVideoIndex) {
        this.labelVideoList = labelVideoList;
        labelIndex = previewVideoIndex;
    }

    public void setRecommendVideo(Video recommendVideo) {
        this.recommendVideo = recommendVideo;
    }

    /**
     * The video named in the completion panel's next title. It is cleared on detach, so each
     * session must set it again.
     */
    Video recommendVideo;

    public void setIsShowStopTips(boolean isShow) {
        audioTipsView.setIsShowStopTips(isShow);
    }

    /**
     * Consumes every touch on the completion panel, which is the only view given this listener in
     * initViews.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * currentIndex is set here so that exitFullScreen can pass it back to the small controller.
     */
    public void setFromChoiceness(boolean fromChoiceness, int currentPlayIndex) {
        this.fromChoiceness = fromChoiceness;
        currentIndex = currentPlayIndex;
    }

    /**
     * Takes the same path as the back button.
     */
    @Override
    public void onSmallScreen() {
        onBackClicked();
    }

    /**
     * endGesture must run before gestureState is reset, because it seeks only while the state is
     * still MOVE_HORIZONTAL. The detector's result is returned, so the view keeps receiving the
     * rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("dana", "onTouchEvent(): action = " + event.getAction());
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endGesture();
            gestureState = STATE_IDLE;

        }
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Commits a horizontal drag. Unless playback has completed, the mini bar is set to the final
     * per-mille position (0 when no duration is known), seekDoneRunnable is posted for the seek,
     * and a progress refresh follows.
     */
    public void endGesture() {
        int move = slidePosition - mCurrentPosition;
        if (Math.abs(move) >= 0) {
            if (gestureState == MOVE_HORIZONTAL && mVideoView.getCurrentPlayState() != VideoView.STATE_PLAYBACK_COMPLETED) {
                long newPosition = mDuration > 0 ? slidePosition * 1000L / mDuration : 0;
                miniProgressBar.setProgress((int) newPosition);
                Logger.debug("dana", "endGesture(): seekTo" + newPosition);
                post(seekDoneRunnable);
                post(progressUpdateRunnable);
            }
        }
    }

    /**
     * Passes the login flag to the top fragment when it is a label page or an attention page;
     * other fragments are ignored.
     */
    public void setFullScreenToLogin(boolean isLogin) {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        Logger.debug("dana", "topfragment = " + fragment);
        if (fragment instanceof HomeLabelFragment) {
            ((HomeLabelFragment) fragment).setFullScreenToLogin(isLogin);
        }
        if (fragment instanceof AttentionFragment) {
            ((AttentionFragment) fragment).setFullScreenToLogin(isLogin);
        }
    }

    public void showAudioError(String errorMsg) {
        audioErrorTipsText.setText(errorMsg);
        audioErrorTipsText.setVisibility(VISIBLE);
    }

    @Override
    public void showLoading() {
        if (loadingProgressBar != null && !loadingProgressBar.isShown()) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContainerType(int containerType) {

    }

    public View getVolumeBar() {
        return systemVolumeLayout;
    }

    public ProgressBar getVolumeProgressBar() {
        return systemVolumeProgressBar;
    }

    public void setOnRecommendVideoPlayListener(OnRecommendVideoPlayListener onRecommendVideoPlayListener) {
        this.onRecommendVideoPlayListener = onRecommendVideoPlayListener;
    }

    /**
     * Called by exitFullScreen once the small controller is back in place.
     */
    public interface OnSmallScreenListener {
        void onSmallScreen();
    }

    /**
     * Receives the new list index after switchVideo has loaded it.
     */
    public interface OnPlayNextCallBack {
        void onPlayNext(int i);
    }

    public interface OnFullScreenPlaybackCompletedListener {
        void onFullScreenPlaybackCompleted();
    }

    @Override
    public void setPreviewImg(String imgUrl) {

    }

    /**
     * Shows the mobile-data prompt with the first stream's size formatted in megabytes;
     * currentVideo must have at least one stream. Each call sets a new continue listener.
     */
    public void showTrafficTips() {
        trafficLayout.setVisibility(View.VISIBLE);
        String streamSize = CommonUtils.formatMegabytes((float) currentVideo.getStreams().get(0).size);
        trafficTipsText.setText("播放将使用" + streamSize + "M流量");
        trafficContinueText.setOnClickListener(new FullScreenPlayClickListener(this));
    }

    public interface OnRecommendVideoPlayListener {
        void onRecommendVideoPlay();
    }

    /**
     * The delayed seek for a seek bar value. The per-mille progress is scaled back to ms, so 250
     * on a 240000 ms clip seeks to 60000 and shows 60 s. The multiply runs in long to avoid
     * overflow, and show(3000) then restarts the hide timer after the drag.
     */
    private class SeekProgressRunnable implements Runnable {
        private int mProgress;

        public SeekProgressRunnable(int progress) {
            mProgress = progress;
        }

        @Override
        public void run() {
            int duration = mVideoView.getDuration();
            long newPosition = (long) duration * mProgress / 1000L;
            mVideoView.seekTo((int) newPosition);
            if (currentPositionText != null) {
                currentPositionText.setText(CommonUtils.formatSeconds((int) newPosition / 1000));
            }
            show(3000);
        }
    }


}
