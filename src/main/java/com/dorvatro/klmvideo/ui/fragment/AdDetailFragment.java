/*
 * Shows an ad detail page: a 16:9 video area on top that plays the ad's video, and a child
 * WebViewFragment below that loads the ad's jump URL. The caller must hand in the AdLink through
 * setAdLink before the view is created, because onViewCreated sizes the video area and then runs
 * initData, which reads adLink at once. Playback starts right away when CommonUtils allows the
 * current network; otherwise a traffic tip overlay asks the user whether to continue. A back press
 * and the slide animation both release the current VideoView, and each click is reported to the
 * SensorsData aspect through a join point.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.AdLink;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AdDetailFragment extends KLMBaseFragment implements View.OnClickListener {
    /**
     * Preview image found by traffic_preview_img; initData loads the ad video's cover into it.
     */
    private KLMImageView previewImage;
    /**
     * Set by setAdLink. Its video and jumpUrl drive both halves of the page, so it must not be
     * null when onViewCreated runs.
     */
    private AdLink adLink;
    /**
     * Container the small-screen player is attached to. onViewCreated resizes it to the screen
     * width with a 16:9 height.
     */
    private ViewGroup videoContainer;


    /**
     * Marks the video as an ad before any player receives it and shows its cover. It then starts
     * playback or the traffic tips, and finally loads the web page.
     */
    private void initData() {
        Video video = adLink.video;
        video.isAd = true;
        previewImage.setImageURI(video.cover);
        play();
        showAdWebView();
    }

    /**
     * Attaches the small-screen player to videoContainer and configures the controller taken from
     * the VideoPlayerManager instance. It then opens the stream at the default quality on the
     * VideoView returned by the static accessor.
     */
    final void playVideo(Video video) {
        VideoPlayerManager.showSmallScreen(getContext(), video, videoContainer, null);
        SmallScreenControllerView smallScreenController = VideoPlayerManager.getInstance().getSmallScreenController(getContext());
        smallScreenController.setFromPage(3);
        smallScreenController.setVideoInfo(video);
        // Passing null leaves this page with no progress callback on the controller.
        smallScreenController.setOnProgressChangedListener(null);

        VideoView videoView = VideoView.getVideoView();
        videoView.setVideoInfo(video);
        videoView.openVideoAfterSpeech(video.getPlayUrlByDefaultQuality());
    }

    /**
     * Loads the ad's jumpUrl into a new WebViewFragment in the child container, with the
     * full-screen flag set to true.
     */
    private void showAdWebView() {
        Fragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", adLink.jumpUrl);
        bundle.putBoolean("web_view_key_fullscreen", true);
        webViewFragment.setArguments(bundle);
        // The replace leaves one web fragment in the container even if this runs again.
        // commitAllowingStateLoss does not throw if the state was already saved.
        getChildFragmentManager().beginTransaction().replace(R.id.ad_fragment_webview_container, webViewFragment).commitAllowingStateLoss();
    }


    /**
     * Chooses between immediate playback and the traffic prompt, based on
     * CommonUtils.canPlayOnCurrentNetwork().
     */
    private void play() {
        if (CommonUtils.canPlayOnCurrentNetwork()) {
            playVideo(adLink.video);
        } else {
            showTrafficTips(rootView, adLink.video);
        }
    }

    /**
     * Shows the overlay only if the layout contains traffic_layout. Tapping the continue text
     * hands the video and the overlay to AdDetailPlayClickListener.
     */
    private void showTrafficTips(final View rootView, final Video video) {
        View trafficLayout = rootView.findViewById(R.id.traffic_layout);
        if (null != trafficLayout) {
            trafficLayout.setVisibility(View.VISIBLE);
            TextView trafficTipsText = (TextView) rootView.findViewById(R.id.traffic_tips_text);
            TextView continuePlayText = (TextView) rootView.findViewById(R.id.traffic_continue_play_text);
            // Reads the size of the first stream, so the video's streams list must not be empty.
            // The size is shown in megabytes through CommonUtils.formatMegabytes.
            trafficTipsText.setText("播放将使用" + CommonUtils.formatMegabytes(video.getStreams().get(0).size) + "M流量");
            trafficLayout.setVisibility(View.VISIBLE);
            continuePlayText.setOnClickListener(new AdDetailPlayClickListener(this, video, trafficLayout));
            trafficLayout.setVisibility(View.VISIBLE);
        }
    }


    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept so that play can hand it to showTrafficTips later.
        rootView = inflater.inflate(R.layout.ad_detail_fragment, container, false);
        return rootView;
    }

    /**
     * Must be called before the view is created, because initData reads adLink without a null
     * check.
     */
    public void setAdLink(AdLink adLink) {
        this.adLink = adLink;
    }

    /**
     * Releases the current video when the slide animation is prepared, after the base class has
     * done its part.
     */
    @Override
    protected void prepareSlideAnimation() {
        super.prepareSlideAnimation();
        VideoView.releaseCurrent(false);
    }

    /**
     * The click is handled inside try/finally, so the aspect receives the join point even when
     * handleBackPress throws. Any throwable is then rethrown as is through sneakyThrow. Clicks on
     * other registered views, such as the more image, reach only the aspect.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.ad_fragment_back_img:
                        handleBackPress();
                        break;
                }
            } finally {
                // Report the click to the SensorsData auto-track aspect
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Sizes the video container to the full screen width with a 16:9 height and wires both top-bar
     * images to onClick before starting initData. Example: a width of 1080 gives 1080 * 9 / 16 =
     * 607 after integer division.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewImage = (KLMImageView) view.findViewById(R.id.traffic_preview_img);
        videoContainer = (ViewGroup) view.findViewById(R.id.ad_fragment_video_container);
        ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
        lp.width = KLMApplication.screenWidth;
        lp.height = lp.width * 9 / 16;
        videoContainer.setLayoutParams(lp);
        // The same LayoutParams object is given to the traffic overlay, so it takes exactly the
        // size of the video area.
        view.findViewById(R.id.traffic_layout).setLayoutParams(lp);
        view.findViewById(R.id.ad_fragment_back_img).setOnClickListener(this);
        view.findViewById(R.id.ad_fragment_more_img).setOnClickListener(this);
        initData();
    }

    /**
     * Releases the current video after the base class has handled the back navigation.
     */
    @Override
    public void handleBackPress() {
        super.handleBackPress();
        VideoView.releaseCurrent(false);
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Auto generated code from autoTrack
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint = null;
    static {
        // Builds the static join point once, when the class loads. It describes an execution of
        // the public onClick(View) that returns void, so each click only has to create the
        // per-call join point with Factory.makeJP.
        Factory factory = new Factory("AdDetailFragment.java", AdDetailFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.AdDetailFragment", "android.view.View", "v", "", "void"), 104);
    }

}
