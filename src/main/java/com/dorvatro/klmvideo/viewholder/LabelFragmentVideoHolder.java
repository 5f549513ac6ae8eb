/*
 * Binds one video row in a label feed. initView looks up the row's views once and registers this
 * holder as the click listener for most of them. bindData fills the views from a Video and keeps
 * it in the video field and as the root view's tag. onClick routes clicks by view id: most cases
 * tag the view with the video or its user and forward to the OnRecyclerViewClickListener given at
 * construction, while the like layout is handled locally by toggleLike. Each click runs inside an
 * AspectJ join point whose analytics advice runs in a finally block, and bindData must run before
 * any click because onClick and toggleLike read video.
 */
package com.dorvatro.klmvideo.viewholder;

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
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LabelFragmentVideoHolder extends BaseViewHolder<Video> implements View.OnClickListener {

    /**
     * Static description of onClick's execution, built once in the static initializer and reused
     * to make the join point for each click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Package-private, like likeNumText and video, so classes in this package can reach it.
     */
    ImageView likeBtn;
    private View recommendTipsText;
    private KLMImageView titleIcon;
    private View shareBtn;
    private ImageView userImg;
    private KLMImageView payLogo;
    private View userLayout;
    private ImageView bigLikeAnimView;
    private KLMImageView previewImg;
    private LinearLayout payContainer;
    private FrameLayout container;
    private View previewLayout;
    private TextView userNameText;
    private TextView userDescText;
    private TextView payAuthorText;
    private TextView timeText;
    TextView likeNumText;
    private TextView commentCountText;
    private TextView userAttentionText;
    private TextView titleText;
    private View userContainer;
    private View userAttentionLayout;
    private KLMImageView userAttentionUserImg;
    private TextView durationText;
    private RTextView tribeText;
    private View userPgcIcon;
    private View userAttentionPgcIcon;

    private View shareWechat;
    private View shareWechatPyq;
    private View addCommentBtn;
    private KLMImageView addCommentImg;

    private ViewStub trafficStub;

    /**
     * Receives forwarded clicks; when null, forwarded clicks are dropped but like toggling still
     * works.
     */
    private OnRecyclerViewClickListener listener;
    /**
     * The Video from the latest bindData; onClick and toggleLike read and mutate it, so it is null
     * until the first bind.
     */
    Video video;

    private View dividerLine;

    static {
        initJoinPoints();
    }

    public LabelFragmentVideoHolder(View itemView, OnRecyclerViewClickListener itemClickListener) {
        super(itemView);
        listener = itemClickListener;
    }

    @Override
    public void initView() {
        getLayoutPosition();
        userAttentionPgcIcon = findViewById(R.id.user_attention_pgc_icon);
        titleIcon = (KLMImageView) findViewById(R.id.label_item_video_title_icon);

        shareWechat = findViewById(R.id.share_wechat);
        shareWechatPyq = findViewById(R.id.share_wechat_pyq);
        timeText = (TextView) findViewById(R.id.personal_video_item_time);
        userAttentionLayout = findViewById(R.id.user_attention_layout);
        userAttentionUserImg = (KLMImageView) findViewById(R.id.user_attention_user_img);
        userAttentionText = (TextView) findViewById(R.id.user_attention_text);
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
        container = (FrameLayout) findViewById(R.id.label_item_video_container);
        previewLayout = findViewById(R.id.list_item_preview_layout);

        durationText = (TextView) findViewById(R.id.attention_flow_child_item_duration_text);
        commentCountText = (TextView)findViewById(R.id.label_item_video_comment_count);
        dividerLine = findViewById(R.id.label_item_video_divider_line);

        userContainer = findViewById(R.id.label_item_video_user_container);
        trafficStub = (ViewStub)findViewById(R.id.label_item_video_traffic_stub);
        userLayout = findViewById(R.id.label_item_video_user_container);
        addCommentImg = (KLMImageView) findViewById(R.id.personal_video_item_add_comment_img);
        addCommentBtn = findViewById(R.id.personal_video_item_add_comment);
        // Every view registered here routes to onClick, which tells them apart by view id.
        addCommentBtn.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        titleText.setOnClickListener(this);
        tribeText = (RTextView)findViewById(R.id.personal_video_item_tribe);
        tribeText.setOnClickListener(this);
        userImg.setOnClickListener(this);
        previewLayout.setOnClickListener(this);
        previewImg.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        userContainer.setOnClickListener(this);
        userAttentionLayout.setOnClickListener(this);
        shareWechat.setOnClickListener(this);
        shareWechatPyq.setOnClickListener(this);
        userAttentionUserImg.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        payContainer.setOnClickListener(this);

        findViewById(R.id.label_item_video_play_btn).setOnClickListener(this);
        findViewById(R.id.label_item_video_more_btn).setOnClickListener(this);


        findViewById(R.id.label_item_video_like_layout).setOnClickListener(this);
        findViewById(R.id.label_item_video_favorite_layout).setOnClickListener(this);


        findViewById(R.id.label_item_video_blank_view).setOnClickListener(this);

        // Gives the video container the full screen width at 16:9. A 1080 px wide screen gives
        // 1080 * 9 / 16 = 607 px, because integer division drops the .5.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = KLMApplication.screenWidth;
        lp.height = lp.width * 9 / 16;
        container.setLayoutParams(lp);


    }

    @Override
    public void bindData(Video data, int position) {
        // The divider shows only when the item asks for it and is not the first row. Both branches
        // set visibility because a recycled row keeps the previous item's state.
        if (position != 0 && data.isShowTopDividerLine) {
            dividerLine.setVisibility(View.VISIBLE);
        }else{
            dividerLine.setVisibility(View.GONE);
        }
        // The traffic stub is hidden again on every bind.
        trafficStub.setVisibility(View.GONE);
        video = data;
        // Tagging the root view with the video lets listeners that receive rootView read the bound
        // item.
        rootView.setTag(video);
        Resources resources= KLMApplication.getInstance().getResources();
        //resoure drawable files to uri
        Uri uri = Uri.parse( "android.resource://" + resources.getResourcePackageName(R.drawable.head)+ "/" + resources.getResourceTypeName(R.drawable.head)+ "/" + resources.getResourceEntryName(R.drawable.head));
        // With no stored user photo, the add-comment avatar falls back to the bundled head
        // drawable through the URI built from its package, type and entry names.
        if (TextUtils.isEmpty(AccountManager.getUserPhoto())){
            addCommentImg.setImageURI(uri);
        }else{
            addCommentImg.setImageURI(AccountManager.getUserPhoto());
        }
        addCommentBtn.setVisibility(View.GONE);
        timeText.setText(CommonUtils.formatDayTimeShort(data.publishTime));

        boolean showUser = data.getUser().isShowUser;
        boolean isPersonMediaFragment = data.isPersonMediaFragment;
        // User views are reset to visible on each bind; the pay branch below may hide the
        // container again.
        userContainer.setVisibility(View.VISIBLE);
        userImg.setVisibility(View.VISIBLE);
        userNameText.setVisibility(View.VISIBLE);

        userAttentionLayout.setVisibility(View.GONE);

        userNameText.setText(data.getNewUserName());
        userImg.setImageURI(CommonUtils.uriParse(data.getNewUser().photo));
        previewImg.setImageURI(data.cover);

        titleText.setText(data.title);
        // A like count of zero or less shows an empty label instead of a number. For example, ln =
        // 5 shows formatCount("5").
        if (data.ln > 0) {
            likeNumText.setVisibility(View.VISIBLE);
            likeNumText.setText(CommonUtils.formatCount(String.valueOf(data.ln)));
        } else {
            likeNumText.setVisibility(View.VISIBLE);
            likeNumText.setText("");
        }
        // A comment count of zero likewise shows empty text; any other value goes through
        // formatCount.
        if (data.cn == 0) {
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText("");
        } else {
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText(CommonUtils.formatCount(String.valueOf(data.cn)));
        }

        // The container carries the default-quality play URL as its tag, so code holding only that
        // view can read it.
        container.setTag(data.getPlayUrlByDefaultQuality());



        // When logged out, the like flag is replaced by VideoManager's local record for this
        // videoId. When logged in, the flag already in data is kept.
        if (!AccountManager.isLogin()) {
            data.isLike = VideoManager.getInstance().isLiked(data.videoId);
        }

        // Liked rows use the selected icon and a fixed ARGB count color. Unliked rows use the
        // light_grey resource color, the same one toggleLike applies on unlike.
        if (data.isLike) {
            likeBtn.setImageResource(R.drawable.attention_icon_praise_select);
            likeNumText.setTextColor(0xFFFF5A5F);
        } else {
            likeBtn.setImageResource(R.drawable.attention_icon_praise_normal);
            likeNumText.setTextColor(getActivity().getResources().getColor(R.color.light_grey));

        }



        durationText.setText(CommonUtils.formatSeconds(data.duration));
        previewLayout.setVisibility(View.VISIBLE);
        if (data.isRecommend) {
            recommendTipsText.setVisibility(View.VISIBLE);
        } else {
            recommendTipsText.setVisibility(View.GONE);
        }
        // The tribe label appears only when clanInfo exists, matching the click case that forwards
        // tribe taps only then.
        if (data.clanInfo != null){
            tribeText.setVisibility(View.VISIBLE);
            tribeText.setText(data.clanInfo.name);

        }else{
            tribeText.setVisibility(View.GONE);

        }
        // The description line follows a priority. Hot-label items show the publish time; other
        // items show showTime when isShowTime is set. Otherwise the line is hidden, though its
        // text is still set to the user description.
        if (data.isHotLabel) {
            userDescText.setVisibility(View.VISIBLE);
            userDescText.setText(CommonUtils.formatDayTimeShort(data.publishTime));
        }else{
            if (!data.isShowTime) {
                userDescText.setVisibility(View.GONE);
                userDescText.setText(data.getUser().description);
            } else {
                userDescText.setVisibility(View.VISIBLE);
                userDescText.setText(CommonUtils.formatDayTimeShort(data.showTime));
            }
        }
        // Paid videos swap the user container for the pay container, which shows the original
        // author and shows a logo only when androidImage is non-empty.
        if (data.isPay()) {
            payContainer.setVisibility(View.VISIBLE);
            userContainer.setVisibility(View.GONE);
            payAuthorText.setText(data.videoPay.originalAuthor);
            if (!TextUtils.isEmpty(data.videoPay.androidImage)) {
                payLogo.setVisibility(View.VISIBLE);
                payLogo.setImageURI(data.videoPay.androidImage);
            } else {
                payLogo.setVisibility(View.GONE);
            }
        } else {
            payContainer.setVisibility(View.GONE);
            userContainer.setVisibility(View.VISIBLE);
        }


        // Both verify icons, in the user row and the attention row, follow the user's verify flag
        // together.
        if (data.getUser().isVerify()) {
            userAttentionPgcIcon.setVisibility(View.VISIBLE);
            userPgcIcon.setVisibility(View.VISIBLE);
        } else {
            userAttentionPgcIcon.setVisibility(View.GONE);
            userPgcIcon.setVisibility(View.GONE);
        }
        // The inline WeChat share buttons are hidden on each bind, leaving shareBtn as the visible
        // share entry.
        shareWechatPyq.setVisibility(View.GONE);
        shareWechat.setVisibility(View.GONE);
        shareBtn.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        try {
            // The join point pairs the static part with this holder and the clicked view for the
            // analytics advice in the finally block.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                switch (view.getId()) {
                    // This case tags the view with the video's user, not the video itself, before
                    // forwarding.
                    case R.id.user_attention_layout: {
                        if(listener != null) {
                            view.setTag(video.getUser());
                            listener.onRecyclerViewClick(view, rootView, getLayoutPosition());
                        }
                        break;
                    }
                    // These ids all forward with the bound video as the view tag; the receiver
                    // tells them apart by the view id.
                    case R.id.personal_video_item_add_comment:
                    case R.id.user_attention_user_img:
                    case R.id.label_item_video_user_name_text:
                    case R.id.label_item_video_user_layout:
                    case R.id.label_item_video_user_container:
                    case R.id.label_item_video_pay_container:
                    case R.id.label_item_video_title_text:
                    case R.id.list_item_preview_layout:
                    case R.id.label_item_video_user_img: {
                        if(listener != null) {
                            view.setTag(video);
                            listener.onRecyclerViewClick(view, rootView, getLayoutPosition());
                        }
                        break;
                    }
                    case R.id.label_item_video_preview_img:
                    case R.id.label_item_video_play_btn:
                    case R.id.label_item_video_more_btn:
                    case R.id.label_item_video_favorite_layout:
                    case R.id.label_item_video_blank_view:
                        if(listener != null) {
                            view.setTag(video);
                            listener.onRecyclerViewClick(view, rootView, getLayoutPosition());
                        }

                        break;
                    case R.id.label_item_video_share_btn:
                    case R.id.share_wechat_pyq:
                    case R.id.share_wechat: {
                        if(listener != null) {
                            view.setTag(this.video);
                            listener.onRecyclerViewClick(view, rootView, getLayoutPosition());
                        }
                        break;
                    }
                    // Like taps are throttled under the key label_fragment_like. A throttled tap
                    // returns early, but the finally block still reports it to the aspect.
                    case R.id.label_item_video_like_layout: {
                        if (CommonUtils.isThrottled("label_fragment_like", 640L)) {
                            return;
                        }
                        toggleLike(view);
                        break;
                    }
                    case R.id.personal_video_item_tribe: {
                        // Forwards only when clanInfo exists; this case then falls through to
                        // default, which just breaks.
                        if(listener != null && video.clanInfo != null) {
                            view.setTag(video);
                            listener.onRecyclerViewClick(view, rootView, getLayoutPosition());
                        }
                    }
                    default:
                        break;
                }
            } finally {
                // Runs on every path, including the early throttle return and any exception from
                // the listener.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable th) {
            // Rethrows the original throwable so callers see the listener's exception type rather
            // than a wrapper.
            throw rethrow(th);
        }
    }

    /**
     * The unlike path updates state, UI and VideoManager at once. The like path only sets isLike
     * and starts the animation, leaving the rest to the animation's end listener.
     */
    private void toggleLike(View view) {

        if (video.isLike) {
            video.isLike = false;
            likeBtn.setImageResource(R.drawable.attention_icon_praise_normal);

            // Decrements and clamps at zero: ln 1 becomes 0 and shows an empty label, while ln 0
            // also stays 0.
            video.ln--;
            if (video.ln < 0) {
                video.ln = 0;
            }
            if (video.ln == 0) {
                likeNumText.setText("");
            } else {
                likeNumText.setText(CommonUtils.formatCount(String.valueOf(video.ln)));
            }
            likeNumText.setTextColor(getActivity().getResources().getColor(R.color.light_grey));

            // The top fragment's class name is passed as the source of the unlike, so the fragment
            // stack must have a fragment on top here.
            VideoManager.getInstance().dislikeVideo(view.getContext(), video, null, FragmentStackManager.getInstance().peekTopFragment().getClass().getName());

            // Hands a deepClone of the updated video to the small-screen controller so it sees the
            // new like state.
            VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).setVideoInfo(video.deepClone());

            return;
        }
        // isLike flips before the animation starts, so a later tap, once past the throttle, takes
        // the unlike path.
        video.isLike = true;

        KLMApplication.getMainActivity().playLikeAnimation(likeBtn, bigLikeAnimView, new LikeAnimationEndListener3(this, view));
    }

    // Rethrows the aspect's checked exceptions unwrapped.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast lets a checked Throwable escape onClick, which declares none; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Builds the static join point once when the class loads; the source name and signature
     * strings are what the join point reports.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LabelFragmentVideoHolder.java", LabelFragmentVideoHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.LabelFragmentVideoHolder", "android.view.View", "v", "", "void"), 326);
    }

}
