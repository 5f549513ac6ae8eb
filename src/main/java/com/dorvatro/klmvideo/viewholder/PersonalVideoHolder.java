/*
 * Shows one Video in a personal center list as a card with author, tribe, time, title, a preview
 * sized by orientation, and like and comment counts, and lets the user toggle a like from the
 * card. initView must run first to find the views and register this holder as their click handler.
 * bindData then stores the video, fills every field and tags the root with it. onClick tags the
 * clicked view with that video and forwards it to the OnRecyclerViewClickListener. The like button
 * is the exception: doLike updates it locally and through VideoManager.
 */
package com.dorvatro.klmvideo.viewholder;

import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.base.widget.RTextView;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.AttentionFragment;
import com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;

/**
 * 个人中心视频ViewHolder
 */
public class PersonalVideoHolder extends BaseViewHolder<Video> implements View.OnClickListener {

    private View topDividerLine;

    private KLMImageView headImg;

    private ImageView verifyIcon;

    private TextView userNameText;

    private RTextView tribeText;

    private TextView timeText;
    private View moreBtn;

    private TextView titleText;

    private KLMImageView previewImg;

    private TextView durationText;

    private RTextView likeText;

    private TextView commentText;

    private KLMImageView addCommentImg;

    /**
     * Set in bindData. onClick and doLike read it, and doLike changes its isLike and ln in place.
     */
    private Video video;

    private OnRecyclerViewClickListener clickListener;

    /**
     * With a null clickListener the holder still binds and toggles likes, but no other click is forwarded.
     */
    public PersonalVideoHolder(View itemView, OnRecyclerViewClickListener clickListener) {
        super(itemView);
            this.clickListener = clickListener;
    }

    /**
     * Registers this holder on nine views. The share button and the preview layout are looked up
     * only to attach it and have no field.
     */
    @Override
    public void initView() {
        topDividerLine = findViewById(R.id.personal_video_item_top_divider_line);
        headImg = findViewById(R.id.personal_video_item_head);
        verifyIcon = findViewById(R.id.personal_video_item_head_v);
        userNameText = findViewById(R.id.personal_video_item_author);
        timeText = findViewById(R.id.personal_video_item_time);
        moreBtn = findViewById(R.id.personal_video_item_more);
        titleText = findViewById(R.id.personal_video_item_title);
        previewImg = findViewById(R.id.personal_video_item_preview);
        durationText = findViewById(R.id.personal_video_item_duration);
        likeText = findViewById(R.id.personal_video_item_zan);
        commentText = findViewById(R.id.personal_video_item_comment);
        tribeText = findViewById(R.id.personal_video_item_tribe);
        addCommentImg = findViewById(R.id.personal_video_item_add_comment_img);

        tribeText.setOnClickListener(this);
        findViewById(R.id.personal_video_item_share).setOnClickListener(this);
        findViewById(R.id.list_item_preview_layout).setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        likeText.setOnClickListener(this);
        commentText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        headImg.setOnClickListener(this);
        userNameText.setOnClickListener(this);
    }

    @Override
    public void bindData(Video data, int position) {
        // Uses the holder's current layout position rather than the position argument. Only the
        // first row hides the top divider.
        if (getLayoutPosition() == 0) {
            topDividerLine.setVisibility(View.GONE);
        } else {
            topDividerLine.setVisibility(View.VISIBLE);
        }

        // 横屏视频
        if (data.videoType == 1) {
            // Landscape preview is screen width minus SizeUtils.dp2px(12) on each side, at 16:9. A
            // width of 1000 px gives a height of 562.
            ViewGroup.LayoutParams params = previewImg.getLayoutParams();
            params.width = KLMApplication.screenWidth - SizeUtils.dp2px(12)*2;
            params.height = params.width * 9 / 16;
            previewImg.setLayoutParams(params);
        // 竖屏视频
        } else if (data.videoType == 2) {
            ViewGroup.LayoutParams params = previewImg.getLayoutParams();
            params.width =  SizeUtils.dp2px(270);
            params.height = SizeUtils.dp2px(480);
            previewImg.setLayoutParams(params);
        }

        Resources resources = KLMApplication.getInstance().getResources();
        String headResource =
                "android.resource://" + resources.getResourcePackageName(R.drawable.head) + "/" +
                        resources.getResourceTypeName(R.drawable.head) + "/" +
                        resources.getResourceEntryName(R.drawable.head);

        Uri headUri = Uri.parse(headResource);
        if (TextUtils.isEmpty(AccountManager.getUserPhoto()))
            addCommentImg.setImageURI(headUri);
        else
            addCommentImg.setImageURI(AccountManager.getUserPhoto());

        video = data;

        // getUser() must return non-null here, since photo, verification, nickname and id are all
        // read from it below.
        User user = data.getUser();
        headImg.setImageURI(user.photo);
        if (user.isVerify()) {
            verifyIcon.setVisibility(View.VISIBLE);
        } else {
            verifyIcon.setVisibility(View.GONE);
        }

        if (video.clanInfo != null) {
            tribeText.setVisibility(View.VISIBLE);
            tribeText.setText(video.clanInfo.name);
        } else {
            tribeText.setVisibility(View.GONE);
        }

        userNameText.setText(user.nickName);
        timeText.setText(CommonUtils.formatDayTimeShort(video.publishTime));
        titleText.setText(data.title);
        previewImg.setImageURI(data.cover);

        // For a logged-out user, VideoManager's local like record replaces the bean's flag before
        // the icon and color are chosen.
        if (!AccountManager.isLogin()) {
            data.isLike = VideoManager.getInstance().isLiked(data.videoId);
        }

        durationText.setText(CommonUtils.formatSeconds(data.duration));
        // When formatCount yields empty text, the label shows a word instead of a number. The like
        // count below does the same.
        commentText.setText(CommonUtils.formatCount(data.cn + ""));
        if(commentText.getText().equals("")){
            commentText.setText("评论");
        }
        likeText.setText(CommonUtils.formatCount(data.ln + ""));
        if(likeText.getText().equals("")){
            likeText.setText("点赞");
        }
        likeText.setIconDrawable(ContextCompat.getDrawable(likeText.getContext(),
                data.isLike ? R.drawable.attention_icon_praise_select : R.drawable.attention_icon_praise_normal));
        likeText.setTextColor(getActivity().getResources().getColor(data.isLike ? R.color.attention_follow : R.color.light_grey));

        //更多按钮
        Fragment peekTopFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (peekTopFragment instanceof PersonalCenterFragment) {
            PersonalCenterFragment centerFragment = (PersonalCenterFragment) peekTopFragment;
            //当前是个人中心自己页面
            if (centerFragment.getCurrentPosition() == 0 && AccountManager.isLogin() && AccountManager.getUserId().equals(user.id)) {
                //更多按钮隐藏
                moreBtn.setVisibility(View.GONE);
            } else {
                //更多按钮显示
                moreBtn.setVisibility(View.VISIBLE);
            }
        }

        // Tagging the root lets the listener read the video from the rootView argument it
        // receives.
        rootView.setTag(video);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    @Override
    public void onClick(View v) {
        // The join point is passed to the click aspect in the finally block, so the hook runs for
        // every click, including unhandled ids.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, v);
        
        try {
            switch (v.getId()) {
                case R.id.personal_video_item_head:
                case R.id.personal_video_item_author:
                    if (clickListener != null) {
                        v.setTag(video);
                        clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                    }
                    break;
                // Forwarded only when the video has a tribe. This matches bindData, which hides
                // the tribe label in that case.
                case R.id.personal_video_item_tribe:
                    if (clickListener != null && video.clanInfo != null) {
                        v.setTag(video);
                        clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                    }
                    break;
                case R.id.personal_video_item_title:
                case R.id.personal_video_item_more:
                case R.id.personal_video_item_comment:
                case R.id.list_item_preview_layout:
                case R.id.personal_video_item_share:
                    if (clickListener != null) {
                        v.setTag(video);
                        clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                    }
                    break;
                // The like button is handled here without the listener, so it works even when
                // clickListener is null.
                case R.id.personal_video_item_zan:
                    doLike(v);
                    break;
                default:
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    /**
     * Flips isLike and updates the icon, color and count on screen at once, then hands the change
     * to VideoManager. Both calls pass AttentionFragment's class name and a null third argument.
     */
    private void doLike(final View v) {
        if (video.isLike) {
            video.isLike = false;
            likeText.setIconDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.attention_icon_praise_normal));
            // Clamped so that unliking when the count is already 0 shows 0: 0 - 1 = -1 is reset to
            // 0.
            video.ln--;
            if (video.ln < 0) {
                video.ln = 0;
            }
            likeText.setText(CommonUtils.formatCount(String.valueOf(video.ln)));
            if(likeText.getText().equals("")){
                likeText.setText("点赞");
            }
            likeText.setTextColor(getActivity().getResources().getColor(R.color.light_grey));

            VideoManager.getInstance().dislikeVideo(v.getContext(), video, null, AttentionFragment.class.getName());
        } else {
            video.isLike = true;
            likeText.setIconDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.attention_icon_praise_select));
            video.ln++; //点赞数+1
            likeText.setText(CommonUtils.formatCount(String.valueOf(video.ln)));
            likeText.setTextColor(getActivity().getResources().getColor(R.color.attention_follow));
            // Only a like is tracked as a LIKE_BTN analytics event. Unliking sends none.
            KlmEventManager.trackVideoButtonClickWithExt(video, KlmEventManager.buildTypeParams(false),
                    KlmEventManager.ButtonType.LIKE_BTN);

            VideoManager.getInstance().likeVideo(v.getContext(), video, null, AttentionFragment.class.getName());
        }
    }

    /**
     * Creates the static part once when the class loads. Every onClick pairs it with the live
     * holder and the clicked view.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PersonalVideoViewHolder.java", PersonalVideoHolder.class);

        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.PersonalVideoViewHolder", "android.view.View", "v", "", "void"), 160);
    }

    static {
        initJoinPoints();
    }
}
