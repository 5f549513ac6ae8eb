/*
 * Runs the splash screen. The first resume starts a one-second minimum window and asks
 * PrestrainManager for a splash ad. An ad shows either as an image through showAdBitmap or as a
 * cached local video through playLocalVideo, and both post countDownTask only once. Every exit
 * goes through scheduleJump, which posts a message to SplashHandler. The handler then routes a
 * pending deep-link Uri or forwards the original intent to MainActivity. The paused flag drops a
 * jump that arrives while the screen is in the background, and onResume posts it again.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.veltelio.VelteLioHelper;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.BaseActivity;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.request.TopicVideoListNetBean;
import com.dorvatro.klmvideo.resultbean.AdResultBean;
import com.dorvatro.klmvideo.widget.SplashVideoView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The Uri from the launching intent, refreshed by onNewIntent. When it is non-null, the jump
     * routes to it instead of opening MainActivity.
     */
    private Uri pendingUri;

    private ImageView adImage;
    private ImageView channelImage;

    TextView mTimer;
    /**
     * Posts to the main looper, so all jump handling and posted runnables run on the UI thread.
     */
    SplashHandler handler = new SplashHandler(this);
    private RelativeLayout adLayout;
    private View logoView;
    SplashVideoView adVideoView;
    private View wifiTipsView;
    private SplashVideoView guideVideoView;
    private TextView entryView;
    private View bottomLogo;
    /**
     * Set in onPause and cleared in onResume, so a jump that fires while the screen is in the
     * background is skipped and then posted again.
     */
    private boolean paused;

    private boolean navigated;

    /**
     * Holds the activity through a WeakReference, so pending delayed messages do not keep a
     * finished splash screen alive.
     */
    static class SplashHandler extends Handler {
        WeakReference<SplashActivity> mActivity;

        SplashHandler(SplashActivity splashActivity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(splashActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, any late message is dropped.
            SplashActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            Logger.debug("splash", "what = " + msg.what);
            switch (msg.what) {
                case 0:
                    // A pending deep-link Uri is routed directly; otherwise MainActivity is opened
                    if (msg.obj != null) {
                        VelteLioHelper.router((Uri) msg.obj);
                        activity.finish();
                    } else {
                        // Returning here also skips the video release, because onResume posts a
                        // fresh jump that reaches the release.
                        if (activity.paused) {
                            return;
                        }
                        // An ad layout with no children is hidden before the screen closes.
                        if (activity.adLayout.getChildCount() == 0) {
                            activity.adLayout.setVisibility(View.GONE);
                        }
                        activity.finish();
                        // The launching intent is reused, so its data and extras reach
                        // MainActivity, with only the target class changed.
                        Intent intent = activity.getIntent();
                        intent.setClass(activity, MainActivity.class);
                        activity.startActivity(intent);
                    }
                    activity.adVideoView.release();
                    break;
                default:
                    break;
            }
        }
    }

    Runnable showAdImageTask = new ShowAdImageTask(this);

    long start;

    /**
     * Message.obtain leaves what at 0, which is the only case SplashHandler acts on. The
     * pendingUri captured at this moment decides between routing and opening MainActivity.
     */
    void scheduleJump(long delay) {
        final Message message = Message.obtain();
        message.obj = pendingUri;
        handler.sendMessageDelayed(message, delay);
    }

    Runnable adCallbackTask = new ShowAdVideoRunnable(this);

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the system bars again each time focus returns, for example after a dialog closes
        // or the app comes back to the front.
        if (hasFocus) {
            CommonUtils.hideSystemUi(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The translucent bar flags are added before super.onCreate and setContentView, so the
        // layout is built with them already set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        VelteLioHelper.init();
        VelteLioHelper.registerRoutes();
        // Routes are registered before the Uri is read and checked.
        pendingUri = getIntent().getData();
        VelteLioHelper.checkYyb(pendingUri);
        SPUtils sp = SPUtils.getInstance();
        // The ad request is made only while show_danmaku_guide is false, which is also its
        // default.
        boolean showDanmakuGuide = sp.getBoolean("show_danmaku_guide", false);
        if (!showDanmakuGuide) {
            requestAdData();
        }
        adImage = findViewById(R.id.splash_ad_img);
        wifiTipsView = findViewById(R.id.splash_wifi_tips);
        channelImage = findViewById(R.id.splash_shoufa);
        channelImage.setVisibility(View.GONE);
        bottomLogo = findViewById(R.id.splash_bottom_logo);
        bottomLogo.setVisibility(View.GONE);
        mTimer = findViewById(R.id.splash_count_down);
        logoView = findViewById(R.id.splash_logo);
        adVideoView = findViewById(R.id.splash_video_view);
        adLayout = findViewById(R.id.splash_ad_layout);
        guideVideoView = findViewById(R.id.splash_view_video);
        entryView = findViewById(R.id.splash_view_entry);
        String channel = Profile.getChannel();
        int imgRes = 0;
        // Channel names without a matching drawable leave imgRes at 0, and the channel badge stays
        // hidden.
        switch (channel) {
            case "360":
                imgRes = R.drawable.shoufa_360;
                break;
            case "yingyongbao":
                imgRes = R.drawable.shoufa_yyb;
                break;
            case "sougou":
                imgRes = R.drawable.shoufa_sogou;
                break;
            case "wandoujia":
                imgRes = R.drawable.shoufa_wandoujia;
                break;
            case "xiaomituiguang01":
                imgRes = R.drawable.shoufa_xiaomi;
                break;
            default:
                break;
        }
        if (imgRes > 0) {
            channelImage.setImageResource(imgRes);
            channelImage.setVisibility(View.VISIBLE);
        }
        mTimer.setOnClickListener(new SkipClickListener(this));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the jump to MainActivity, see the
        // newest intent and its data.
        setIntent(intent);
        pendingUri = getIntent().getData();
    }

    private List<View> viewList = new ArrayList<>();

    /**
     * Sizes the ad video view inside the screen minus 120 dp. Nothing changes when no ad result is
     * loaded.
     */
    private void adjustVideoLayout() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adVideoView.getLayoutParams();
        AdResultBean resultBean = PrestrainManager.getAdResult();
        int targetWidth;
        int targetHeight;
        if (resultBean != null && resultBean.data != null) {
            if (resultBean.data.isVertical()) {
                // width-to-height ratio (9:13) of vertical video ads
                float actualRatio = 0.6923077f;
                // If the available area is narrower than 9:13, the video fills the width and is
                // centred vertically; otherwise it fills the height and is centred horizontally.
                // Example: on a 1080x1600 px screen where 120 dp is 240 px, the area is 1080x1360,
                // and 1080/1360 ≈ 0.79 is above the ratio. The height becomes 1360, the width
                // (int) 1360*0.6923077 = 941, and leftMargin = (1080-941)/2 = 69.
                if (1.0f * KLMApplication.screenWidth / (KLMApplication.screenHeight - SizeUtils.dp2px(120)) < actualRatio) {
                    targetWidth = KLMApplication.screenWidth;
                    targetHeight = (int) (targetWidth / actualRatio);
                    params.topMargin = (KLMApplication.screenHeight - SizeUtils.dp2px(120) - targetHeight) / 2;
                } else {
                    targetHeight = KLMApplication.screenHeight - SizeUtils.dp2px(120);
                    targetWidth = (int) (targetHeight * actualRatio);
                    params.leftMargin = (KLMApplication.screenWidth - targetWidth) / 2;
                }
            } else {
                // A landscape ad fills the screen width and keeps its aspect ratio. With a 1080 px
                // screen and a 1920x1080 ad, the height is 1080*1080/1920 = 607. It is then
                // centred vertically in screenHeight - SizeUtils.dp2px(120).
                targetWidth = KLMApplication.screenWidth;
                targetHeight = (int) (targetWidth * 1.0f * resultBean.data.height / resultBean.data.width);
                params.topMargin = (KLMApplication.screenHeight - SizeUtils.dp2px(120) - targetHeight) / 2;
            }
            // Only one margin is set in each branch, and the other keeps whatever value the layout
            // gave it.
            params.height = targetHeight;
            params.width = targetWidth;
            adVideoView.setLayoutParams(params);
        }
    }

    Runnable countDownTask = new SkipCountdownRunnable(this);
    private boolean countDownStarted = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.splash_ad_img:
            case R.id.splash_video_view:
                if (adVideoView != null) {
                    adVideoView.release();
                }
                // Clears every pending jump, timeout and countdown, so the ad tap is the only way
                // out of the screen.
                handler.removeCallbacksAndMessages(null);
                Intent intent = getIntent();
                String jumpUrl = PrestrainManager.getAdJumpUrl();
                // The ad's jump URL goes to MainActivity as an extra instead of being opened from
                // here.
                intent.putExtra("ad_jump_url", jumpUrl);
                intent.setClass(this, MainActivity.class);
                KlmEventManager.trackItemClick(KlmEventManager.ItemType.SPLASH_AD, KlmEventManager.DisplayType.OTHER, PrestrainManager.getAdId(), null, null, null, "0", null, 1, 1);
                startActivity(intent);
                finish();
                break;
            case R.id.splash_view_entry:
                // Tapping the entry view ends the guide: the timed flow starts and the guide views
                // are hidden.
                startCountDown();
                guideVideoView.setVisibility(View.GONE);
                entryView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * start is the baseline for hasMinDisplayTime. The splash ad is requested now, and a timeout
     * check runs one second later.
     */
    private void startCountDown() {
        start = System.currentTimeMillis();
        PrestrainManager.loadSplashAd(new SplashAdListener(this));
        handler.postDelayed(new SplashTimeoutRunnable(this), 1000);
    }

    void showAdBitmap(Bitmap bitmap) {
        Logger.debug("splash", "showAdBitmap();");
        bottomLogo.setVisibility(View.VISIBLE);
        KlmEventManager.trackItemExposure(KlmEventManager.ItemType.SPLASH_AD, PrestrainManager.getAdId(), PrestrainManager.getAdTitle(), null, null, null, "0", 0, 1, null, null);
        adImage.setImageBitmap(bitmap);
        adImage.setOnClickListener(this);
        channelImage.setVisibility(View.GONE);
        mTimer.setVisibility(View.VISIBLE);
        adImage.setVisibility(View.VISIBLE);
        bottomLogo.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
        // countDownStarted is shared with playLocalVideo, so the countdown is posted once even if
        // both the image path and the video path run.
        if (!countDownStarted) {
            countDownStarted = true;
            handler.post(countDownTask);
        }
    }

    boolean isAdReady = false;

    private void requestAdData() {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new TopicLoadCallback(this));
        // Only the pre, official and test profiles request the topic list. Under any other profile
        // the callback is set but no request is made.
        if (Profile.isPre() || Profile.isOfficial()) {
            beanLoader.loadHttp(new TopicVideoListNetBean("t_5aa4871d21e5", 10, 1));
        } else if (Profile.isTest()) {
            TopicVideoListNetBean topicVideoListNetBean = new TopicVideoListNetBean("t_07e8eca5d2d9", 10, 1);
            beanLoader.loadHttp(topicVideoListNetBean);
        }
    }

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    Bitmap loadBitmapFile(String path) {
        Bitmap bitmap = null;
        try {
            File target = new File(path);
            if (target.exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            // a missing or unreadable file is treated as no bitmap
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with result code 1 closes the splash screen.
        if (requestCode == 0) {
            if (resultCode == 1) {
                finish();
            }
        }
    }

    boolean isImageAd() {
        AdResultBean resultBean = PrestrainManager.getAdResult();
        // && binds tighter than ||, so this is true for image ads and also for landscape video
        // ads, and false for vertical video ads.
        return resultBean != null && resultBean.data != null && (("image").equals(resultBean.data.type) || ("video").equals(resultBean.data.type) && !resultBean.data.isVertical());
    }

    /**
     * True only for a video ad whose video URL is non-empty.
     */
    boolean hasVideoUrl() {
        AdResultBean resultBean = PrestrainManager.getAdResult();
        return resultBean != null && resultBean.data != null && ("video").equals(resultBean.data.type) && !TextUtils.isEmpty(resultBean.data.videoUrl);
    }

    /**
     * Plays the ad video from the local path stored in preferences. With no stored path, or a path
     * whose file is gone, it leaves the screen at once.
     */
    void playLocalVideo() {
        bottomLogo.setVisibility(View.VISIBLE);
        SPUtils sharedPreferences = SPUtils.getInstance();
        String localUrl = sharedPreferences.getString("ad_video_local_path", "");
        if (!TextUtils.isEmpty(localUrl) && new File(localUrl).exists()) {
            adjustVideoLayout();
            // Video ads count down from 5 instead of the default 3.
            countDown = 5;
            mTimer.setVisibility(View.VISIBLE);
            channelImage.setVisibility(View.GONE);
            adVideoView.setVideoURI(Uri.parse(localUrl));
            adVideoView.setOnCompletionListener(new VideoCompletionListener(this));
            adVideoView.setOnPreparedListener(new VideoPreparedListener(this));
            adVideoView.setOnErrorListener(new VideoErrorListener(this, localUrl));
            adVideoView.setOnClickListener(this);
            adVideoView.start();
            wifiTipsView.setVisibility(View.VISIBLE);
            adVideoView.setVisibility(View.VISIBLE);
            if (!countDownStarted) {
                countDownStarted = true;
                handler.post(countDownTask);
            }
        } else {
            scheduleJump(0);
        }
    }

    /**
     * True once at least 1000 ms have passed since startCountDown recorded start.
     */
    boolean hasMinDisplayTime() {
        long now = System.currentTimeMillis();
        return now - start >= 1000;
    }

    /**
     * The countdown start value; playLocalVideo raises it to 5 for video ads.
     */
    int countDown = 3;

    /**
     * Left empty, so the back key cannot leave the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the background skips the ad flow and jumps straight on, unless navigated
        // is set.
        if (paused) {
            paused = false;
            if (!navigated) {
                scheduleJump(0L);
            }
        } else {
            // On the first resume paused is still false, so the timed ad flow starts here.
            startCountDown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }
}
