/*
 * Shows a per-video action dialog: report the video, switch playback quality, mute or unmute,
 * follow or unfollow the author, and send "not interested" feedback with optional reasons.
 * onCreate sizes the window to the screen, looks up every view, wires clicks to onClick and then
 * opens the report panel, because the constructor sets reportMode. onClick maps each view id to a
 * panel switch, a reason toggle, a network request or a host callback; ids that break out of its
 * switch also dismiss the dialog. The reason toggles share the feedbackBeans list and the
 * attentionSelected flag. updateConfirmText reads them to relabel the confirm button, and
 * submitNegativeFeedback serializes them to JSON for the feedback request.
 */
package com.dorvatro.klmvideo.widget;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.AddVideoAccusationRequest;
import com.dorvatro.klmvideo.request.FeedbackRequest;
import com.dorvatro.klmvideo.resultbean.NegativeFeedBackBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 不感兴趣&举报&画质切换dialog
 */
public class ReportDialog extends Dialog implements View.OnClickListener{
    private View unlikeButton;
    private ImageView unlikeTagImg1, unlikeTagImg2;
    private ImageView unlikeContentImg, unlikeSeenImg;
    private View unlikeTagLayout1, unlikeTagLayout2, unlikeContentLayout, unlikeSeenLayout, reasonTopLayout;
    private View qualityLayout;
    private View unlikeLayout;
    private TextView attentionButton;
    private TextView muteButton;
    private View playerView;
    /**
     * True only while the author is already followed and the attention row is selected; in that
     * case the row means unfollow rather than a feedback reason, so no bean is added.
     * updateConfirmText and submitNegativeFeedback read it, and unfollowUser acts only when it is
     * set.
     */
    private boolean attentionSelected;
    private View dialogLayout;
    private View reportLayout;
    private TextView standardQualityText, highQualityText, superQualityText;
    private TextView unlikeTagText1, unlikeTagText2;
    private View unlikeText;
    private TextView shieldConfirmText;
    private TextView reasonText1, reasonText2, reasonText3, reasonSeenText, reasonContentText, attentionText;
    private View reasonMiddleLayout, reasonBottomLayout, shieldLayout;
    private View reasonText1Wrapper, reasonText2Wrapper, reasonText3Wrapper, attentionWrapper, reasonSeenWrapper, reasonContentWrapper;
    /**
     * The video's tag string split on commas, filled by updateUnlikeTags or initView; every reason
     * toggle indexes into it, so one of those must run before a toggle fires.
     */
    private String[] tagReasons;
    private LayoutTransition layoutTransition;
    /**
     * Host hooks for mute, negative feedback and quality switch; it may be null, and every use
     * checks for that.
     */
    ReportDialogCallBack callback;

    /**
     * Feedback entries sent as a JSON list; the tag toggles reuse the single type-2 bean found by
     * findBeanByType, so several tag reasons are joined into one comma-separated reason string.
     */
    ArrayList<NegativeFeedBackBean> feedbackBeans = new ArrayList<>();
    Video video;
    Fragment fragment;
    /**
     * Adapter position of the video, passed back unchanged in every callback.
     */
    int mPosition;
    /**
     * When true, onCreate skips initView and shows the report panel directly instead of the main
     * menu or the shield panel.
     */
    private boolean reportMode;
    /**
     * Read by initView through getGlobalVisibleRect to place the floating panel, so it must be
     * non-null whenever initView runs.
     */
    private View anchorView;
    /**
     * When true, updateUnlikeTags does nothing and initView shows the single sensitive-content
     * text instead of the reason panel.
     */
    boolean sensitiveMode;

    /**
     * Stores the video, the hosting fragment (its class name is sent as the follow source, and it
     * is used for navigation) and the position; it always starts in report mode with sensitive
     * mode off.
     */
    public ReportDialog(@NonNull Context context, @StyleRes int themeResId, Video video, Fragment fragment, int position) {
        super(context, themeResId);
        this.video = video;
        this.fragment = fragment;
        this.mPosition = position;
        reportMode = true;
        sensitiveMode = false;
    }

    /**
     * If the author is already followed, a separate confirmation dialog asks before unfollowing
     * and UnfollowDialogListener handles the answer; otherwise followUser is sent at once with
     * FollowSuccessCallback. This dialog is dismissed in both cases, right after the request or
     * the confirmation dialog is started.
     */
    private void toggleFollow() {
        if (video.getUser().isFollow) {
            CommonUtils.showReportDialog(getContext(), "确定取消关注吗？",
                    "取消", "确定", 2, new UnfollowDialogListener(this));
        } else {
            VideoManager.getInstance().followUser(video.getUser().id, video.getUserName(), new FollowSuccessCallback(this),
                    fragment.getClass().getName());
        }
        dismiss();
    }

    /**
     * Does nothing unless attentionSelected is set. isFollow is cleared locally before the
     * blockUser request is sent, so code that reads the user object sees the new state before
     * ReportDialogCancelFollowCallback receives the reply.
     */
    final void unfollowUser() {
        if(attentionSelected) {
            video.getUser().isFollow = false;
            VideoManager.getInstance().blockUser(video.getUser().id, video.getUserName(),
                    new ReportDialogCancelFollowCallback(this), ReportDialog.class.getName());
        }
    }

    /**
     * The attention row's meaning depends on isFollow: for a followed author it only flips
     * attentionSelected, and otherwise it carries tagReasons[0] in the type-2 bean. Example with
     * tag "a,b" and no follow: selecting this row gives reason "a", selecting reasonText1 makes it
     * "a,b", and deselecting this row leaves "b", so the bean is kept.
     */
    final void toggleAttentionReason() {
        boolean isFollow = video.getUser().isFollow;
        if(attentionText.isSelected()) {
            attentionText.setSelected(false);
            attentionText.setTextColor(0xFF606060);
            attentionWrapper.setBackgroundResource(R.drawable.report_text_bg);
            if(!isFollow) {
                NegativeFeedBackBean attentionBean = findBeanByType(2);
                attentionBean.removeReason(tagReasons[0]);
                // An empty reason drops the whole type-2 bean, so no empty entry is sent and the
                // confirm label can fall back to "not interested".
                if(TextUtils.isEmpty(attentionBean.reason)) {
                    feedbackBeans.remove(attentionBean);
                }
            } else {
                attentionSelected = false;
            }
        } else {
            attentionText.setSelected(true);
            attentionText.setTextColor(0xFFFF5A5F);
            attentionWrapper.setBackgroundResource(R.drawable.report_text_bg_selected);
            if(!isFollow) {
                NegativeFeedBackBean attentionBean = findBeanByType(2);
                if(attentionBean == null) {
                    attentionBean = new NegativeFeedBackBean();
                    attentionBean.type = 2;
                    attentionBean.reason = tagReasons[0];
                    feedbackBeans.add(attentionBean);
                } else if(!attentionBean.containsReason(tagReasons[0])) {
                    // The comma is added only when a reason already exists, so the first reason
                    // never gets a leading separator; containsReason above keeps the same tag from
                    // being appended twice.
                    attentionBean.reason = TextUtils.isEmpty(attentionBean.reason) ? tagReasons[0] : (attentionBean.reason + "," + tagReasons[0]);
                }
            } else {
                attentionSelected = true;
            }
        }
        // Relabels the confirm button after each change to the selection.
        updateConfirmText();
    }

    /**
     * The type-1 bean carries no reason text; its presence in the list is the whole signal, so
     * selecting adds a bare bean and deselecting removes it by type.
     */
    final void toggleContentReason() {
        if(reasonContentText.isSelected()) {
            reasonContentText.setSelected(false);
            reasonContentText.setTextColor(0xFF606060);
            reasonContentWrapper.setBackgroundResource(R.drawable.report_text_bg);
            removeBeanByType(1);
        } else {
            reasonContentText.setSelected(true);
            reasonContentText.setTextColor(0xFFFF5A5F);
            reasonContentWrapper.setBackgroundResource(R.drawable.report_text_bg_selected);
            NegativeFeedBackBean contentBean = new NegativeFeedBackBean();
            contentBean.type = 1;
            feedbackBeans.add(contentBean);
        }
        updateConfirmText();
    }

    /**
     * Same pattern as the content toggle, but it uses type -1 for the "already seen" option.
     */
    final void toggleSeenReason() {
        if(reasonSeenText.isSelected()) {
            reasonSeenText.setSelected(false);
            reasonSeenText.setTextColor(0xFF606060);
            reasonSeenWrapper.setBackgroundResource(R.drawable.report_text_bg);
            removeBeanByType(-1);
        } else {
            reasonSeenText.setSelected(true);
            reasonSeenText.setTextColor(0xFFFF5A5F);
            reasonSeenWrapper.setBackgroundResource(R.drawable.report_text_bg_selected);
            NegativeFeedBackBean seenBean = new NegativeFeedBackBean();
            seenBean.type = -1;
            feedbackBeans.add(seenBean);
        }
        updateConfirmText();
    }

    /**
     * Which tag this row stands for follows initView's layout: for a followed author the attention
     * row shows unfollow, so this row shows tagReasons[0]; otherwise the attention row holds tag 0
     * and this row shows tagReasons[1]. The deselect path removes the same index the select path
     * added. onClick also routes the unlike panel's first tag row here, so both panels share this
     * row's selected state.
     */
    final void toggleReasonText1() {
        boolean isFollow = video.getUser().isFollow;
        if(reasonText1.isSelected()) {
            reasonText1.setSelected(false);
            reasonText1.setTextColor(0xFF606060);
            reasonText1Wrapper.setBackgroundResource(R.drawable.report_text_bg);
            if(!isFollow) {
                NegativeFeedBackBean contentBean = findBeanByType(2);
                contentBean.removeReason(tagReasons[1]);
                if(TextUtils.isEmpty(contentBean.reason)) {
                    feedbackBeans.remove(contentBean);
                }
            } else {
                NegativeFeedBackBean contentBean = findBeanByType(2);
                contentBean.removeReason(tagReasons[0]);
                if(TextUtils.isEmpty(contentBean.reason)) {
                    feedbackBeans.remove(contentBean);
                }
            }
        } else {
            reasonText1.setSelected(true);
            reasonText1.setTextColor(0xFFFF5A5F);
            reasonText1Wrapper.setBackgroundResource(R.drawable.report_text_bg_selected);
            if(!isFollow) {
                NegativeFeedBackBean contentBean = findBeanByType(2);
                if(contentBean == null) {
                    contentBean = new NegativeFeedBackBean();
                    contentBean.type = 2;
                    contentBean.reason = tagReasons[1];
                    feedbackBeans.add(contentBean);
                } else if(!contentBean.containsReason(tagReasons[1])){
                    contentBean.reason = TextUtils.isEmpty(contentBean.reason) ? tagReasons[1] : (contentBean.reason + "," + tagReasons[1]);
                }
            } else {
                NegativeFeedBackBean contentBean = findBeanByType(2);
                if(contentBean == null) {
                    contentBean = new NegativeFeedBackBean();
                    contentBean.type = 2;
                    contentBean.reason = tagReasons[0];
                    feedbackBeans.add(contentBean);
                } else if(!contentBean.containsReason(tagReasons[0])){
                    contentBean.reason = TextUtils.isEmpty(contentBean.reason) ? tagReasons[0] : (contentBean.reason + "," + tagReasons[0]);
                }
            }
        }
        updateConfirmText();
    }

    /**
     * Shows tagReasons[1] for a followed author and tagReasons[2] otherwise, one position after
     * reasonText1 in each case, as laid out by initView. The unlike panel's second tag row is
     * routed here as well.
     */
    final void toggleReasonText2() {
        boolean isFollow = video.getUser().isFollow;
        if(reasonText2.isSelected()) {
            reasonText2.setSelected(false);
            reasonText2.setTextColor(0xFF606060);
            reasonText2Wrapper.setBackgroundResource(R.drawable.report_text_bg);
            if(!isFollow) {
                NegativeFeedBackBean contentBean = findBeanByType(2);
                contentBean.removeReason(tagReasons[2]);
                if(TextUtils.isEmpty(contentBean.reason)) {
                    feedbackBeans.remove(contentBean);
                }
            } else {
                NegativeFeedBackBean contentBean = findBeanByType(2);
                contentBean.removeReason(tagReasons[1]);
                if(TextUtils.isEmpty(contentBean.reason)) {
                    feedbackBeans.remove(contentBean);
                }
            }
        } else {
            reasonText2.setSelected(true);
            reasonText2.setTextColor(0xFFFF5A5F);
            reasonText2Wrapper.setBackgroundResource(R.drawable.report_text_bg_selected);
            if(!isFollow) {
                NegativeFeedBackBean contentBean = findBeanByType(2);
                if(contentBean == null) {
                    contentBean = new NegativeFeedBackBean();
                    contentBean.type = 2;
                    contentBean.reason = tagReasons[2];
                    feedbackBeans.add(contentBean);
                } else if(!contentBean.containsReason(tagReasons[2])){
                    contentBean.reason = TextUtils.isEmpty(contentBean.reason) ? tagReasons[2] : (contentBean.reason + "," + tagReasons[2]);
                }
            } else {
                NegativeFeedBackBean contentBean = findBeanByType(2);
                if(contentBean == null) {
                    contentBean = new NegativeFeedBackBean();
                    contentBean.type = 2;
                    contentBean.reason = tagReasons[1];
                    feedbackBeans.add(contentBean);
                } else if(!contentBean.containsReason(tagReasons[1])){
                    contentBean.reason = TextUtils.isEmpty(contentBean.reason) ? tagReasons[1] : (contentBean.reason + "," + tagReasons[1]);
                }
            }
        }
        updateConfirmText();
    }

    /**
     * Always tagReasons[2]; initView gives this row text only for a followed author with three or
     * more tags, and otherwise sets it INVISIBLE.
     */
    final void toggleReasonText3() {
        if(reasonText3.isSelected()) {
            reasonText3.setSelected(false);
            reasonText3.setTextColor(0xFF606060);
            reasonText3Wrapper.setBackgroundResource(R.drawable.report_text_bg);
            NegativeFeedBackBean contentBean = findBeanByType(2);
            contentBean.removeReason(tagReasons[2]);
            if(TextUtils.isEmpty(contentBean.reason)) {
                feedbackBeans.remove(contentBean);
            }
        } else {
            reasonText3.setSelected(true);
            reasonText3.setTextColor(0xFFFF5A5F);
            reasonText3Wrapper.setBackgroundResource(R.drawable.report_text_bg_selected);
            NegativeFeedBackBean contentBean = findBeanByType(2);
            if(contentBean == null) {
                contentBean = new NegativeFeedBackBean();
                contentBean.type = 2;
                contentBean.reason = tagReasons[2];
                feedbackBeans.add(contentBean);
            } else if(!contentBean.containsReason(tagReasons[2])) {
                contentBean.reason = TextUtils.isEmpty(contentBean.reason) ? tagReasons[2] : (contentBean.reason + "," + tagReasons[2]);
            }
        }
        updateConfirmText();
    }

    /**
     * Fills the unlike panel's two tag rows from the first two tags. For each missing row it
     * shrinks unlikeLayout by 50 dp from its current height, so the shrink adds up if the method
     * runs more than once; onCreate calls it once.
     */
    private void updateUnlikeTags() {
        if(sensitiveMode) return;
        String tag = video.tag;
        if (!TextUtils.isEmpty(tag)) {
            tagReasons = tag.split(",");
            // A tag made only of commas, such as ",", splits into a zero-length array and falls
            // through to the hide-both branch below.
            if (tagReasons.length > 0) {
                if (tagReasons.length == 1) {
                    unlikeTagLayout1.setVisibility(View.VISIBLE);
                    unlikeTagText1.setText("不想看：" + tagReasons[0]);
                    unlikeTagLayout2.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = unlikeLayout.getLayoutParams();
                    // One row is hidden, so the panel loses one 50 dp row height.
                    params.height -= SizeUtils.dp2px(50);
                    unlikeLayout.setLayoutParams(params);
                    return;
                } else if (tagReasons.length > 1) {
                    unlikeTagLayout1.setVisibility(View.VISIBLE);
                    unlikeTagLayout2.setVisibility(View.VISIBLE);
                    unlikeTagText1.setText("不想看：" + tagReasons[0]);
                    unlikeTagText2.setText("不想看：" + tagReasons[1]);
                    return;
                }
            }
        }
        unlikeTagLayout1.setVisibility(View.GONE);
        unlikeTagLayout2.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = unlikeLayout.getLayoutParams();
        // Both rows are hidden, so the panel loses 2 × 50 dp.
        params.height -= SizeUtils.dp2px(50) * 2;
        unlikeLayout.setLayoutParams(params);
    }

    /**
     * Shows "确定" (confirm) once any reason or the unfollow option is chosen, and "不感兴趣" (not
     * interested) when nothing is, which matches the type-3 fallback in submitNegativeFeedback.
     */
    private void updateConfirmText() {
        if (attentionSelected || feedbackBeans.size() > 0) {
            shieldConfirmText.setText("确定");
        } else {
            shieldConfirmText.setText("不感兴趣");
        }
    }

    /**
     * Sends every clickable view to onClick; it needs the view fields looked up in onCreate first,
     * or the calls on them would hit null.
     */
    private void bindClickListeners() {
        findViewById(R.id.report_dialog_unlike_confirm).setOnClickListener(this);
        findViewById(R.id.report_dialog_switch_quality).setOnClickListener(this);
        findViewById(R.id.report_dialog_report).setOnClickListener(this);
        findViewById(R.id.report_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.report_dialog_report_cancel).setOnClickListener(this);
        findViewById(R.id.report_dialog_pornography).setOnClickListener(this);
        findViewById(R.id.report_dialog_Illegal).setOnClickListener(this);
        findViewById(R.id.report_dialog_other).setOnClickListener(this);
        findViewById(R.id.report_window).setOnClickListener(this);

        dialogLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        standardQualityText.setOnClickListener(this);
        highQualityText.setOnClickListener(this);
        superQualityText.setOnClickListener(this);

        unlikeButton.setOnClickListener(this);
        unlikeTagLayout1.setOnClickListener(this);
        unlikeTagLayout2.setOnClickListener(this);
        unlikeContentLayout.setOnClickListener(this);
        unlikeSeenLayout.setOnClickListener(this);
    }

    /**
     * Linear scan that returns the first bean of the type, or null if none exists; the select
     * paths create a bean in that case.
     */
    private NegativeFeedBackBean findBeanByType(int type) {
        for (int i = 0; i < feedbackBeans.size(); i++) {
            NegativeFeedBackBean bean = feedbackBeans.get(i);
            if (bean.type == type) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Hides the main menu and shows only the quality options found in the video's streams: 10 is
     * the standard-quality text, 20 the high one and 30 the super one, matching the switchQuality
     * calls in onClick. Streams with any other quality value are ignored, and this method never
     * hides an option.
     */
    private void showQualityMenu() {
        dialogLayout.setVisibility(View.GONE);

        List<Video.Stream> streams = video.getStreams();
        String videoViewUrl = VideoView.getVideoView().getVideoUrl();
        for(int i = 0; i < streams.size(); i++) {
            Video.Stream stream = streams.get(i);
            if(stream.quality == 10) {
                standardQualityText.setVisibility(View.VISIBLE);
                // The option whose stream URL equals the URL now playing is highlighted; the null
                // check comes before equals because the player may report no URL.
                if(videoViewUrl != null && videoViewUrl.equals(stream.url)) {
                    standardQualityText.setTextColor(Color.parseColor("#FFD100"));
                }
            } else if(stream.quality == 20) {
                highQualityText.setVisibility(View.VISIBLE);
                if(videoViewUrl != null && videoViewUrl.equals(stream.url)) {
                    highQualityText.setTextColor(Color.parseColor("#FFD100"));
                }
            } else if(stream.quality == 30) {
                superQualityText.setVisibility(View.VISIBLE);
                if(videoViewUrl != null && videoViewUrl.equals(stream.url)) {
                    superQualityText.setTextColor(Color.parseColor("#FFD100"));
                }
            }
        }
        qualityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Removes only the first bean of the type and breaks at once, so the loop does not keep
     * indexing the list after it has shrunk.
     */
    private void removeBeanByType(int type) {
        for(int i = 0; i < feedbackBeans.size(); i++) {
            NegativeFeedBackBean bean = feedbackBeans.get(i);
            if(type == bean.type) {
                feedbackBeans.remove(bean);
                break;
            }
        }
    }

    /**
     * Handling runs inside a join point so that the aspect's onViewClickAOP in the finally block
     * sees every click, including cases that return early. Cases that break reach the dismiss
     * below; cases that return leave the dialog open or dismiss it themselves. Ids not listed,
     * such as the dialogLayout and reportLayout panels, hit default and are consumed without
     * closing the dialog.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                switch (v.getId()){
                    // A logged-out user is sent to the feed page and the dialog closes through the
                    // break; a logged-in user goes to toggleFollow, which dismisses the dialog
                    // itself.
                    case R.id.report_dialog_attention:
                        KlmEventManager.trackUserFollowClick(video.getUser());
                        boolean isLogin = AccountManager.isLogin();
                        if(isLogin) {
                            toggleFollow();
                            return;
                        }
                        PageNavigator.openFeedFragmentForVideo(KLMApplication.getMainActivity(), fragment, video);
                        break;
                    case R.id.report_dialog_mute_play:
                        dismiss();
                        // A button reading "取消静音" (unmute) means playback is muted, so the player
                        // is unmuted directly; any other label hands the work to the host's
                        // onMutePlay. The dialog is already dismissed before either path runs.
                        if("取消静音".equals(muteButton.getText().toString())) {
                            VideoView.getVideoView().unmuteInPlayerThread();
                        } else if(callback != null){
                            callback.onMutePlay(playerView, video, mPosition);
                        }
                        return;
                    case R.id.report_dialog_Illegal:
                        // The success toast is shown before the request is sent, so it does not
                        // depend on the server reply.
                        ToastUtils.showToast("举报成功");
                        reportAccusation(KLMConstant.AccusationType.ILLEGAL);
                        AnalyticsReporter.reportSearchClick(video, "report");
                        break;
                    case R.id.report_dialog_other:
                        // Adds a full-screen ReportOtherView on top of the activity's content
                        // view, pauses the shared player and then falls through to dismiss this
                        // dialog.
                        ViewGroup parent = (ViewGroup) VideoPlayerManager.getActivity(getContext()).findViewById(android.R.id.content);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        ReportOtherView reportOtherView = new ReportOtherView(getContext());
                        reportOtherView.setVideoInfo(video);
                        parent.addView(reportOtherView, params);
                        VideoView.pauseVideoView();
                        break;
                    case R.id.report_dialog_pornography:
                        ToastUtils.showToast("举报成功");
                        reportAccusation(KLMConstant.AccusationType.PORNOGRAPHY);
                        AnalyticsReporter.reportSearchClick(video, "report");
                        break;
                    case R.id.report_dialog_quality_standard:
                        // Quality codes match showQualityMenu: 10 standard, 20 high, 30 super;
                        // switchQuality dismisses the dialog itself.
                        switchQuality(10);
                        return;
                    case R.id.report_dialog_quality_high:
                        switchQuality(20);
                        return;
                    case R.id.report_dialog_quality_super:
                        switchQuality(30);
                        return;
                    case R.id.report_dialog_report:
                        dialogLayout.setVisibility(View.GONE);
                        reportLayout.setVisibility(View.VISIBLE);
                        return;
                    case R.id.report_dialog_switch_quality:
                        showQualityMenu();
                        return;
                    case R.id.report_dialog_unlike:
                        // Switches to the unlike panel and clears feedbackBeans so earlier choices
                        // are not submitted; the selected state of the reason views is not reset
                        // here.
                        dialogLayout.setVisibility(View.GONE);
                        unlikeLayout.setVisibility(View.VISIBLE);
                        unlikeLayout.setOnClickListener(new ReportDialogClickListener(this));
                        feedbackBeans.clear();
                        return;
                    case R.id.report_dialog_unlike_tag_layout1:
                        toggleReasonText1();
                        return;
                    case R.id.report_dialog_unlike_tag_layout2:
                        toggleReasonText2();
                        return;
                    case R.id.report_dialog_unlike_content_layout:
                        toggleContentReason();
                        return;
                    case R.id.report_dialog_unlike_seen_layout:
                        toggleSeenReason();
                        return;
                    case R.id.report_dialog_unlike_confirm:
                        submitNegativeFeedback();
                        return;
                    // The root window, outside the panels, and both cancel buttons only close the
                    // dialog.
                    case R.id.report_window:
                    case R.id.report_dialog_cancel:
                    case R.id.report_dialog_report_cancel:
                        break;
                    default:
                        return;
                }
                dismiss();
            } finally {
                // Runs even when a case returns early or throws, so the click is always reported
                // to the aspect.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same throwable, checked or not; writing throw before the
            // call ends this branch for Java's flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Dismisses first, then sends the feedback. When nothing is chosen a bare type-3 bean is
     * added, so a plain "not interested" sends a one-item JSON list. The host callback is skipped
     * only when attentionSelected is true and no bean exists; in that case the request carries an
     * empty list.
     */
    final void submitNegativeFeedback() {
        dismiss();
        if(!attentionSelected && feedbackBeans.size() == 0) {
            NegativeFeedBackBean disLikeNativeBean = new NegativeFeedBackBean();
            disLikeNativeBean.type = 3;
            feedbackBeans.add(disLikeNativeBean);
        }
        IBeanLoader beanLoader = BeanLoaderFactory.createLoader(KLMApplication.getMainActivity());
        beanLoader.setCallback(new ReportBeanLoadCallback(this));
        // fastjson writes the whole list, including the type-3 fallback, as the JSON body of
        // FeedbackRequest for this videoId.
        String json = JSON.toJSONString(feedbackBeans);
        beanLoader.loadHttp(new FeedbackRequest(video.videoId, json));
        if(callback != null && feedbackBeans.size() != 0) {
            callback.onNegativeCallBack(mPosition);
        }
    }

    /**
     * If the shared player is in a playback state, it reopens at the chosen quality's URL in
     * place; otherwise the host gets onQualitySwitch with the quality code. The dialog closes
     * after either path.
     */
    private void switchQuality(int quality) {
        String playUrl = video.getPlayUrlByQuality(quality);
        VideoView videoView = VideoView.getVideoView();
        if (videoView.isInPlaybackState()) {
            videoView.openVideoAfterSpeech(playUrl);
        } else {
            if (callback != null) {
                callback.onQualitySwitch(playerView, video, mPosition, quality);
            }
        }
        dismiss();
    }

    /**
     * Sends an accusation of the given type for this video with an empty description string;
     * ReportDialogLoadCallback receives the result.
     */
    public void reportAccusation(KLMConstant.AccusationType type) {
        IBeanLoader beanLoader = BeanLoaderFactory.createLoader(getContext());
        beanLoader.setCallback(new ReportDialogLoadCallback(this));
        beanLoader.loadHttp(new AddVideoAccusationRequest(type, video.videoId, ""));
    }

    /**
     * The order matters: setContentView must come before any findViewById, the views must be
     * looked up before initView and bindClickListeners use them, and updateUnlikeTags runs once
     * because it subtracts heights.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The window fills the screen width; the height set on the next line is replaced below by
        // the status-bar-adjusted value.
        windowParams.width = KLMApplication.screenWidth;
        windowParams.height = (int) (KLMApplication.screenHeight - windowParams.verticalMargin);
        // When the helper returns true, the navigation bar height is subtracted; then the status
        // bar height is subtracted in both cases. For example, a 2340 px screen with a 126 px
        // navigation bar and a 72 px status bar gives 2142 px.
        boolean hasNavigationBar = CommonUtils.isNavigationBarHidden();
        int screenHeight = hasNavigationBar ? KLMApplication.screenHeight - com.blankj.utilcode.util.BarUtils.getNavBarHeight() : KLMApplication.screenHeight;
        windowParams.height = screenHeight - com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        window.setAttributes(windowParams);

        unlikeText = findViewById(R.id.unlike_text);
        shieldConfirmText = (TextView) findViewById(R.id.shield_confirm_text);
        reasonSeenText = (TextView) findViewById(R.id.reason_seen_text);
        reasonContentText = (TextView) findViewById(R.id.reason_content_text);
        attentionText = (TextView) findViewById(R.id.attention_text);
        reasonText1 = (TextView) findViewById(R.id.reason_text1);
        reasonText2 = (TextView) findViewById(R.id.reason_text2);
        reasonText3 = (TextView) findViewById(R.id.reason_text3);
        reasonSeenWrapper = findViewById(R.id.reason_seen_text_wrapper);
        reasonContentWrapper = findViewById(R.id.reason_content_text_wrapper);
        attentionWrapper = findViewById(R.id.attention_text_wrapper);
        reasonText1Wrapper = findViewById(R.id.reason_text1_wrapper);
        reasonText2Wrapper = findViewById(R.id.reason_text2_wrapper);
        reasonText3Wrapper = findViewById(R.id.reason_text3_wrapper);
        reasonBottomLayout = findViewById(R.id.reason_bottom_layout);
        shieldLayout = findViewById(R.id.shield_layout);
        reasonMiddleLayout = findViewById(R.id.reason_middle_layout);
        reasonTopLayout = findViewById(R.id.reason_top_layout);

        qualityLayout = findViewById(R.id.report_dialog_quality_layout);
        muteButton = (TextView) findViewById(R.id.report_dialog_mute_play);
        dialogLayout = findViewById(R.id.report_dialog_layout);
        reportLayout = findViewById(R.id.report_dialog_report_layout);
        attentionButton = (TextView) findViewById(R.id.report_dialog_attention);
        // Root container of all panels; it receives the layout transition and the tap-outside
        // handling that dismisses the dialog.
        ViewGroup parent = (ViewGroup) findViewById(R.id.report_window);
        standardQualityText = (TextView) findViewById(R.id.report_dialog_quality_standard);
        highQualityText = (TextView) findViewById(R.id.report_dialog_quality_high);
        superQualityText = (TextView) findViewById(R.id.report_dialog_quality_super);
        unlikeLayout = findViewById(R.id.report_dialog_unlike_layout);
        unlikeButton = findViewById(R.id.report_dialog_unlike);
        unlikeTagLayout1 = findViewById(R.id.report_dialog_unlike_tag_layout1);
        unlikeTagLayout2 = findViewById(R.id.report_dialog_unlike_tag_layout2);
        unlikeTagText1 = (TextView) findViewById(R.id.report_dialog_unlike_tag_text1);
        unlikeTagText2 = (TextView) findViewById(R.id.report_dialog_unlike_tag_text2);
        unlikeTagImg1 = (ImageView) findViewById(R.id.report_dialog_unlike_tag_img1);
        unlikeTagImg2 = (ImageView) findViewById(R.id.report_dialog_unlike_tag_img2);
        unlikeContentLayout = findViewById(R.id.report_dialog_unlike_content_layout);
        unlikeContentImg = (ImageView) findViewById(R.id.report_dialog_unlike_content_img);
        unlikeSeenLayout = findViewById(R.id.report_dialog_unlike_seen_layout);
        unlikeSeenImg = (ImageView) findViewById(R.id.report_dialog_unlike_seen_img);

        // initView reads anchorView and the views found above, so it can only run at this point.
        if(!reportMode) {
            initView();
        }
        // Appearing panels animate over 150 ms, while disappearing ones take 0 ms, so the old
        // panel vanishes at once when the dialog switches panels.
        layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(LayoutTransition.APPEARING, 150L);
        layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 0L);
        parent.setLayoutTransition(layoutTransition);
        parent.setOnClickListener(this);
        bindClickListeners();
        updateUnlikeTags();
        // The unlike entry button is hidden in every mode.
        unlikeButton.setVisibility(View.GONE);
        // In report mode the report panel is shown straight away and the main menu and shield
        // panel are hidden.
        if(reportMode) {
            shieldLayout.setVisibility(View.GONE);
            dialogLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the floating panel next to anchorView. Sensitive videos get only a single unlike text
     * with an entry animation. Otherwise the shield panel gets the attention row plus up to three
     * reason rows: for a followed author, the attention row offers unfollow and tags fill
     * reasonText1 to reasonText3; otherwise tag 0 goes on the attention row and tags 1 and 2 on
     * reasonText1 and reasonText2. Each hidden 24 dp row is subtracted from the shield height.
     */
    private void initView() {
        if(sensitiveMode || video.sensitive) {
            unlikeText.setVisibility(View.VISIBLE);
            shieldLayout.setVisibility(View.GONE);
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) unlikeText.getLayoutParams();
            // The status bar height is subtracted because the window starts below the status bar
            // while getGlobalVisibleRect measures from the top of the screen.
            params.topMargin = rect.top - com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
            unlikeText.setLayoutParams(params);
            Animation anim = AnimationUtils.loadAnimation(KLMApplication.getInstance(), R.anim.sensitive_dialog_in);
            unlikeText.startAnimation(anim);
            // In this mode a tap on the text goes to ReportDialogConfirmClickListener instead of a
            // reason panel.
            unlikeText.setOnClickListener(new ReportDialogConfirmClickListener(this));
        } else {
            unlikeText.setVisibility(View.GONE);
            shieldLayout.setVisibility(View.VISIBLE);
            shieldLayout.setOnClickListener(new ReportDialogTrackClickListener(this));
            shieldConfirmText.setOnClickListener(new ReportDialogSubmitClickListener(this));
            reasonSeenWrapper.setOnClickListener(new ReportDialogOptionClickListener(this));
            reasonContentWrapper.setOnClickListener(new ReportDialogSecondaryClickListener(this));
            attentionWrapper.setOnClickListener(new ReportDialogThirdClickListener(this));
            reasonText1Wrapper.setOnClickListener(new ReportDialogReason1ClickListener(this));
            reasonText2Wrapper.setOnClickListener(new ReportDialogReason2ClickListener(this));
            reasonText3Wrapper.setOnClickListener(new ReportDialogReason3ClickListener(this));
            String tag = video.tag;
            boolean isFollow = video.getUser().isFollow;
            // With no tags, only the attention row can remain: it is kept as the unfollow option
            // for a followed author, and otherwise the middle row is hidden too.
            if(TextUtils.isEmpty(tag)) {
                reasonText1.setVisibility(View.GONE);
                reasonText1Wrapper.setVisibility(View.GONE);
                reasonBottomLayout.setVisibility(View.GONE);
                if(!isFollow) {
                    reasonMiddleLayout.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = shieldLayout.getLayoutParams();
                    // Two 24 dp rows are removed, so the panel is 48 dp shorter.
                    params.height -= SizeUtils.dp2px(24) * 2;
                    shieldLayout.setLayoutParams(params);
                } else {
                    reasonMiddleLayout.setVisibility(View.VISIBLE);
                    attentionText.setText("取消关注：" + video.getUser().nickName);
                    ViewGroup.LayoutParams params = shieldLayout.getLayoutParams();
                    params.height -= SizeUtils.dp2px(24);
                    shieldLayout.setLayoutParams(params);
                }
            } else {
                // As in updateUnlikeTags, a tag made only of commas splits to zero length and
                // reaches the else branch further down.
                tagReasons = tag.split(",");
                if (tagReasons.length > 0) {
                    if (tagReasons.length == 1) {
                        if(isFollow) {
                            attentionText.setText("取消关注：" + video.getUser().nickName);
                            reasonText1.setText("不想看：" + tagReasons[0]);
                        } else {
                            attentionText.setText("不想看：" + tagReasons[0]);
                            // INVISIBLE rather than GONE keeps the row's space, so the middle
                            // row's layout does not shift.
                            reasonText1.setVisibility(View.INVISIBLE);
                            reasonText1Wrapper.setVisibility(View.INVISIBLE);
                        }
                        reasonMiddleLayout.setVisibility(View.VISIBLE);
                        reasonBottomLayout.setVisibility(View.GONE);
                        ViewGroup.LayoutParams params = shieldLayout.getLayoutParams();
                        params.height -= SizeUtils.dp2px(24);
                        shieldLayout.setLayoutParams(params);
                    } else {
                        if (tagReasons.length == 2) {
                            reasonMiddleLayout.setVisibility(View.VISIBLE);
                            if(!isFollow) {
                                attentionText.setText("不想看：" + tagReasons[0]);
                                reasonBottomLayout.setVisibility(View.GONE);
                                reasonText1.setText("不想看：" + tagReasons[1]);
                                ViewGroup.LayoutParams params = shieldLayout.getLayoutParams();
                                params.height -= SizeUtils.dp2px(24);
                                shieldLayout.setLayoutParams(params);
                            } else {
                                attentionText.setText("取消关注：" + video.getUser().nickName);
                                reasonText1.setText("不想看：" + tagReasons[0]);
                                reasonBottomLayout.setVisibility(View.VISIBLE);
                                reasonText2.setText("不想看：" + tagReasons[1]);
                                // A followed author with two tags uses only reasonText1 and
                                // reasonText2; reasonText3 keeps its space but is hidden.
                                reasonText3.setVisibility(View.INVISIBLE);
                                reasonText3Wrapper.setVisibility(View.INVISIBLE);
                            }
                        } else if(tagReasons.length > 2){
                            reasonMiddleLayout.setVisibility(View.VISIBLE);
                            reasonBottomLayout.setVisibility(View.VISIBLE);
                            if(isFollow) {
                                attentionText.setText("取消关注：" + video.getUser().nickName);
                                reasonText1.setText("不想看：" + tagReasons[0]);
                                reasonText2.setText("不想看：" + tagReasons[1]);
                                reasonText3.setText("不想看：" + tagReasons[2]);
                            } else {
                                attentionText.setText("不想看：" + tagReasons[0]);
                                reasonText1.setText("不想看：" + tagReasons[1]);
                                reasonText2.setText("不想看：" + tagReasons[2]);
                                reasonText3.setVisibility(View.INVISIBLE);
                                reasonText3Wrapper.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } else {
                    // Zero tags after splitting are handled like an empty tag: 48 dp are removed
                    // without a follow and 24 dp with one.
                    if(!isFollow) {
                        reasonMiddleLayout.setVisibility(View.GONE);
                        reasonBottomLayout.setVisibility(View.GONE);
                        ViewGroup.LayoutParams params = shieldLayout.getLayoutParams();
                        params.height -= SizeUtils.dp2px(24) * 2;
                        shieldLayout.setLayoutParams(params);
                    } else {
                        reasonBottomLayout.setVisibility(View.GONE);
                        attentionText.setText("取消关注：" + video.getUser().nickName);
                        ViewGroup.LayoutParams params = shieldLayout.getLayoutParams();
                        params.height -= SizeUtils.dp2px(24);
                        shieldLayout.setLayoutParams(params);
                    }
                }
            }
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            // The panel needs 158 + 16 dp below the anchor's top. If that would pass the screen
            // height it opens upward; for example, with a 2000 px screen, 174 dp = 522 px and
            // rect.top = 1600, 2122 > 2000, so the topMargin becomes 1078.
            if(rect.top + SizeUtils.dp2px(158 + 16) > KLMApplication.screenHeight) {
                shieldLayout.setBackgroundResource(R.drawable.report_dialog_up);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) shieldLayout.getLayoutParams();
                params.topMargin = rect.top - SizeUtils.dp2px(158 + 16);
                Logger.debug("devlog", "rect.top = " + rect.top);
                shieldLayout.setLayoutParams(params);

                params = (ViewGroup.MarginLayoutParams) reasonTopLayout.getLayoutParams();
                // The upward background uses a 10 dp inner top margin, and the downward one below
                // uses 20 dp.
                params.topMargin = SizeUtils.dp2px(10);
                reasonTopLayout.setLayoutParams(params);
            } else {
                shieldLayout.setBackgroundResource(R.drawable.report_dialog);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) shieldLayout.getLayoutParams();
                params.topMargin = rect.top;
                Logger.debug("devlog", "rect.top = " + rect.top);
                shieldLayout.setLayoutParams(params);

                params = (ViewGroup.MarginLayoutParams) reasonTopLayout.getLayoutParams();
                params.topMargin = SizeUtils.dp2px(20);
                reasonTopLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * Static join point for onClick, built once when the class loads and reused for every click in
     * onClick.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Describes the public void onClick(View v) method of this class for the aspect runtime.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ReportDialog.java", ReportDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.widget.ReportDialog", "android.view.View",
                "v", "", "void"), 517);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the original throwable,
        // checked or not, propagates unchanged.
        throw (T) thrown;
    }

    /**
     * Hooks the hosting list implements. The dialog calls onMutePlay for mute, onNegativeCallBack
     * after feedback with at least one bean, and onQualitySwitch when the player is not in a
     * playback state; each gets the stored position.
     */
    public interface ReportDialogCallBack {
        void onMutePlay(View player, Video video, int position);
        void onNegativeCallBack(int position);
        void onQualitySwitch(View playerView, Video video, int position, int quality);
    }
}
