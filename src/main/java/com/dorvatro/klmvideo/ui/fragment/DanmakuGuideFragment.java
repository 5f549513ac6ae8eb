/*
 * Guide screen that plays the application's current video in a 16:9 container. createContentView
 * records the guide as shown and registers a login broadcast receiver, which onDestroy
 * unregisters. onViewCreated wires the buttons, sizes the container and posts a runnable 500 ms
 * later. onResume touches the shared VideoView only while the app is in the foreground and this
 * fragment is on top of the fragment stack, and it calls play on every qualifying resume after the
 * first. Back press releases the player, pushes the home tab's current child fragment onto the
 * stack and, on Android 6.0 and later, may ask for permissions once.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.KLMActivityLifecycleManager;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.permission.PermissionChecker;
import com.dorvatro.klmvideo.permission.PermissionsActivity;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;

/**
 * 弹幕引导页面
 */
@SwipeBack(enable = true)
public class DanmakuGuideFragment extends KLMBaseFragment {

    /**
     * Its height is set to 9/16 of the screen width in onViewCreated, and play attaches the shared
     * player to it.
     */
    private ViewGroup videoContainer;
    private Video pendingVideo;
    private View animationLayer;
    private LottieAnimationView lottieView;
    public int count = 1;
    /**
     * Stays true until the end of the first onResume, so play is skipped on that first resume and
     * runs only on later ones.
     */
    private boolean isFirstResume = true;
    public boolean isGuideShown;
    /**
     * trafficLayout is filled by showTrafficLayout, either from the stub or from the
     * already-inflated view.
     */
    View trafficLayout, feedBackBtn;
    /**
     * loadingView is hidden when the traffic layer shows, and afterwards it points at that layer
     * itself.
     */
    private View videoLayout, loadingView;
    private View loginBtn;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SPUtils.getInstance().put("show_danmaku_guide", true);
        // Registration happens here and the only unregister is in onDestroy, so the two must stay
        // paired on the same activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_login_success");
        getActivity().registerReceiver(mReceiver, intentFilter);
        return inflater.inflate(R.layout.danmaku_guide_fragment, container, false);
    }

    BroadcastReceiver mReceiver = new LoginSuccessReceiver(DanmakuGuideFragment.this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoView.getVideoView().onPause();
        VideoView.pauseVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another fragment on top, or the app in the background, means the shared player is left
        // alone. isFirstResume is still cleared below in either case.
        if(KLMActivityLifecycleManager.getInstance(KLMApplication.getInstance()).isForeground() && FragmentStackManager.getInstance().peekTopFragment() instanceof DanmakuGuideFragment) {
            VideoView videoView = VideoView.getVideoView();
            videoView.onResume();
            Video playingVideo = videoView.getCurrentVideoInfo();
            // The player is restarted only if it still holds the app's current video id, is in a
            // playback state and was not paused by the user or finished.
            if (playingVideo != null && KLMApplication.getInstance().video != null) {
                if (KLMApplication.getInstance().video.videoId.equals(playingVideo.videoId)) {
                    if (videoView.isInPlaybackState()
                            && !videoView.isUserPausedOrCompleted()) {
                        videoView.start();
                        SmallScreenControllerView smallScreenController = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
                        if (smallScreenController.getParent() != null) {
                            smallScreenController.restartProgressUpdate();
                        }
                        FullScreenControllerView fullScreenController = VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity());
                        if (fullScreenController.getParent() != null) {
                            fullScreenController.refreshProgress();
                        }
                    }
                }
            }
            // The first resume follows onViewCreated, which posts its own delayed runnable, so
            // play runs only on later resumes.
            if (!isFirstResume) {
                play();
            }
        }
        isFirstResume = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.danmaku_guide_bg).setOnTouchListener(new ConsumeTouchListener(this));
        feedBackBtn = view.findViewById(R.id.danmaku_guide_feed_back_btn);
        feedBackBtn.setOnClickListener(new GuideClickListener(this));
        loginBtn = view.findViewById(R.id.danmaku_guide_login_btn);
        loginBtn.setOnClickListener(new GuideCloseClickListener(this));
        view.findViewById(R.id.danmaku_guide_back_btn).setOnClickListener(new DanmakuGuideClickListener(this));
        videoContainer = (ViewGroup) view.findViewById(R.id.danmaku_guide_video_container);
        ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
        // Integer 16:9 height from the screen width, e.g. 1080 px wide gives 1080 * 9 / 16 = 607
        // px.
        lp.height = KLMApplication.screenWidth * 9 / 16;
        videoContainer.setLayoutParams(lp);
        // The same LayoutParams object is shared, so the audio comment tips layout gets the
        // container's height.
        view.findViewById(R.id.audio_comment_tips_layout).setLayoutParams(lp);
        videoContainer.postDelayed(new PlayOrPauseRunnable(this), 500);
    }

    /**
     * Requires KLMApplication.getInstance().video to be non-null, since its play URL is read
     * below. It attaches the player, sets up the small-screen controller with no preview, no
     * gestures and full-screen buttons, and installs a completion listener that holds both the
     * view and the controller. The default-quality URL is opened last.
     */
    final void play() {
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance();
        VideoView videoView = videoPlayerManager.startPlayback(videoContainer, 1, null, KLMApplication.getInstance().video, true, 1);
        SmallScreenControllerView smallScreenControllerView = videoPlayerManager.getSmallScreenController(getActivity());
        smallScreenControllerView.hidePreview();
        smallScreenControllerView.setGestureOn(false);
        smallScreenControllerView.setFromChoiceness(false, 0);
        smallScreenControllerView.setFromPage(1);
        smallScreenControllerView.setOnPlaybackCompletedListener(new PlaybackCompletedRetryListener(this, videoView, smallScreenControllerView));
        smallScreenControllerView.showFullScreenButtons();
        videoView.openVideoAfterSpeech(KLMApplication.getInstance().video.getPlayUrlByDefaultQuality());
    }

    /**
     * 显示流量提示层, 点击继续播放后再播放视频
     */
    final void showTrafficLayout() {
        Video video = KLMApplication.getInstance().video;
        // On a second call the stub is already gone from the hierarchy, so its lookup returns null
        // and inflate throws. The already-inflated traffic_layout is then found instead.
        try {
            trafficLayout = ((ViewStub) rootView.findViewById(R.id.label_item_video_traffic_stub)).inflate();
        } catch (Exception e) {
            trafficLayout = rootView.findViewById(R.id.traffic_layout);
        }
        if (trafficLayout == null) {
            return;
        }
        ViewGroup.LayoutParams lp = trafficLayout.getLayoutParams();
        lp.width = KLMApplication.screenWidth;
        lp.height = lp.width * 9 / 16;
        trafficLayout.setLayoutParams(lp);
        if (videoLayout != null) {
            videoLayout.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        TextView tipsText = (TextView) rootView.findViewById(R.id.traffic_tips_text);
        TextView continuePlayText = (TextView) rootView.findViewById(R.id.traffic_continue_play_text);
        ((KLMImageView) rootView.findViewById(R.id.traffic_preview_img)).setImageURI(video.cover);
        // get(0) throws if the video has no streams; the first stream's size is shown in
        // megabytes.
        tipsText.setText("播放将使用" + CommonUtils.formatMegabytes((float) video.getStreams().get(0).size) + "M流量");
        trafficLayout.setVisibility(View.VISIBLE);
        continuePlayText.setOnClickListener(new AdMuteClickListener(this, video));
        trafficLayout.setVisibility(View.VISIBLE);
        // Because loadingView now refers to the traffic layer, a later call sets the layer to GONE
        // first and then back to VISIBLE.
        loadingView = trafficLayout;
    }

    @Override
    public void handleBackPress() {
        // The shared player is released before the stack is changed. The casts require the main
        // activity's current fragment to be a HomeFragment whose current child is a
        // KLMBaseFragment.
        super.handleBackPress();
        FragmentStackManager stackManager = FragmentStackManager.getInstance();
        VideoView.releaseCurrent(false);
        HomeFragment fragment = (HomeFragment) ((KLMApplication.getMainActivity()).getCurrentFragment());
        stackManager.pushToStack((KLMBaseFragment) fragment.getCurrentFragment());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionChecker checker = new PermissionChecker(KLMApplication.getMainActivity());
            if (!SPUtils.getInstance().getBoolean("has_requested_permissions", false)) { //只向用户申请一次全部权限
                // The flag is written only when some permission is actually denied, so a run with
                // everything granted does not use up the single request.
                if (checker.hasDeniedPermission(KLMConstant.OPTIONAL_PERMISSIONS) || checker.hasDeniedPermission(KLMConstant.NECESSARY_PERMISSIONS)) {
                    SPUtils.getInstance().put("has_requested_permissions", true);
                    PermissionsActivity.startForResult(KLMApplication.getMainActivity(), 0, KLMConstant.NECESSARY_PERMISSIONS, KLMConstant.OPTIONAL_PERMISSIONS);
                }
            }
        }
    }

    /**
     * Stops the Lottie animation and hides its layer only when the layer, the animation view and
     * pendingVideo are all set; otherwise it returns without doing anything.
     */
    public void hideGuideAnimation() {
        if (animationLayer == null || lottieView == null || pendingVideo == null) {
            return;
        }
        lottieView.cancelAnimation();
        animationLayer.setVisibility(View.GONE);
    }
}
