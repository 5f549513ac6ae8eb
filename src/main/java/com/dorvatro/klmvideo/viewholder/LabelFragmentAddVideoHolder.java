/*
 * Binds one Video to a label-list row and routes taps on its parts back to a shared
 * OnRecyclerViewClickListener. initView looks up every child view once, registers this holder as
 * their click handler and sizes the video area to 16:9 of the screen width. bindData then fills
 * those views from the Video and keeps it in the video field, which onClick reads for later taps.
 * Most taps tag the clicked view with the video and forward it with the row's root view and
 * position. Only the like tap is handled here, by toggleLike, which updates the Video's like flag
 * and count in place and reports the change to VideoManager.
 */
package com.dorvatro.klmvideo.viewholder;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.base.widget.RTextView;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

/**
 * Holder used by a RecyclerView adapter through BaseViewHolder: initView must run before bindData,
 * since bindData writes to the views initView finds.
 */
public class LabelFragmentAddVideoHolder extends BaseViewHolder<Video> implements View.OnClickListener {
    /**
     * Receives every forwarded tap; it may be null, in which case forwarded taps are ignored.
     */
    private OnRecyclerViewClickListener clickListener;
    private KLMImageView addCommentImg;

    private View userContainer;
    private View dividerLine;
    private ViewStub trafficStub;
    private TextView payAuthorText;
    private KLMImageView payLogo;
    private TextView userNameText;
    /**
     * Package-private, unlike most sibling views, so code in this package holding the holder can
     * update the like count.
     */
    TextView likeNumText;
    private TextView commentCountText;
    private TextView timeText;
    private View attentionLayout;
    private TextView attentionText;
    private View attentionPgcIcon;
    private View userPgcIcon;
    private TextView userDescText;
    private LinearLayout payContainer;
    private View recommendTipsText;
    private View shareWechat;
    private View shareWechatPyq;
    private View shareBtn;
    /**
     * Package-private like likeNumText; this is the heart icon, not the clickable like layout
     * passed into toggleLike.
     */
    ImageView likeBtn;
    private ImageView bigLikeAnimView;
    private FrameLayout videoContainer;
    private View previewLayout;
    private View addCommentView;
    private RTextView tribeText;
    private KLMImageView attentionUserImg;
    private View userContainerClick;
    private View authorLayout;
    private View itemLayout;

    private KLMImageView previewImg;
    private TextView titleText;
    private KLMImageView titleIcon;
    private ImageView userImg;
    private TextView durationText;
    /**
     * Video from the last bindData call; onClick and toggleLike read and change this object, so it
     * must be bound before any tap arrives.
     */
    Video video;

    public LabelFragmentAddVideoHolder(View itemView, OnRecyclerViewClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
    }

    @Override
    public void initView() {
        // Read here but not used by the rest of initView.
        int position = getLayoutPosition();
        attentionPgcIcon = findViewById(R.id.user_attention_pgc_icon);
        titleIcon = (KLMImageView) findViewById(R.id.label_item_video_title_icon);
        shareWechat = findViewById(R.id.share_wechat);
        shareWechatPyq = findViewById(R.id.share_wechat_pyq);
        timeText = (TextView) findViewById(R.id.personal_video_item_time);

        attentionLayout = findViewById(R.id.user_attention_layout);
        attentionUserImg = (KLMImageView) findViewById(R.id.user_attention_user_img);
        attentionText = (TextView) findViewById(R.id.user_attention_text);

        userPgcIcon = findViewById(R.id.label_item_video_user_pgc_icon);
        userDescText = (TextView) findViewById(R.id.label_item_video_user_desc_text);

        payAuthorText = (TextView) findViewById(R.id.label_item_video_pay_author);
        payLogo = (KLMImageView) findViewById(R.id.label_item_video_pay_logo);
        payContainer = (LinearLayout) findViewById(R.id.label_item_video_pay_container);
        recommendTipsText = findViewById(R.id.label_item_recommend_tips_text);

        userImg = (ImageView) findViewById(R.id.label_item_video_user_img);

        likeBtn = (ImageView) findViewById(R.id.label_item_video_like_btn);
        shareBtn = findViewById(R.id.label_item_video_share_btn);

        bigLikeAnimView = (ImageView) findViewById(R.id.big_like_anim_view);

        previewImg = (KLMImageView) findViewById(R.id.label_item_video_preview_img);
        userNameText = (TextView) findViewById(R.id.label_item_video_user_name_text);
        likeNumText = (TextView) findViewById(R.id.label_item_video_like_num_text);
        titleText = (TextView) findViewById(R.id.label_item_video_title_text);
        videoContainer = (FrameLayout) findViewById(R.id.label_item_video_container);
        previewLayout = findViewById(R.id.list_item_preview_layout);
        durationText = (TextView) findViewById(R.id.attention_flow_child_item_duration_text);
        commentCountText = (TextView) findViewById(R.id.label_item_video_comment_count);
        dividerLine = findViewById(R.id.label_item_video_divider_line);
        userContainer = findViewById(R.id.label_item_video_user_container);
        trafficStub = (ViewStub) findViewById(R.id.label_item_video_traffic_stub);
        // Same view as userContainer, so it gets this holder as its click listener twice with no
        // added effect.
        userContainerClick = findViewById(R.id.label_item_video_user_container);
        authorLayout = findViewById(R.id.personal_video_item_author_layout);
        itemLayout  = findViewById(R.id.label_item_video_item_layout);
        userContainerClick.setOnClickListener(this);
        titleText.setOnClickListener(this);
        tribeText = (RTextView) findViewById(R.id.personal_video_item_tribe);
        addCommentImg = (KLMImageView) findViewById(R.id.personal_video_item_add_comment_img);
        addCommentView = findViewById(R.id.personal_video_item_add_comment);
        addCommentView.setOnClickListener(this);
        tribeText.setOnClickListener(this);
        authorLayout.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
        userImg.setOnClickListener(this);
        previewLayout.setOnClickListener(this);
        previewImg.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        userContainer.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        shareWechat.setOnClickListener(this);
        shareWechatPyq.setOnClickListener(this);

        attentionUserImg.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        payContainer.setOnClickListener(this);
        findViewById(R.id.label_item_video_play_btn_add).setOnClickListener(this);
        findViewById(R.id.label_item_video_more_btn).setOnClickListener(this);
        findViewById(R.id.label_item_video_like_layout).setOnClickListener(this);
        findViewById(R.id.label_item_video_favorite_layout).setOnClickListener(this);
        findViewById(R.id.label_item_video_blank_view).setOnClickListener(this);

        // Integer math truncates the height: on a 1080-pixel-wide screen, 1080 * 9 / 16 = 9720 /
        // 16 = 607.
        ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
        // 设置宽度
        lp.width = KLMApplication.screenWidth;
        // 设置高度 16 : 9
        lp.height = lp.width * 9 / 16;
        videoContainer.setLayoutParams(lp);

    }

    @Override
    public void bindData(Video data, int position) {

        // The first row never shows a divider, even when the data asks for one, so the list does
        // not open with a line above its top item.
        if (position != 0 && data.isShowTopDividerLine) {
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            dividerLine.setVisibility(View.GONE);
        }

        // Setting GONE on a ViewStub does not inflate its layout, so the traffic view stays
        // unbuilt here.
        trafficStub.setVisibility(View.GONE);

        video = data;
        // The root view carries the bound video, so the listener can read it from the rootView
        // argument of any forwarded tap.
        rootView.setTag(video);

        Resources resources = KLMApplication.getInstance().getResources();

        // Builds an android.resource URI for the bundled head drawable, used as the avatar when
        // the signed-in account has no photo.
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(R.drawable.head) + "/"
                + resources.getResourceTypeName(R.drawable.head) + "/"
                + resources.getResourceEntryName(R.drawable.head));

        if (TextUtils.isEmpty(AccountManager.getUserPhoto())){
            addCommentImg.setImageURI(uri);
        }else {
            addCommentImg.setImageURI(AccountManager.getUserPhoto());
        }
        // The add-comment view is always hidden after binding, although it still has a click
        // handler.
        addCommentView.setVisibility(View.GONE);
        timeText.setText(CommonUtils.formatDayTimeShort(video.publishTime));

        Logger.error("mUserNameTextView" + video.getNewUser().photo);
        // user
        if (data.getUser().isShowUser) {
            if (data.isPersonMediaFragment) {

            }
        }

        // These user views are set visible on every bind; the pay check further down then decides
        // the final visibility of userContainer.
        userContainer.setVisibility(View.VISIBLE);
        userImg.setVisibility(View.VISIBLE);
        userNameText.setVisibility(View.VISIBLE);
        userNameText.setText(data.getNewUserName());
        userImg.setImageURI(CommonUtils.uriParse(data.getNewUser().photo));


        attentionLayout.setVisibility(View.GONE);

        previewImg.setImageURI(video.cover);

        titleText.setText(video.title);

        // Both counts stay visible and show blank text at zero, so the icons keep their place;
        // e.g. ln = 0 shows "", while ln = 5 shows whatever formatCount makes of "5".
        if (video.ln > 0) {
            likeNumText.setVisibility(View.VISIBLE);
            likeNumText.setText(CommonUtils.formatCount(String.valueOf(video.ln)));
        } else {
            likeNumText.setVisibility(View.VISIBLE);
            likeNumText.setText("");
        }

        if (video.cn == 0) {
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText("");
        } else {
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText(CommonUtils.formatCount(String.valueOf(video.cn)));
        }

        // The default-quality play URL is stored on the container's tag so code holding the
        // container can read it.
        videoContainer.setTag(video.getPlayUrlByDefaultQuality());

        // When signed out, the like state comes from VideoManager's record for this videoId and
        // replaces the value in the Video before the icon is chosen.
        if (!AccountManager.isLogin()) {
            video.isLike = VideoManager.getInstance().isLiked(video.videoId);
        }

        // A liked video gets the selected heart and an opaque highlight color for its count;
        // otherwise the normal heart and the light_grey resource color.
        if (video.isLike) {
            likeBtn.setImageResource(R.drawable.attention_icon_praise_select);
            likeNumText.setTextColor(0xFFFF5A5F);
        } else {
            likeBtn.setImageResource(R.drawable.attention_icon_praise_normal);
            likeNumText.setTextColor(getActivity().getResources().getColor(R.color.light_grey));
        }

        durationText.setText(CommonUtils.formatSeconds(video.duration));

        previewLayout.setVisibility(View.VISIBLE);

        if (video.isRecommend) {
            recommendTipsText.setVisibility(View.VISIBLE);
        } else {
            recommendTipsText.setVisibility(View.GONE);
        }

        if(video.clanInfo != null) {
            tribeText.setVisibility(View.VISIBLE);
            tribeText.setText(video.clanInfo.name);
        }else {
            tribeText.setVisibility(View.GONE);
        }

        // userdes ,同时热门flag下显示时间，
        if (video.isHotLabel) {
            userDescText.setVisibility(View.VISIBLE);
            userDescText.setText(CommonUtils.formatDayTimeShort(video.publishTime));
        } else {
            if (video.isShowTime) {
                userDescText.setVisibility(View.VISIBLE);
                userDescText.setText(CommonUtils.formatDayTimeShort(video.showTime));
            } else {
                userDescText.setVisibility(View.GONE);
                userDescText.setText(video.getUser().description);
            }
        }

        // payContainer
        if (video.isPay()) {
            payContainer.setVisibility(View.VISIBLE);
            userContainer.setVisibility(View.GONE);
            payAuthorText.setText(video.videoPay.originalAuthor);
            if (!TextUtils.isEmpty(video.videoPay.androidImage)) {
                payLogo.setVisibility(View.VISIBLE);
                payLogo.setImageURI(video.videoPay.androidImage);
            } else {
                payLogo.setVisibility(View.GONE);
            }
        } else {
            payContainer.setVisibility(View.GONE);
            userContainer.setVisibility(View.VISIBLE);
        }

        // Verified users get both pgc badges, in the attention layout and in the user row, so the
        // two never disagree.
        if (video.getUser().isVerify()) {
            attentionPgcIcon.setVisibility(View.VISIBLE);
            userPgcIcon.setVisibility(View.VISIBLE);
        } else {
            attentionPgcIcon.setVisibility(View.GONE);
            userPgcIcon.setVisibility(View.GONE);
        }

        // The two direct share buttons are always hidden, leaving only the general share button.
        shareWechatPyq.setVisibility(View.GONE);
        shareWechat.setVisibility(View.GONE);
        shareBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Every branch except the like layout hands the tap to the listener with the clicked view
        // tagged; the receiver tells the branches apart by the view's id.
        switch (v.getId()) {
            case R.id.personal_video_item_add_comment:
            case R.id.share_wechat_pyq:
            case R.id.share_wechat:
            case R.id.personal_video_item_author_layout:
            case R.id.label_item_video_user_layout:
            case R.id.label_item_video_user_container:
            case R.id.label_item_video_item_layout:
            case R.id.label_item_video_user_img:
                if (clickListener != null) {
                    v.setTag(video);
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            // The attention layout tags the view with the video's user rather than the video
            // itself.
            case R.id.user_attention_layout:
                if (clickListener != null) {
                    v.setTag(video.getUser());
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.label_item_video_like_layout:
                // A like tap is dropped whenever CommonUtils.isThrottled reports the key throttled
                // for a 640 ms window, which keeps rapid taps from toggling the state back and
                // forth.
                if (CommonUtils.isThrottled("label_fragment_like", 640L)) {
                    break;
                }
                toggleLike(v);
                break;
            case R.id.personal_video_item_tribe:
                // The tribe tap is forwarded only when the video has clan info, the same case in
                // which bindData shows the tribe text.
                if(clickListener != null && video.clanInfo != null) {
                    v.setTag(video);
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.label_item_video_preview_img:
            case R.id.list_item_preview_layout:
            case R.id.label_item_video_title_text:
            case R.id.label_item_video_play_btn_add:
            case R.id.label_item_video_more_btn:
            case R.id.label_item_video_favorite_layout:
            case R.id.label_item_video_blank_view:
            case R.id.label_item_video_share_btn:
                if (clickListener != null) {
                    v.setTag(video);
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
            case R.id.label_item_video_user_name_text:
            case R.id.user_attention_user_img:
            case R.id.label_item_video_pay_container:
                if (clickListener != null) {
                    v.setTag(video);
                    clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
                break;
        }
    }

    /**
     * The likeBtn parameter is the tapped like layout and is used only for its Context;
     * this.likeBtn is the heart icon whose image changes.
     */
    private void toggleLike(View likeBtn) {
        if (video.isLike) {
            video.isLike = false;
            this.likeBtn.setImageResource(R.drawable.attention_icon_praise_normal);
            // The count is clamped so it never goes below zero: ln = 0 becomes -1 and is reset to
            // 0, which is then shown as blank text.
            video.ln--;
            if (video.ln < 0) {
                video.ln = 0;
            }
            int likeNum = video.ln;
            if (likeNum == 0) {
                likeNumText.setText("");
            } else {
                likeNumText.setText(CommonUtils.formatCount(String.valueOf(likeNum)));
            }
            likeNumText.setTextColor(getActivity().getResources().getColor(R.color.light_grey));
            // Reports the unlike to VideoManager, passing the class name of the fragment currently
            // on top of the FragmentStackManager stack.
            VideoManager.getInstance().dislikeVideo(likeBtn.getContext(), video, null, FragmentStackManager.getInstance().peekTopFragment().getClass().getName());

            // The small-screen player gets a deep clone of the updated video rather than this
            // holder's own object.
            VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).setVideoInfo(video.deepClone());
        } else {
            // Liking sets the flag at once, before the animation runs; the icon and count are not
            // changed here, and the callback receives this holder and the tapped view.
            video.isLike = true;
            KLMApplication.getMainActivity().playLikeAnimation(this.likeBtn, bigLikeAnimView, new VideoLikeAnimationEndCallback(this, likeBtn));
        }
    }
}
