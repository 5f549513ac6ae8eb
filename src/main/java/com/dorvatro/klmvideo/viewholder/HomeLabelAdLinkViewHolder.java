/*
 * Binds an AdLink into a home-feed row. initView looks up the child views once and sizes the video
 * area. bindData fills the text and images, chooses which controls show from the AdLink's type
 * string, and attaches click listeners that keep a reference back to this holder. The bound AdLink
 * and the recycler click listener sit in package-visible fields so those listeners can read them
 * at click time. The holder's own onClick handles only the mute toggle, which flips the
 * application-wide isMute flag and the shared VideoView, and only while that player is showing
 * this ad's video.
 */
package com.dorvatro.klmvideo.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.AdLink;
import com.dorvatro.klmvideo.video.VideoView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeLabelAdLinkViewHolder extends BaseViewHolder<AdLink> implements View.OnClickListener {
    /**
     * Set by ajc$preClinit from the static block below. Field initializers and static blocks run
     * in source order, so this null assignment must stay above the static block or it would erase
     * the descriptor.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private View trafficLayout;
    private KLMImageView trafficPreviewImg;
    private KLMImageView adIcon;
    private View checkDetailText;
    private View videoPlayBtn;
    private FrameLayout videoContainer;
    private View dividerLine;
    private TextView mTitleText;
    private KLMImageView previewImg;
    private TextView descText;
    private View adLinkButton;
    /**
     * Package-visible so AdLinkInformClickListener can tag views with the item currently bound; it
     * is replaced on every bindData as rows are recycled.
     */
    AdLink adLink;
    /**
     * May be null; AdLinkInformClickListener checks it before forwarding.
     */
    OnRecyclerViewClickListener recyclerClickListener;
    private View informButton;
    private View muteLayout;
    private View muteText;
    private ImageView muteImg;

    static {
        ajc$preClinit();
    }

    public HomeLabelAdLinkViewHolder(View itemView, OnRecyclerViewClickListener mRecyclerClickListener) {
        super(itemView);
        this.recyclerClickListener = mRecyclerClickListener;
    }

    @Override
    public void initView() {
        informButton = findViewById(R.id.ad_link_inform_btn);
        trafficPreviewImg = (KLMImageView) findViewById(R.id.traffic_preview_img);
        trafficLayout = findViewById(R.id.traffic_layout);
        muteLayout = findViewById(R.id.mute_layout);
        muteImg = (ImageView) findViewById(R.id.mute_img);
        muteText = findViewById(R.id.mute_text);
        adIcon = (KLMImageView) findViewById(R.id.ad_link_ad_icon);
        checkDetailText = findViewById(R.id.ad_check_detail_text);
        videoPlayBtn = findViewById(R.id.ad_video_play_btn);
        videoContainer = (FrameLayout) findViewById(R.id.ad_video_container);
        dividerLine = findViewById(R.id.ad_link_divider_line);
        mTitleText = (TextView) findViewById(R.id.ad_link_title_text);
        previewImg = (KLMImageView) findViewById(R.id.ad_link_preview_img);
        descText = (TextView) findViewById(R.id.ad_link_desc_text);
        adLinkButton = findViewById(R.id.ad_link_inform_btn);
        // Width is the screen width and height keeps a 16:9 ratio. Multiplying before dividing
        // loses less to integer division: a 1080 px screen gives 1080 * 9 / 16 = 607, while
        // dividing first would give 603.
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        params.width = KLMApplication.screenWidth;
        params.height = (params.width * 9) / 16;
        videoContainer.setLayoutParams(params);
        // The same LayoutParams object is given to both views, so they get the same size.
        trafficLayout.setLayoutParams(params);

    }

    @Override
    public void bindData(AdLink adLink, int position) {
        this.adLink = adLink;
        // Tagging the root with the AdLink lets click handlers that only receive the view recover
        // the bound item.
        rootView.setTag(adLink);
        adIcon.setImageURI(CommonUtils.uriParse(adLink.icon));
        mTitleText.setText(adLink.title);
        muteLayout.setOnClickListener(this);
        previewImg.setImageURI(CommonUtils.uriParse(adLink.image));
        descText.setText(adLink.advertiser);
        if (getLayoutPosition() != 0) {
            boolean isShowTopDividerLine = adLink.isShowTopDividerLine;
        }
        dividerLine.setVisibility(View.GONE);
        // Switching on a String calls hashCode, so a null type throws NullPointerException. An
        // unrecognised type reaches default and leaves the play button and detail text as an
        // earlier bind left them on this recycled view.
        switch (adLink.type) {
            case "adLink":
                videoPlayBtn.setVisibility(View.GONE);
                checkDetailText.setVisibility(View.GONE);
                muteLayout.setVisibility(View.GONE);
                break;
            case "adVideo":
                videoPlayBtn.setVisibility(View.VISIBLE);
                checkDetailText.setVisibility(View.VISIBLE);
                // Only the adVideo case sets a listener on the preview image; for other types, a
                // listener set by an earlier bind of this recycled view stays attached.
                previewImg.setOnClickListener(new HomeLabelAdClickListenerOne(this));
                trafficPreviewImg.setImageURI(adLink.image);
                muteLayout.setVisibility(View.VISIBLE);
                break;
            case "adAppPromotion":
                videoPlayBtn.setVisibility(View.GONE);
                checkDetailText.setVisibility(View.GONE);
                muteLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        adLinkButton.setOnClickListener(new HomeLabelAdClickListenerTwo(this));
        rootView.setOnClickListener(new HomeLabelAdClickListenerThree(this));
        trafficLayout.setVisibility(View.GONE);
        muteLayout.setVisibility(View.GONE);

        // The icon mirrors the application-wide isMute flag, so every row shows the state that
        // onClick toggles.
        if (KLMApplication.getInstance().isMute) {
            muteText.setVisibility(View.GONE);
            muteImg.setImageResource(R.drawable.switch_close);
        } else {
            muteText.setVisibility(View.GONE);
            muteImg.setImageResource(R.drawable.switch_open);
        }
        informButton.setOnClickListener(new AdLinkInformClickListener(this));
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // Only the mute row does any work here; clicks on any other view id fall through
                // to the analytics hook in finally.
                if (v.getId() == R.id.mute_layout) {
                    String videoId = "";
                    String videoTitle = "";
                    int eventIndex = 0;
                    int eventPageNo = 0;
                    KlmEventManager.ButtonType buttonType = null;
                    VideoView videoView = VideoView.getVideoView();
                    // The toggle applies only while the shared player's current video is this ad's
                    // video; otherwise the click changes nothing but is still reported.
                    // adLink.video must be non-null whenever a video is loaded, or this check
                    // throws.
                    if (videoView.getCurrentVideoInfo() != null
                            && videoView.getCurrentVideoInfo().videoId.equals(adLink.video.videoId)) {
                        // Unmuting also requests audio focus and unmutes on the player thread,
                        // while muting only silences the volume.
                        if (KLMApplication.getInstance().isMute) {
                            KLMApplication.getInstance().isMute = false;
                            muteImg.setImageResource(R.drawable.switch_open);
                            videoView.setAudioFocus(true);
                            videoView.setVolumeSilence(false);
                            videoView.unmuteInPlayerThread();
                            videoId = adLink.video.videoId;
                            videoTitle = adLink.video.title;
                            eventIndex = adLink.video.eventIndex;
                            eventPageNo = adLink.video.eventPageNo;
                            buttonType = KlmEventManager.ButtonType.FRONTPAGEUNMUTE_BTN;
                        } else {
                            KLMApplication.getInstance().isMute = true;
                            muteImg.setImageResource(R.drawable.switch_close);
                            videoView.setVolumeSilence(true);
                            videoId = adLink.video.videoId;
                            videoTitle = adLink.video.title;
                            eventIndex = adLink.video.eventIndex;
                            eventPageNo = adLink.video.eventPageNo;
                            buttonType = KlmEventManager.ButtonType.FRONTPAGEMUTE_BTN;
                        }
                        // Both branches fill these locals, so the event always carries the ad
                        // video's id, title, index and page number plus the matching mute or
                        // unmute button type.
                        KlmEventManager.trackButtonClick(videoId, videoTitle, eventIndex, eventPageNo, null, buttonType);
                        // Sent after the flag is updated, so receivers registered for this action
                        // see the new isMute value.
                        Intent intent = new Intent("broadcast_extras_key_mute_state");
                        KLMApplication.getMainActivity().sendBroadcast(intent);
                    }
                }
            } finally{
                // Sits in finally so the click is reported to analytics even if the toggle throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // rethrow's type parameter is inferred as RuntimeException here, so checked throwables
            // pass through unchanged without a throws clause.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Runs once from the static block and creates the static join-point descriptor that each
     * onClick turns into a per-call JoinPoint.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("HomeLabelAdLinkViewHolder.java", HomeLabelAdLinkViewHolder.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HomeLabelAdLinkViewHolder", "android.view.View", "v", "", "void"), 161);
    }

}
