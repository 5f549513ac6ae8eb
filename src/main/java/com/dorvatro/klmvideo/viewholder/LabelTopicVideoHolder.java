/*
 * Binds a Topic to a list row that shows a 16:9 preview, a hashtag-style title, a participation
 * count and a looping discuss animation, and routes the row's clicks to an
 * OnRecyclerViewClickListener. initView must run before bindData: it finds each view, makes this
 * holder their click handler and sizes the video area. bindData stores the topic and caches the
 * persisted string of discussed topic ids. onClick then tags the clicked view with the topic and
 * forwards it. For the preview, play, blank, more and animation areas it also calls
 * refreshDiscussCount, which raises the shown count once per topic and saves the id.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.widget.HomeLabelRecommendAttentionView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;

/**
 * LabelFragment 话题视频holder
 */
public class LabelTopicVideoHolder extends BaseViewHolder<Topic> implements View.OnClickListener {

    /**
     * Topic from the latest bindData. onClick tags views with it and refreshDiscussCount reads its
     * id and ptn, so both rely on a bind having happened first.
     */
    Topic topic;

    private View previewLayout;

    private KLMImageView previewImg;

    private KLMImageView titleIcon;

    private TextView titleText;

    private View informBtn;

    private View shareBtn;

    private TextView takeNumText;

    private ImageView likeBtn;

    private TextView linkTitleText;

    private View moreBtn;

    private View dividerLine;

    private View trafficLayout;

    private View muteLayout;

    private View shareWechat;

    private View shareWechatPyq;

    private View userAttentionLayout;

    private TextView userAttentionText;

    private TextView userNameText;

    private ImageView playBtn;

    private KLMImageView userAttentionUserImg;

    private TextView durationText;

    private ImageView bigLikeAnimView;

    private View attentionBtn;

    private View userLayout;

    private View userIcon;

    private ImageView userImg;

    private ImageView attentionImg;

    private View linkCheckBtn;

    private KLMImageView linkPreviewImg;

    private HomeLabelRecommendAttentionView attentionView;

    private View maskView;

    private View arrowBtn;

    private ImageView arrowImg;

    private TextView userDescText;

    private View userPgcIcon;

    private View recommendTipsText;

    private TextView commentCount;

    private TextView likeNumText;

    private KLMImageView trafficPreviewImg;

    private ImageView muteImg;

    private View muteText;

    private TextView linkDescText;

    private View linkLayout;

    private FrameLayout videoContainer;

    private View audioCommentTipsLayout;

    /**
     * Receiver of every forwarded click. Each forwarding branch in onClick checks it for null
     * before calling it.
     */
    OnRecyclerViewClickListener clickListener;

    private View audioCommentAnimationLayout;

    private LottieAnimationView audioCommentAnimationView;

    /**
     * Clicks are forwarded only through clickListener. When it is null, views still update locally
     * but nothing is forwarded.
     */
    public LabelTopicVideoHolder(View itemView, OnRecyclerViewItemClickListener listener, OnRecyclerViewClickListener clickListener) {
        super(itemView);

        this.clickListener = clickListener;
    }

    /**
     * Finds each child view and registers this holder on the preview, play, animation, share,
     * user, mute, attention, more and like/favorite/blank areas. A click from a registered view
     * whose id has no case in onClick reaches the default branch and does nothing.
     */
    @Override
    public void initView() {
        previewLayout = findViewById(R.id.list_item_preview_layout);
        previewImg = findViewById(R.id.label_item_video_preview_img);
        titleIcon = findViewById(R.id.label_item_video_title_icon);
        titleText = findViewById(R.id.label_item_video_title_text);
        userNameText = findViewById(R.id.label_item_video_user_name_text);
        userAttentionText = findViewById(R.id.user_attention_text);
        takeNumText = findViewById(R.id.label_item_topic_take_num);
        moreBtn = findViewById(R.id.label_item_video_more_btn);
        trafficLayout = findViewById(R.id.traffic_layout);
        muteLayout = findViewById(R.id.mute_layout);
        linkLayout = findViewById(R.id.label_item_link_layout);
        likeBtn = findViewById(R.id.label_item_video_like_btn);
        shareBtn = findViewById(R.id.label_item_video_share_btn);
        informBtn = findViewById(R.id.label_item_video_inform_btn);
        userIcon = findViewById(R.id.user_attention_pgc_icon);
        userLayout = findViewById(R.id.label_item_video_user_layout);
        attentionBtn = findViewById(R.id.label_item_video_attention_btn);
        shareWechat = findViewById(R.id.share_wechat);
        shareWechatPyq = findViewById(R.id.share_wechat_pyq);
        linkCheckBtn = findViewById(R.id.label_item_link_check_btn);
        maskView = findViewById(R.id.label_item_video_mask_view);
        dividerLine = findViewById(R.id.label_item_video_divider_line);
        arrowImg = (ImageView) findViewById(R.id.label_item_video_arrow_img);
        userDescText = findViewById(R.id.label_item_video_user_desc_text);
        recommendTipsText = findViewById(R.id.label_item_recommend_tips_text);
        likeNumText = findViewById(R.id.label_item_video_like_num_text);
        trafficPreviewImg = (KLMImageView) findViewById(R.id.traffic_preview_img);
        muteImg = (ImageView) findViewById(R.id.mute_img);
        muteText = findViewById(R.id.mute_text);
        linkTitleText = findViewById(R.id.label_item_link_title_text);
        linkDescText = findViewById(R.id.label_item_link_desc_text);
        linkPreviewImg = (KLMImageView) findViewById(R.id.label_item_link_preview_img);
        videoContainer = (FrameLayout) findViewById(R.id.label_item_video_container);
        durationText = findViewById(R.id.attention_flow_child_item_duration_text);
        commentCount = findViewById(R.id.label_item_video_comment_count);
        bigLikeAnimView = (ImageView) findViewById(R.id.big_like_anim_view);
        playBtn = findViewById(R.id.label_item_video_play_btn);
        attentionView = findViewById(R.id.home_label_recommend_attention_view);
        attentionImg = findViewById(R.id.label_item_video_attention_img);
        arrowBtn = findViewById(R.id.label_item_video_arrow_btn);
        audioCommentTipsLayout = findViewById(R.id.audio_comment_tips_layout);
        audioCommentAnimationLayout = findViewById(R.id.ll_audio_comment_animation_view);
        audioCommentAnimationView = findViewById(R.id.audio_comment_animation_view);
        userPgcIcon = findViewById(R.id.label_item_video_user_pgc_icon);
        userAttentionUserImg = (KLMImageView) findViewById(R.id.user_attention_user_img);
        userAttentionLayout = findViewById(R.id.user_attention_layout);
        userImg = (ImageView) findViewById(R.id.label_item_video_user_img);

        previewLayout.setOnClickListener(LabelTopicVideoHolder.this);
        previewImg.setOnClickListener(LabelTopicVideoHolder.this);
        playBtn.setOnClickListener(LabelTopicVideoHolder.this);
        audioCommentAnimationLayout.setOnClickListener(this);
        shareBtn.setOnClickListener(LabelTopicVideoHolder.this);
        informBtn.setOnClickListener(LabelTopicVideoHolder.this);
        userLayout.setOnClickListener(LabelTopicVideoHolder.this);
        attentionBtn.setOnClickListener(LabelTopicVideoHolder.this);
        muteLayout.setOnClickListener(LabelTopicVideoHolder.this);
        userAttentionLayout.setOnClickListener(LabelTopicVideoHolder.this);
        shareWechat.setOnClickListener(LabelTopicVideoHolder.this);
        shareWechatPyq.setOnClickListener(LabelTopicVideoHolder.this);
        moreBtn.setOnClickListener(LabelTopicVideoHolder.this);
        userNameText.setOnClickListener(LabelTopicVideoHolder.this);
        // These four clickable areas are looked up only to attach the listener.
        findViewById(R.id.label_item_video_like_layout).setOnClickListener(LabelTopicVideoHolder.this);
        findViewById(R.id.label_item_video_favorite_layout).setOnClickListener(LabelTopicVideoHolder.this);
        findViewById(R.id.label_item_video_blank_view).setOnClickListener(LabelTopicVideoHolder.this);
        findViewById(R.id.label_item_video_arrow_btn).setOnClickListener(LabelTopicVideoHolder.this);

        // Sizes the video area to the full screen width at 16:9, using integer division: a 1080 px
        // screen gives 1080 * 9 / 16 = 607 px. The mask, traffic and audio tips overlays get the
        // same params so they match the video area exactly.
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        params.width = KLMApplication.screenWidth;
        params.height = params.width * 9 / 16;
        videoContainer.setLayoutParams(params);
        maskView.setLayoutParams(params);
        trafficLayout.setLayoutParams(params);
        audioCommentTipsLayout.setLayoutParams(params);
    }

    /**
     * Sets every visibility explicitly on each bind, so a recycled row never keeps a state left by
     * an earlier topic.
     */
    @Override
    public void bindData(Topic bean, int position) {
        // The divider appears only on rows after the first, and only when the topic sets
        // isShowTopDividerLine. Row 0 never shows it.
        if (position != 0 && bean.isShowTopDividerLine) {
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            dividerLine.setVisibility(View.GONE);
        }

        topic = bean;
        // Tagging the root lets the click receiver read the topic from the rootView argument it is
        // passed.
        rootView.setTag(topic);

        userAttentionLayout.setVisibility(View.GONE);
        previewImg.setImageURI(topic.cover);
        trafficPreviewImg.setImageURI(topic.cover);

        if (!TextUtils.isEmpty(topic.yicon)) {
            titleIcon.setImageURI(topic.yicon);
        }
        titleText.setText("# " + bean.title + " #");
        userNameText.setText("看了吗话题");

        // Cached in a field so refreshDiscussCount can test and extend the same string without
        // reading preferences again.
        discussedTopics = SPUtils.getInstance().getString(KLM_DISCUSS_KEY);
        //如果用户已经参与过该话题 人数加一
        takeNumText.setText((discussedTopics.indexOf(topic.topicId) == -1 ?
                (CommonUtils.formatCount(String.valueOf(bean.ptn))) : CommonUtils.formatCount(
                        String.valueOf(bean.ptn + 1))) + "人");

        // The discuss animation is loaded from the named asset, set to repeat without end and
        // restarted on every bind.
        audioCommentAnimationView.setVisibility(View.VISIBLE);
        audioCommentAnimationView.setAnimation("anim_topic_discuss.json");
        audioCommentAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        audioCommentAnimationView.playAnimation();
        previewLayout.setVisibility(View.VISIBLE);
        attentionBtn.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        // A new listener object is made on every bind. The mask is hidden just below, and a GONE
        // view receives no clicks.
        maskView.setOnClickListener(new LabelTopicVideoClickListener(this));
        trafficLayout.setVisibility(View.GONE);
        muteLayout.setVisibility(View.GONE);
        // Both branches hide the mute text. Only the switch image follows the global mute flag,
        // even though the mute layout itself is hidden just above.
        if(KLMApplication.getInstance().isMute) {
            muteText.setVisibility(View.GONE);
            muteImg.setImageResource(R.drawable.switch_close);
        } else {
            muteText.setVisibility(View.GONE);
            muteImg.setImageResource(R.drawable.switch_open);
        }
        // All three share entry points are hidden on each bind for topic rows.
        shareWechatPyq.setVisibility(View.GONE);
        shareWechat.setVisibility(View.GONE);
        shareBtn.setVisibility(View.GONE);
    }

    /**
     * Only the first call for a topic changes anything: it shows ptn + 1 and persists the id. Once
     * the id is in discussedTopics, later calls skip the branch. It needs bindData first, since it
     * reads topic and the cached discussedTopics.
     */
    private void refreshDiscussCount(){
        if(TextUtils.isEmpty(discussedTopics)||discussedTopics.indexOf(topic.topicId)==-1){
            takeNumText.setText(CommonUtils.formatCount(String.valueOf(topic.ptn + 1)) + "人");
            // Ids are appended with no separator. discussedTopics is updated here too, so further
            // clicks before the next bind do not append the id again.
            discussedTopics = SPUtils.getInstance().getString(KLM_DISCUSS_KEY)+topic.topicId;
            SPUtils.getInstance().put(KLM_DISCUSS_KEY,discussedTopics);
        }
    }

    /**
     * Built once by the static initializer when the class loads, so it is set before any onClick
     * can run.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    @Override
    public void onClick(View v) {
        // The join point captures this holder and the clicked view. It is handed to the click
        // aspect in the finally block, so the hook runs even when a forwarded click throws.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, v);
        
        try {
        switch (v.getId()) {
            // These three areas, like the blank, more and animation cases below, refresh the
            // discuss count after forwarding, whether or not a listener is set.
            case R.id.list_item_preview_layout:
            case R.id.label_item_video_preview_img:
            case R.id.label_item_video_play_btn:
                v.setTag(topic);
                if (clickListener != null) {
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                refreshDiscussCount();
                break;
            // Tags the userLayout field instead of v. Only userLayout has this id, so both refer
            // to the same view.
            case R.id.label_item_video_user_layout:
                userLayout.setTag(topic);
                if (clickListener != null) {
                    clickListener.onRecyclerViewClick(userLayout, rootView, getLayoutPosition());
                }
                break;
            // Unlike the preview branch, this branch and the share_wechat branches set the tag
            // only when a listener exists.
            case R.id.label_item_video_user_name_text:
                if (clickListener != null) {
                    v.setTag(topic);
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.label_item_video_more_btn:
                if (clickListener != null) {
                    v.setTag(topic);
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                refreshDiscussCount();
                break;
            case R.id.user_attention_user_img:
                if (clickListener != null) {
                    v.setTag(topic);
                }
                break;
            case R.id.label_item_video_favorite_layout:
                v.setTag(topic);
                if (clickListener != null) {
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.label_item_video_inform_btn:
                v.setTag(topic);
                if (clickListener != null) {
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.label_item_video_share_btn:
                v.setTag(topic);
                if (clickListener != null) {
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.label_item_video_blank_view:
                v.setTag(topic);
                if (clickListener != null) {
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                refreshDiscussCount();
                break;
            case R.id.share_wechat:
                if (clickListener != null) {
                    v.setTag(topic);
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.share_wechat_pyq:
                if (clickListener != null) {
                    v.setTag(topic);
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.ll_audio_comment_animation_view:
                v.setTag(topic);
                if (clickListener != null) {
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                refreshDiscussCount();
                break;
            default:
                break;
        }
        } finally {
            // Runs for every click, including ids that fall to the default branch.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }


    /**
     * Creates the onClick static part once for the class. Each onClick call pairs it with the live
     * holder and the clicked view.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LabelFragmentTopicVideoHolder.java", LabelTopicVideoHolder.class);

        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.dorvatro.klmvideo.ui.viewHolder.LabelFragmentTopicVideoHolder",
                "android.view.View", "v", "", "void"), 261);
    }

    static {
        initJoinPoints();
    }

    /**
     * Concatenated discussed topic ids, as read from or written to preferences under
     * KLM_DISCUSS_KEY. It is null until the first bindData.
     */
    private String discussedTopics;

    /**
     * One preference key for every instance, so a topic discussed from one row also counts as
     * discussed when another row shows it.
     */
    private final static String KLM_DISCUSS_KEY = "klm_topic_user_discuss";
}
