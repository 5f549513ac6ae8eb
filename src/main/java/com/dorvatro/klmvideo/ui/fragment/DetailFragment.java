/*
 * Drives the video detail page: a fragment that places the shared small-screen player above a
 * RecyclerView whose backing list mData holds header rows (related links, title, podcaster),
 * recommended-video rows, hot and regular comment rows, and a footer or empty placeholder.
 * initData picks a start-up path from mFrom and the arguments bundle. setupVideo and addVideoItems
 * build the header, while network loaders report back through helper callback classes into
 * package-private methods such as onCommentListLoaded, addCommentItem and addRecommendVideos.
 * Reply target, main comment id, reply mode, emoji panel and keyboard flags are shared by click
 * handlers and keyboard callbacks, and drafts live in KLMApplication.hashMap. A receiver
 * registered in createContentView and unregistered in onDestroy keeps follow, like, collect and
 * comment state in step with other pages.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.KLMActivityLifecycleManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.item.DetailCommentItemInfo;
import com.dorvatro.klmvideo.item.DetailCommentNullItemInfo;
import com.dorvatro.klmvideo.item.DetailCommentPodcastItemInfo;
import com.dorvatro.klmvideo.item.DetailCommentTitleItemInfo;
import com.dorvatro.klmvideo.item.DetailRecommendVideoItemInfo;
import com.dorvatro.klmvideo.item.DetailRelatedItemInfo;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.AccusationCommentRequest;
import com.dorvatro.klmvideo.request.AddCommentLikeRequest;
import com.dorvatro.klmvideo.request.AddCommentRequest;
import com.dorvatro.klmvideo.request.CommentListRequest;
import com.dorvatro.klmvideo.request.DeleteCommentNetBean;
import com.dorvatro.klmvideo.request.DetailRecommendVideoNetBean;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.DetailCommentPodcastModel;
import com.dorvatro.klmvideo.resultbean.DetailCommentTitleModel;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.speech.AudioPlayer;
import com.dorvatro.klmvideo.speech.SpeechManager;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.adapter.CommentAdapter;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconGridFragment;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconsFragment;
import com.dorvatro.klmvideo.video.DetailCommentLayout;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.KeyboardLayout;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.AudioTipsView;
import com.dorvatro.klmvideo.widget.CommentDetailView;
import com.dorvatro.klmvideo.widget.DetailMainView;
import com.dorvatro.klmvideo.widget.HomeLabelRecommendAttentionView;
import com.dorvatro.klmvideo.widget.SharePopupWindow;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconEditText;
import com.dorvatro.klmvideo.widget.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The class implements many listener interfaces so that one instance receives clicks from its own
 * views, from adapter rows, from the shared small- and full-screen player controllers, from the
 * emoji panel and from the comment detail view. onClick and onRecyclerViewClick dispatch on view
 * id. Switching to another video (a recommended row, onComplete, onRecommendVideoPlay) resets
 * counters, clears mData and reruns initData on the same instance rather than opening a new
 * fragment.
 */
@SwipeBack(enable = true)
public class DetailFragment extends KLMBaseFragment implements DetailCommentLayout.AnimationListener,
        View.OnTouchListener, View.OnClickListener, KeyboardLayout.KeyboardLayoutListener,
        SmallScreenControllerView.BackPressedListener, OnRecyclerViewItemClickListener,
        SmallScreenControllerView.OnFullScreenCallBack, OnRecyclerViewItemLongClickListener,
        OnRecyclerViewClickListener, SmallScreenControllerView.OnPlaybackCompletedListener,
        FullScreenControllerView.OnRecommendVideoPlayListener, DetailMainView.OnDetailMainViewAnimationListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener,
        SharePopupWindow.SharePopupWindowCallBack, View.OnLongClickListener, CommentDetailView.CommentCallBack {

    /**
     * Values stored in mFrom through setFrom and read by setupCommentLayout and initData.
     * FROM_VIDEO_LIST and FROM_LIKE_HISTORY make the comment layout animate out of the anchor
     * view. FROM_LIKE_HISTORY and FROM_MAIN_INTENT load the video by id from the arguments. Every
     * other value, including the -1 written after switching videos, takes the path that expects
     * currentVideo to be set already.
     */
    public static final int FROM_VIDEO_LIST = 1;
    public static final int FROM_MAIN_INTENT = 2;
    public static final int FROM_LIKE_HISTORY = 3;

    /**
     * Argument keys read by initData. BUNDLE_KEY_GO_COMMENT is rewritten to false whenever the
     * page switches to another video, so the new video's list starts at the top. BUNDLE_SHOW_SOFT
     * makes initData click editLayout, which opens the text input at once.
     */
    public static final String BUNDLE_KEY_VIDEO_ID = "bundle_key_video_id";
    public static final String BUNDLE_KEY_GO_COMMENT = "bundle_key_go_comment";
    public static final String BUNDLE_KEY_POSITION = "bundle_key_position";
    public static final String BUNDLE_SHOW_SOFT = "bundle_show_SOFT";

    private DetailCommentLayout detailCommentLayout;
    private DetailMainView detailMainView;
    EndlessRecyclerView mRecyclerView;
    private CommentAdapter mAdapter;
    private View mAnchorView;
    View podcastView;
    private View userPgcIconView;
    View editLayout;
    EmojiconEditText commentEditText;
    private View shareBtn;
    TextView sendBtn;
    ImageView collectBtn;
    LinearLayout realEditLayout;
    private View noVideoLayout;
    private View noVideoBackImg;
    private View commentBtn;
    private TextView errorText;
    private TextView commentCountText;
    private TextView userNameText;
    private TextView attentionCountText;
    private KLMImageView userIconImg;
    private ImageView userAttentionBtn;
    private KLMImageView trafficPreviewImg;
    private ViewGroup videoContainer;
    View trafficLayout;
    private ImageView emojiIconImg;
    private KeyboardLayout keyboardLayout;
    FrameLayout emojiFrameLayout;
    private EmojiconsFragment emojiconsFragment;
    private SharePopupWindow sharePopupWindow;
    PopupWindow commentPopupWindow;
    ImageView recommendToggleView;
    public View recommendUserLayout;
    private HomeLabelRecommendAttentionView recommendUserView;
    private View wordInputTipsLayout;
    private AnimationDrawable currentVoiceAnim;
    private ImageView audioIconBottom;
    View keyboardAudioIcon;
    private ImageView currentVoiceIcon;
    TextView audioSendBtn;
    AudioTipsView audioTipsView;
    CommentDetailView commentDetailView;

    /**
     * mPosition is the row index in the list that opened this page; it goes to the small
     * controller and is reported through onDetailBackPressed. It is reset to -1 once the page
     * switches videos.
     */
    private int mFrom;
    private int mPosition;
    /**
     * Page number sent with CommentListRequest. onCommentListLoaded treats page 1 specially (hot
     * comments, pinned comment, empty placeholder, initial scroll). Each video switch sets it back
     * to 1.
     */
    int pageIndex = 1;
    /**
     * Total comment count kept as a decimal string and parsed with Integer.parseInt whenever a
     * comment is added or removed. The audio paths and closePage treat an empty value as zero.
     * Video switches set it to empty until bindVideoInfo or a comment page fills it again.
     */
    String totalCommentCount;
    /**
     * Id of the video shown. Besides keying requests, it is the draft key in
     * KLMApplication.hashMap for a top-level comment, when getCurrentCommentId returns empty.
     */
    String videoId = "";
    /**
     * Id of the top-level comment under which addCommentItem inserts a text reply in reply mode;
     * empty when the input is for a new top-level comment.
     */
    String mainCommentId = "";
    /**
     * commentId of the last regular comment on the most recently loaded page, sent as the cursor
     * in CommentListRequest.
     */
    private String lastCommentId = "";
    private String currentCommentId = "";
    /**
     * Comment the user is replying to. postComment sends its id as replyId, and
     * getCurrentCommentId uses that id as the draft key while isReplyMode is set.
     */
    CommentListResultBean.Data.Comment replyTargetComment;
    /**
     * Set together with pinnedComment through setComment. On the first comment page pinnedComment
     * is placed after the hot block. When replyParentComment is also set, the comment detail view
     * opens for the pinned comment.
     */
    private CommentListResultBean.Data.Comment replyParentComment;
    private CommentListResultBean.Data.Comment pinnedComment;
    Video currentVideo;
    /**
     * Video handed to the full-screen controller in onFullScreen and played by
     * onRecommendVideoPlay.
     */
    private Video recommendVideo;
    private Dialog unfollowDialog;
    /**
     * isEmojiPanelShown tells the keyboard-close handler that the keyboard is being swapped for
     * the emoji panel, so the input must stay expanded. isLoginPending is set when an unlogged
     * user tries to send, so the close handler keeps the typed text.
     */
    boolean isEmojiPanelShown;
    boolean isLoginPending;
    boolean isRefreshPending;
    boolean isFollowLoginPending;
    boolean isWaitingLogin;
    /**
     * Last keyboard height reported by KeyboardLayout. The emoji panel is resized only when a new
     * height differs from this value.
     */
    private int keyboardHeight;
    int lastScrollPosition;
    boolean isReplyMode;
    /**
     * Set on the first keyboard-open event and cleared on close, so repeated open callbacks are
     * ignored and the collapse logic runs once per close.
     */
    boolean isKeyboardActive;
    private boolean goToComment;
    boolean isRecommendToggleOpen;
    boolean isShowRecommendToggle;
    private boolean isPageHidden;
    /**
     * Keeps onResume from re-attaching and replaying the small screen on the first resume after
     * the view is created, when initData or onAnimationEnd already handle the player.
     */
    private boolean isFirstResume = true;
    private boolean isLongPressed;
    private DetailBackListener backListener;
    private boolean isAudioMode;
    private boolean isAudioPlaying;
    AudioUploadResultBean pendingAudioUpload;
    /**
     * Number of recommended-video rows added, capped at 10 by addRecommendVideos. The comment
     * button adds it to the header-row count to find the first row below them.
     */
    private int recommendCount;
    /**
     * Hot comments shown on page 1. Its size pushes a new top-level text comment below the hot
     * block in addCommentItem.
     */
    private List<CommentListResultBean.Data.Comment> hotComments = new ArrayList<>();
    List<AdapterItem> mData = new ArrayList<>();
    private boolean isFirstRecommendShow = true;
    /**
     * While true, emoji input and backspace go to the comment detail view's edit text instead of
     * commentEditText.
     */
    private boolean isCommentDetailShown;
    BroadcastReceiver mReceiver = new DetailBroadcastReceiver(this);

    /**
     * Sets up the library's immersive bar for the host activity with its keyboard handling on and
     * its KitKat navigation-bar tint off.
     */
    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(activity);
        immersionBar
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Recomputes the player size only when the finished animation belonged to a different video
     * than the one now current, as happens after switching videos. A null on either side skips it.
     */
    @Override
    public void onDetailMainViewAnimationEnd(Video currentVideo) {
        if (currentVideo == null || this.currentVideo == null) return;
        if (!currentVideo.videoId.equals(this.currentVideo.videoId)) {
            updateVideoRatio();
        }
    }

    /**
     * Must be called before the view is created, because onViewCreated runs setupCommentLayout and
     * initData, which both read mFrom.
     */
    public void setFrom(int from) {
        this.mFrom = from;
    }

    public void setRecyclerViewCanScroll(boolean isCanScroll) {
        mRecyclerView.setCanScroll(isCanScroll);
    }

    public void setIsShowStopTips(boolean isShowStopTips) {
        audioTipsView.setIsShowStopTips(isShowStopTips);
    }

    public void setIsLongPressed(boolean isLongPressed) {
        this.isLongPressed = isLongPressed;
    }

    public boolean getIsLongPressed() {
        return isLongPressed;
    }

    /**
     * Receives refresh from closePage with the final like and comment state, and
     * onDetailBackPressed from onUnInterest with mPosition.
     */
    public void setBackListener(DetailBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * isFirstResume is reset because the view, and the player setup that goes with it, is being
     * built again. The receiver registered here is the one onDestroy unregisters.
     */
    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
        isFirstResume = true;
        rootView = inflater.inflate(R.layout.detail_fragment, container, false);
        // The filter mixes the app's own actions for follow, like, collect, login and comment
        // changes with the system connectivity change, so the receiver also hears network
        // switches.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_login_success");
        filter.addAction("attention_person_added");
        filter.addAction("attention_person_removed");
        filter.addAction("like_state_added");
        filter.addAction("like_state_removed");
        filter.addAction("collect_state_added");
        filter.addAction("collect_state_removed");
        filter.addAction("broadcast_action_remove_reply_comment");
        filter.addAction("broadcast_action_send_reply_comment");
        filter.addAction("broadcast_action_remove_comment");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        activity.registerReceiver(mReceiver, filter);
        View view = rootView;
        adjustView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard stays hidden when the page opens, and the window resizes rather than being
        // covered when it appears. That resizing is what lets the keyboard layout report a height
        // change.
        activity.getWindow().setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE));
        // Order matters: bindListeners and setupCommentLayout dereference views that initViews
        // looks up, and initData fills the adapter that initViews creates.
        initViews(view);
        bindListeners(view);
        setupCommentLayout();
        initData();
    }

    /**
     * Binds this fragment as the click and touch target of the fixed views. Load-more, the
     * transparent mask touch, child attach and scroll events go to separate helper classes that
     * take this fragment.
     */
    private void bindListeners(final View view) {
        detailMainView.setOnDetailMainViewAnimationListener(this);
        podcastView.setOnClickListener(this);
        userIconImg.setOnClickListener(this);
        userAttentionBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        detailCommentLayout.setOnTouchListener(this);
        editLayout.setOnClickListener(this);
        commentEditText.setOnClickListener(this);
        keyboardLayout.setKeyboardListener(this);
        shareBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        noVideoBackImg.setOnClickListener(this);
        mRecyclerView.setOnLoadMoreListener(new DetailLoadMoreListener(this));
        view.findViewById(R.id.detail_transparent_mask_view).setOnTouchListener(new DetailTouchListener(this));
        mRecyclerView.addOnChildAttachStateChangeListener(new VideoAttachStateListener(this));
        mRecyclerView.addOnScrollListener(new DetailScrollListener(this));
    }

    /**
     * The emoji fragment is created only once and reused when the view is rebuilt. The adapter
     * reports item clicks, view clicks and long clicks back to this fragment.
     */
    private void initViews(View view) {
        if (emojiconsFragment == null) {
            emojiconsFragment = EmojiconsFragment.newInstance(false);
        }
        commentDetailView = (CommentDetailView) view.findViewById(R.id.comment_detail_view);
        recommendToggleView = (ImageView) view.findViewById(R.id.recommend_user_toggle);
        recommendUserView = (HomeLabelRecommendAttentionView) view.findViewById(R.id.recommend_user_view);
        recommendUserView.setTransparentBackGround();
        recommendUserLayout = view.findViewById(R.id.recommend_user_layout);
        view.findViewById(R.id.recommend_attention_blank_view).setOnClickListener(this);
        keyboardAudioIcon = view.findViewById(R.id.keyboard_audio_icon);
        audioSendBtn = (TextView) view.findViewById(R.id.audio_send_btn);
        setupAudioSendTouch();
        audioTipsView = (AudioTipsView) view.findViewById(R.id.audio_tips_view);
        wordInputTipsLayout = view.findViewById(R.id.word_input_tips_layout);
        audioIconBottom = (ImageView) view.findViewById(R.id.audio_icon_bottom);
        attentionCountText = (TextView) view.findViewById(R.id.detail_fragment_podcast_attention_count_text);
        userPgcIconView = view.findViewById(R.id.user_attention_pgc_icon);
        trafficLayout = view.findViewById(R.id.traffic_layout);
        trafficPreviewImg = (KLMImageView) view.findViewById(R.id.traffic_preview_img);
        collectBtn = (ImageView) view.findViewById(R.id.detail_fragment_collect_btn);
        detailMainView = (DetailMainView) view.findViewById(R.id.detail_fragment_main_view);
        sendBtn = (TextView) view.findViewById(R.id.detail_fragment_send_btn);
        shareBtn = view.findViewById(R.id.detail_fragment_share_btn);
        keyboardLayout = (KeyboardLayout) view.findViewById(R.id.keyboard_layout);
        commentEditText = (EmojiconEditText) view.findViewById(R.id.detail_fragment_real_edit_text);
        editLayout = view.findViewById(R.id.detail_fragment_edit_layout);
        realEditLayout = (LinearLayout) view.findViewById(R.id.detail_fragment_real_edit_layout);
        videoContainer = (ViewGroup) view.findViewById(R.id.detail_fragment_video_container);
        detailCommentLayout = (DetailCommentLayout) view.findViewById(R.id.detail_fragment_comment_layout);
        mRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.detail_fragment_recycler_view);
        noVideoLayout = view.findViewById(R.id.detail_fragment_no_video_layout);
        noVideoBackImg = view.findViewById(R.id.detail_fragment_no_video_back_img);
        errorText = (TextView) view.findViewById(R.id.detail_fragment_error_text);
        commentBtn = view.findViewById(R.id.detail_fragment_comment_btn);
        commentCountText = (TextView) view.findViewById(R.id.detail_fragment_comment_count_text);
        podcastView = view.findViewById(R.id.detail_fragment_pocast_view);
        userIconImg = (KLMImageView) view.findViewById(R.id.detail_fragment_user_icon_img);
        userNameText = (TextView) view.findViewById(R.id.detail_fragment_user_name_text);
        userAttentionBtn = (ImageView) view.findViewById(R.id.detail_fragment_user_attention_btn);
        emojiFrameLayout = (FrameLayout) view.findViewById(R.id.fl_bottom_emoji);
        emojiIconImg = (ImageView) view.findViewById(R.id.iv_detail_message_emojicon);
        emojiFrameLayout = (FrameLayout) view.findViewById(R.id.fl_bottom_emoji);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new CommentAdapter(getActivity());
        mAdapter.setItemClickListener(this);
        mAdapter.setClickListener(this);
        mAdapter.setItemLongClickListener(this);
        collectBtn.setOnClickListener(this);
        emojiIconImg.setOnClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.iv_detail_message_emojicon_bottom).setOnClickListener(this);
        audioIconBottom.setOnClickListener(this);
        audioSendBtn.setOnLongClickListener(this);
        keyboardAudioIcon.setOnClickListener(this);
        recommendToggleView.setOnClickListener(this);
        //设置视频容器高
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        params.height = params.width * 9 / 16;
        videoContainer.setLayoutParams(params);
        //设置播客布局的topMargin
        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) podcastView.getLayoutParams();
        mParams.topMargin = params.height;
        podcastView.setLayoutParams(mParams);
        //监听EditText内容改变
        commentEditText.addTextChangedListener(new EditTextColorWatcher(this));
        // Attaches the emoji fragment once while keeping its container hidden, so that later
        // showEmojiPanel calls only need to show it.
        hideEmojiLayout();
    }

    /**
     * Only list and history entries animate: the comment layout grows from the anchor view to the
     * player's height, and onAnimationEnd then attaches the small player. Other sources attach the
     * player in initData instead.
     */
    private void setupCommentLayout() {
        if (mFrom == FROM_VIDEO_LIST || mFrom == FROM_LIKE_HISTORY) {
            detailCommentLayout.setAnchorView(mAnchorView);
            detailCommentLayout.animateToVideoArea(videoContainer.getLayoutParams().height);
            detailCommentLayout.setAnimationListener(this);
        }
    }

    /**
     * Needed before initData when mFrom is neither FROM_MAIN_INTENT nor FROM_LIKE_HISTORY; without
     * it that path adds nothing.
     */
    public void setVideoInfo(Video video) {
        currentVideo = video;
    }

    /**
     * Header rows are inserted at index 0, so the last one inserted ends up first. The final order
     * is related links (if any), then the title, then the podcaster row (when the user is shown).
     * bindVideoInfo runs first, so the title model sees its adjusted pn. The adapter is refreshed
     * once all rows are in place.
     */
    private void addVideoItems(Video video) {
        if (video == null) return;
        bindVideoInfo(video);
        User user = video.getUser();
        if (user.isShowUser) {
            AdapterItem<DetailCommentPodcastModel> podcastItem = new DetailCommentPodcastItemInfo();
            DetailCommentPodcastModel podcastModel = new DetailCommentPodcastModel(user.photo,
                    video.getUserName(), video.getUserId(), user.isVerify(), user.fn, user.vn);
            podcastModel.isAttention = user.isFollow;
            podcastItem.setData(podcastModel);
            mData.add(0, podcastItem);
        }
        AdapterItem<DetailCommentTitleModel> titleItem = new DetailCommentTitleItemInfo();
        titleItem.setData(new DetailCommentTitleModel(video.title, video.publishTime, video.pn, currentVideo));
        if (user.isShowUser) {
            mData.add(0, titleItem);
            if (user.isVerify()) {
                userPgcIconView.setVisibility(View.VISIBLE);
            } else {
                userPgcIconView.setVisibility(View.GONE);
            }
        } else {
            mData.add(0, titleItem);
        }
        if (video.links != null && video.links.size() > 0) {
            AdapterItem<List<Video.ExternalLink>> relatedItem = new DetailRelatedItemInfo();
            relatedItem.setData(video.links);
            mData.add(0, relatedItem);
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        // The collapsed recommendation toggle appears only when the author is already followed and
        // the video carries recommended users.
        if (currentVideo.getUser().isFollow && currentVideo.recommendUsers != null && currentVideo.recommendUsers.size() != 0) {
            showRecommendToggle(true, false);
        }
    }

    /**
     * Turns off load-more and sends a DetailRecommendVideoNetBean request for videoId through a
     * fresh loader, with DetailRecommendCallback receiving the reply. Load-more stays off until
     * onCommentListLoaded turns it back on.
     */
    final void loadComments() {
        mRecyclerView.setLoadMoreEnable(false);
        IBeanLoader loader = BeanLoaderFactory.getLoader(activity);
        loader.setCallback(new DetailRecommendCallback(this));
        loader.loadHttp(new DetailRecommendVideoNetBean(videoId));
    }

    /**
     * True when no row is fully visible (position -1), when the position falls outside mData, or
     * when the first fully visible row is not a comment. The comment button uses it to choose
     * between jumping down to the comments and going back to the top.
     */
    private boolean isTopItemNotComment() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        return firstPosition < 0 || firstPosition >= mData.size() || !(mData.get(firstPosition) instanceof DetailCommentItemInfo);
    }

    /**
     * Counts header rows (podcaster, title, related links) anywhere in mData. Adding
     * recommendCount gives the first row after them. For example, title + podcaster + 2
     * recommended videos = position 4.
     */
    private int getScrollPosition() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof DetailCommentPodcastItemInfo) {
                count++;
            }
            if (mData.get(i) instanceof DetailCommentTitleItemInfo) {
                count++;
            }
            if (mData.get(i) instanceof DetailRelatedItemInfo) {
                count++;
            }
        }
        return count;
    }

    private boolean hasCommentItem() {
        boolean result = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof DetailCommentItemInfo) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * A ratio of 0, taken as unknown, or above 4/3 takes the landscape branch: touches pass
     * through, the container is 16:9 and the full-screen buttons show. For example, 1.78 > 1.33 is
     * landscape. Any ratio up to and including 4/3, such as 0.5625, is laid out as vertical, with
     * touch interception on and a height from getVerticalVideoHeight.
     */
    private void updateVideoRatio() {
        if (currentVideo != null) {
            float videoRatio = currentVideo.getVideoRatio();
            Logger.debug("marlow", "videoRatio = " + videoRatio);
            if (videoRatio == 0 || videoRatio > (4.0F / 3)) {
                detailMainView.setInterceptTouchEvent(false, currentVideo);
                resetVideoViewSize(false);
                VideoView.getSmalController().showFullScreenButtons();
            } else {
                detailMainView.setInterceptTouchEvent(true, currentVideo);
                resetVideoViewSize(true);
            }
        }
    }

    /**
     * Rows are appended from index recommendCount - 1 down to 0, so they appear in reverse of the
     * given order. For example, 12 videos give recommendCount 10 and rows for indexes 9 to 0. An
     * empty list adds nothing. Each row's viewType is the podcaster row's index plus one, or 0
     * without one. The method does not notify the adapter itself.
     */
    final void addRecommendVideos(List<Video> recommendVideos) {
        int podcastPosition = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof DetailCommentPodcastItemInfo) {
                podcastPosition = i;
                break;
            }
        }
        recommendCount = recommendVideos.size() <= 10 ? recommendVideos.size() : 10;
        for (int i = recommendCount - 1; i >= 0; i--) {
            Video video = recommendVideos.get(i);
            AdapterItem item = new DetailRecommendVideoItemInfo();
            item.viewType = podcastPosition + 1;
            item.setData(video);
            mData.add(item);
        }
    }

    /**
     * A vertical video's height is capped at two thirds of the screen height. For example, with a
     * 1920 px screen, a requested 1500 becomes 1280. The same params object is applied to the
     * container and the traffic overlay, so the overlay always matches the player. The podcaster
     * margin and the comment layout's top margin are reset to 0, and the comment layout fills its
     * parent.
     */
    private void resetVideoViewSize(boolean isVerticalVideo) {
        Logger.debug("marlow", "resetVideoViewSize(): isVertical = " + isVerticalVideo);
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        int height = isVerticalVideo ? (int) (currentVideo.getVerticalVideoHeight()) :
                (int) (KLMApplication.screenWidth * 9 / 16);
        if (isVerticalVideo) {
            if (height > KLMApplication.screenHeight * 2.0f / 3.0f) {
                height = (int) (KLMApplication.screenHeight * 2.0f / 3.0f);
            }
        }
        params.height = height;
        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) podcastView.getLayoutParams();
        mParams.topMargin = 0;
        podcastView.setLayoutParams(mParams);
        videoContainer.setLayoutParams(params);
        trafficLayout.setLayoutParams(params);
        ViewGroup.MarginLayoutParams cParams = (ViewGroup.MarginLayoutParams) detailCommentLayout.getLayoutParams();
        cParams.topMargin = 0;
        cParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        detailCommentLayout.setLayoutParams(cParams);
    }

    /**
     * Refreshes the fixed top-bar views from the video and takes its videoId and comment count
     * (cn) as the page's current values.
     */
    void bindVideoInfo(Video video) {
        if (video == null) return;
        collectBtn.setImageResource(video.isCollection ? R.drawable.video_icon_collect_select : R.drawable.video_icon_collect_normal);
        totalCommentCount = String.valueOf(video.cn);
        Intent intent = new Intent("broadcast_action_refresh_comment");
        intent.putExtra("broadcast_extras_key_video_id", video.videoId);
        intent.putExtra("broadcast_extras_key_comment_count", String.valueOf(video.cn));
        // A zero pn is raised to 1 on the Video object itself, so anything reading it later, such
        // as the title row built next in addVideoItems, sees at least 1.
        if (video.pn == 0) {
            video.pn = 1;
        }
        String nickName = video.getUserName();
        String iconUrl = video.getUserPhoto();
        userIconImg.setImageURI(CommonUtils.uriParse(iconUrl));
        userNameText.setText(nickName);
        User user = video.getUser();
        // Builds the label from fn and vn. An empty or "0" fn shows 0, and a vn at or below 0
        // shows 0. For example, fn "1200" and vn 3 give formatCount("1200") + "粉丝 · " +
        // formatCount("3") + "视频".
        if (!TextUtils.isEmpty(user.fn) && !"0".equals(user.fn)) {
            if (user.vn <= 0) {
                attentionCountText.setText(CommonUtils.formatCount(user.fn) + "粉丝 · 0视频");
            } else {
                attentionCountText.setText(CommonUtils.formatCount(user.fn) + "粉丝 · " +
                        CommonUtils.formatCount(String.valueOf(user.vn)) + "视频");
            }
        } else {
            if (user.vn <= 0) {
                attentionCountText.setText("0粉丝 · 0视频");
            } else {
                attentionCountText.setText("0粉丝 · " + CommonUtils.formatCount(String.valueOf(user.vn)) + "视频");
            }
        }

        userAttentionBtn.setImageResource(user.isFollow ? R.drawable.personal_button_followed
                : R.drawable.personal_button_follow);
        videoId = video.videoId;
        // The count badge is hidden only for exactly "0"; any other value is formatted and shown.
        if (!"0".equals(totalCommentCount)) {
            commentCountText.setText(CommonUtils.formatCount(totalCommentCount));
            commentCountText.setVisibility(View.VISIBLE);
        } else {
            commentCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the page to the video passed in. mFrom becomes -1 so initData takes the
     * currentVideo path, and the counters and list are cleared before the stream opens.
     * Go-to-comment is forced off in the arguments, which therefore must not be null, and page 1
     * is reloaded.
     */
    @Override
    public void onComplete(Video video) {
        if (video != null) {
            currentVideo = video;
            mFrom = -1;
            totalCommentCount = "";
            recommendCount = 0;
            VideoView.getSmalController().setVideoInfo(currentVideo);
            VideoView videoView = VideoView.getVideoView();
            videoView.openVideoAfterSpeech(currentVideo.getPlayUrlByDefaultQuality());
            videoView.setVideoInfo(currentVideo);
            mData.clear();
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            Bundle bundle = getArguments();
            bundle.putBoolean(BUNDLE_KEY_GO_COMMENT, false);
            pageIndex = 1; // 设置成初始值
            initData();
        }
    }

    /**
     * Loads a comment page with the shared application loader. The request carries the key, the
     * lastCommentId cursor, pageIndex and a page size of 10, which matches the full-page test in
     * onCommentListLoaded. Load-more stays off until the reply arrives.
     */
    public void loadMoreComments(String callBackKey) {
        mRecyclerView.setLoadMoreEnable(false);
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new CommentListLoadCallback(this));
        //加载视频详情下方的评论列表
        beanLoader.loadHttp(new CommentListRequest(callBackKey, lastCommentId, pageIndex, 10));
    }

    /**
     * Flips the recommendation panel. The toggle icon goes to the opposite open state before the
     * panel is hidden or shown.
     */
    private void toggleRecommendUsers() {
        if (isRecommendToggleOpen) {
            showRecommendToggle(true, false);
            hideRecommendUsers();
        } else {
            showRecommendToggle(true, true);
            showRecommendUsers();
        }
    }

    public void hideRecommendUsers() {
        mRecyclerView.setCanScroll(true);
        recommendUserLayout.setVisibility(View.GONE);
    }

    /**
     * Places the panel just below the podcaster: it uses the fixed podcastView when that is shown,
     * and otherwise the podcaster row's attached holder. If neither gives a position, the rect
     * stays empty and its top is 0. The top margin is rect.top plus the status bar minus 5 dp, but
     * plus 12 dp for one specific Build.BRAND/Build.MODEL pair. List scrolling is blocked while
     * the panel is open, and hideRecommendUsers unblocks it.
     */
    final void showRecommendUsers() {
        List<User> users = currentVideo.recommendUsers;
        if (users == null || users.size() == 0) {
            return;
        } else {
            Rect rect = new Rect();
            if (podcastView.isShown()) {
                podcastView.getGlobalVisibleRect(rect);
            } else {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i) instanceof DetailCommentPodcastItemInfo) {
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null && holder.itemView != null) {
                            holder.itemView.getGlobalVisibleRect(rect);
                        }
                        break;
                    }
                }
            }
            Logger.debug("marlow", "rect.top = " + rect.top);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recommendUserLayout.getLayoutParams();
            params.topMargin = Build.BRAND.equals("OPPO") && Build.MODEL.equals("OPPO R9s") ? rect.top
                    + BarUtils.getStatusBarHeight() + SizeUtils.dp2px(12.0F) :
                    rect.top + BarUtils.getStatusBarHeight() - SizeUtils.dp2px(5.0F);
            recommendUserLayout.setLayoutParams(params);
            recommendUserLayout.setVisibility(View.VISIBLE);
            recommendUserLayout.setOnClickListener(new DetailClickListener(this));
            recommendUserView.setData(currentVideo.recommendUsers);
            // The panel scrolls back to its first user only the first time it opens for a video.
            // Tapping a recommended-video row sets the flag again.
            if (isFirstRecommendShow) {
                recommendUserView.scrollToPosition(0);
            }
            mRecyclerView.setCanScroll(false);
            isFirstRecommendShow = false;
        }
    }

    /**
     * Resets the icon and animation of the last played audio comment and clears the player's URL.
     * Clearing isAudioPlaying makes the next playAudioComment stop the controller's audio comment
     * first.
     */
    public void stopVoicePlay() {
        if (currentVoiceIcon != null) {
            currentVoiceIcon.setBackgroundResource(R.drawable.comment_icon_sound);
        }
        if (currentVoiceAnim != null) {
            currentVoiceAnim.stop();
        }
        AudioPlayer.getInstance().clearUrl();
        isAudioPlaying = false;
    }

    /**
     * There is only one emoji container, and a view can have only one parent. It is therefore
     * detached from realEditLayout and handed to the detail view, and onCommentDetailViewHide
     * moves it back. The flag set here makes emoji callbacks target the detail view's edit text.
     */
    public void showCommentDetail(CommentListResultBean.Data.Comment comment, boolean shouldSoftShow) {
        isCommentDetailShown = true;
        realEditLayout.removeView(emojiFrameLayout);
        commentDetailView.setEmojiLayout(emojiFrameLayout);

        // The pending reply parent is passed on only when its parent is the comment being opened.
        if (replyParentComment != null) {
            if (replyParentComment.parent != null) {
                if (replyParentComment.parent.commentId.equals(comment.commentId)) {
                    commentDetailView.setComment(replyParentComment);
                }
            }
        }
        commentDetailView.setCommentCallBack(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) commentDetailView.getLayoutParams();
        params.topMargin = SizeUtils.dp2px(0.0F);
        commentDetailView.setLayoutParams(params);
        commentDetailView.showComment(comment, false, currentVideo.videoId);
        EditText editText = (EmojiconEditText) commentDetailView.findViewById(R.id.detail_fragment_real_edit_text);
        editText.setHint("我来说两句...");
        if (shouldSoftShow) {
            KeyboardUtils.showSoftInput(editText);
        }
    }

    public void resetAudioTips() {
        audioTipsView.showReleaseTips();
    }

    /**
     * Skipped once the page has been closed, so late results cannot restart playback. Controller
     * listeners are cleared first. The stream opens only if the current network allows playback;
     * otherwise the traffic overlay asks first.
     */
    final void setupVideo(Video video) {
        if (video == null || isPageHidden) return;
        SmallScreenControllerView smallController = VideoView.getSmalController();
        smallController.setVideoInfo(video);
        smallController.setOnPlaybackCompletedListener(null);
        smallController.setOnProgressChangedListener(null);
        VideoView videoView = VideoView.getVideoView();
        videoView.setVideoInfo(video);
        if (CommonUtils.canPlayOnCurrentNetwork()) {
            videoView.openVideoAfterSpeech(video.getPlayUrlByDefaultQuality());
        } else {
            showTrafficTips(rootView, currentVideo);
        }
        updateVideoRatio();
        // For a logged-out user, the like state comes from VideoManager's local record, and ln is
        // raised by one when the video is liked locally, so the header counts that like.
        if (!AccountManager.isLogin()) {
            video.isLike = VideoManager.getInstance().isLiked(video.videoId);
            if (video.isLike) {
                video.ln++;
            }
        }
        addVideoItems(video);
    }

    /**
     * Newlines become spaces and the text is trimmed. Empty text shows a toast and sends nothing.
     * Otherwise the request carries the reply target's id (empty for a top-level comment) and the
     * player's current position, and AddCommentLoadCallback2 receives the content for the list
     * update. The draft is then blanked under the same key getCurrentCommentId picks. The input
     * collapses whether or not anything was sent.
     */
    public void postComment() {
        String addContent = commentEditText.getText().toString().replace("\n", " ").trim();
        if (TextUtils.isEmpty(addContent)) {
            ToastUtils.showToast("评论不能为空");
        } else {
            IBeanLoader beanLoader = KLMApplication.getBeanLoader();
            beanLoader.setCallback(new AddCommentLoadCallback2(this, addContent));
            String replyId = replyTargetComment != null ? replyTargetComment.commentId : "";
            if (currentVideo != null) {
                beanLoader.loadHttp(new AddCommentRequest(currentVideo.videoId, addContent, replyId, VideoView.getVideoView().getCurrentPosition()));
            }
            commentEditText.setText("");
            if (!TextUtils.isEmpty(getCurrentCommentId())) {
                KLMApplication.hashMap.put(getCurrentCommentId(), "");
            } else if (TextUtils.isEmpty(getCurrentCommentId())) {
                KLMApplication.hashMap.put(videoId, "");
            }
        }
        KeyboardUtils.hideSoftInput(commentEditText);
        realEditLayout.setVisibility(View.GONE);
        activity.updateChestTip();
        editLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stops any audio comment on the small controller, then starts recording through
     * SpeechManager. The root id falls back to the parent id, so both are empty when called from
     * onLongClick with nulls. SpeechRecordCallback keeps both comments and the keyboard flag for
     * later.
     */
    public void playCommentVoice(CommentListResultBean.Data.Comment parentComment,
                              CommentListResultBean.Data.Comment rootComment, boolean shouldSoftShow) {
        VideoView.getSmalController().stopAudioComment();
        String parentCommentId = parentComment != null ? parentComment.commentId : "";
        String rootCommentId = rootComment != null ? rootComment.commentId : parentCommentId;
        SpeechManager.getInstance().startSpeech(currentVideo.videoId, rootCommentId, new SpeechRecordCallback(this, parentComment, rootComment, shouldSoftShow));
    }

    /**
     * Finds either the top-level row whose comment is the target, or a row whose replies contain
     * the target. A reply built from the upload result and the signed-in account goes at the head
     * of that row's replies. Replying to a reply also records the target as replayComment and
     * replayUser.
     */
    public void addAudioReplyPublic(AudioUploadResultBean result, CommentListResultBean.Data.Comment comment) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment itemData = (CommentListResultBean.Data.Comment) item.getData();
                Logger.debug("marlow", "data.commentId = " + itemData.commentId + "; comment.commentId = " + comment.commentId);
                if (itemData.commentId.equals(comment.commentId)) {
                    if (itemData.replayComments == null) {
                        itemData.replayComments = new ArrayList<>();
                    }
                    CommentListResultBean.Data.Comment reply = new CommentListResultBean.Data.Comment();
                    reply.isShowTitle = true;
                    reply.type = 1;
                    reply.audioLength = result.data.item.audioLength;
                    reply.ossUrl = result.data.item.ossUrl;
                    reply.content = result.data.item.content;
                    reply.createTime = System.currentTimeMillis();
                    String photo = AccountManager.getUserPhoto();
                    reply.getUser().photo = photo == null ? "" : photo;
                    reply.getUser().nickName = AccountManager.getUserNickName();
                    reply.getUser().verify = AccountManager.getUserVerify();
                    reply.videoId = currentVideo.videoId;
                    reply.ln = 0;
                    reply.commentId = String.valueOf(result.data.item.id);
                    reply.userId = AccountManager.getUserId();
                    // An empty total counts as zero, so "" becomes "1" and "7" becomes "8". A
                    // non-numeric value would throw NumberFormatException.
                    if (TextUtils.isEmpty(totalCommentCount)) {
                        totalCommentCount = "1";
                    } else {
                        int count = Integer.parseInt(totalCommentCount);
                        count = count + 1;
                        totalCommentCount = String.valueOf(count);
                    }
                    updateCommentCount();
                    reply.totalCn = totalCommentCount;
                    itemData.replayComments.add(0, reply);
                    // rn is bumped the same way, with empty or "0" becoming "1", for example "4"
                    // becoming "5".
                    String replayCount = itemData.rn;
                    if (TextUtils.isEmpty(replayCount) || replayCount.equals("0")) {
                        itemData.rn = "1";
                    } else {
                        int count = Integer.parseInt(replayCount);
                        count = count + 1;
                        itemData.rn = String.valueOf(count);
                    }
                    break;
                } else {
                    if (itemData.replayComments != null) {
                        for (int j = 0; j < itemData.replayComments.size(); j++) {
                            CommentListResultBean.Data.Comment replayComment = itemData.replayComments.get(j);
                            if (replayComment.commentId.equals(comment.commentId)) {
                                CommentListResultBean.Data.Comment reply = new CommentListResultBean.Data.Comment();
                                reply.isShowTitle = true;
                                reply.type = 1;
                                reply.audioLength = result.data.item.audioLength;
                                reply.ossUrl = result.data.item.ossUrl;
                                reply.content = result.data.item.content;
                                reply.createTime = System.currentTimeMillis();
                                String photo = AccountManager.getUserPhoto();
                                reply.getUser().photo = photo == null ? "" : photo;
                                reply.getUser().nickName = AccountManager.getUserNickName();
                                reply.getUser().verify = AccountManager.getUserVerify();
                                reply.videoId = currentVideo.videoId;
                                reply.ln = 0;
                                reply.commentId = String.valueOf(result.data.item.id);
                                reply.userId = AccountManager.getUserId();
                                if (TextUtils.isEmpty(totalCommentCount)) {
                                    totalCommentCount = "1";
                                } else {
                                    int count = Integer.parseInt(totalCommentCount);
                                    count = count + 1;
                                    totalCommentCount = String.valueOf(count);
                                }
                                updateCommentCount();
                                reply.totalCn = totalCommentCount;
                                reply.replayComment = comment;
                                reply.replayUser = comment.getUser();
                                itemData.replayComments.add(0, reply);
                                String replayCount = itemData.rn;
                                if (TextUtils.isEmpty(replayCount) || replayCount.equals("0")) {
                                    itemData.rn = "1";
                                } else {
                                    int count = Integer.parseInt(replayCount);
                                    count = count + 1;
                                    itemData.rn = String.valueOf(count);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same insertion as the first branch of addAudioReplyPublic, but it matches only a top-level
     * row whose commentId equals the target's.
     */
    private void insertAudioReply(AudioUploadResultBean result, CommentListResultBean.Data.Comment comment) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment itemData = (CommentListResultBean.Data.Comment) item.getData();
                Logger.debug("marlow", "data.commentId = " + itemData.commentId + "; comment.commentId = " + comment.commentId);
                if (itemData.commentId.equals(comment.commentId)) {
                    if (itemData.replayComments == null) {
                        itemData.replayComments = new ArrayList<>();
                    }
                    CommentListResultBean.Data.Comment reply = new CommentListResultBean.Data.Comment();
                    reply.isShowTitle = true;
                    reply.type = 1;
                    reply.audioLength = result.data.item.audioLength;
                    reply.ossUrl = result.data.item.ossUrl;
                    reply.content = result.data.item.content;
                    reply.createTime = System.currentTimeMillis();
                    String photo = AccountManager.getUserPhoto();
                    reply.getUser().photo = photo == null ? "" : photo;
                    reply.getUser().nickName = AccountManager.getUserNickName();
                    reply.getUser().verify = AccountManager.getUserVerify();
                    reply.videoId = currentVideo.videoId;
                    reply.ln = 0;
                    reply.commentId = String.valueOf(result.data.item.id);
                    reply.userId = AccountManager.getUserId();
                    if (TextUtils.isEmpty(totalCommentCount)) {
                        totalCommentCount = "1";
                    } else {
                        totalCommentCount = String.valueOf(Integer.parseInt(totalCommentCount) + 1);
                    }
                    updateCommentCount();
                    reply.totalCn = totalCommentCount;
                    itemData.replayComments.add(0, reply);
                    String replayCount = itemData.rn;
                    if (TextUtils.isEmpty(replayCount) || replayCount.equals("0")) {
                        itemData.rn = "1";
                    } else {
                        itemData.rn = String.valueOf(Integer.parseInt(replayCount) + 1);
                    }
                    break;
                }
            }
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts under the row for comment and records replayComment and its user as the reply
     * target, for a voice reply to a nested reply.
     */
    private void insertNestedAudioReply(AudioUploadResultBean result, CommentListResultBean.Data.Comment comment,
                                        CommentListResultBean.Data.Comment replayComment) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment itemData = (CommentListResultBean.Data.Comment) item.getData();
                if (itemData.commentId.equals(comment.commentId)) {
                    if (itemData.replayComments == null) {
                        itemData.replayComments = new ArrayList<>();
                    }
                    CommentListResultBean.Data.Comment reply = new CommentListResultBean.Data.Comment();
                    reply.isShowTitle = true;
                    reply.type = 1;
                    reply.audioLength = result.data.item.audioLength;
                    reply.ossUrl = result.data.item.ossUrl;
                    reply.content = result.data.item.content;
                    reply.createTime = System.currentTimeMillis();
                    String photo = AccountManager.getUserPhoto();
                    reply.getUser().photo = photo == null ? "" : photo;
                    reply.getUser().nickName = AccountManager.getUserNickName();
                    reply.getUser().verify = AccountManager.getUserVerify();
                    reply.videoId = currentVideo.videoId;
                    reply.ln = 0;
                    reply.commentId = String.valueOf(result.data.item.id);
                    reply.userId = AccountManager.getUserId();
                    if (TextUtils.isEmpty(totalCommentCount)) {
                        totalCommentCount = "1";
                    } else {
                        totalCommentCount = String.valueOf(Integer.parseInt(totalCommentCount) + 1);
                    }
                    updateCommentCount();
                    reply.totalCn = totalCommentCount;
                    reply.replayComment = replayComment;
                    reply.replayUser = replayComment.getUser();
                    itemData.replayComments.add(0, reply);
                    String replayCount = itemData.rn;
                    if (TextUtils.isEmpty(replayCount) || replayCount.equals("0")) {
                        itemData.rn = "1";
                    } else {
                        itemData.rn = String.valueOf(Integer.parseInt(replayCount) + 1);
                    }
                    break;
                }
            }
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a new top-level voice comment. An incomplete result or an empty list does nothing. The
     * trailing empty placeholder is removed, then the comment goes where the first comment row
     * (hot ones included) was, or at the end when there is none. For example, two header rows and
     * no comments give index 2. It then posts a scroll, broadcasts the new comment and records the
     * comment task, showing a reward toast once TaskUtils reports it complete.
     */
    public void onAudioUploaded(AudioUploadResultBean result) {
        if (result == null || result.data == null || result.data.item == null || mData.size() == 0) return;
        if (mData.get(mData.size() - 1) instanceof DetailCommentNullItemInfo) {
            mData.remove(mData.size() - 1);
        }
        int itemPosition = mData.size();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof DetailCommentItemInfo) {
                itemPosition = i;
                break;
            }
        }
        if (TextUtils.isEmpty(totalCommentCount)) {
            totalCommentCount = "1";
        } else {
            int count = Integer.parseInt(totalCommentCount);
            count = count + 1;
            totalCommentCount = String.valueOf(count);
        }
        updateCommentCount();
        AdapterItem<CommentListResultBean.Data.Comment> item = new DetailCommentItemInfo();
        item.viewType = itemPosition;
        CommentListResultBean.Data.Comment data = new CommentListResultBean.Data.Comment();
        data.isShowTitle = true;
        data.type = 1;
        data.audioLength = result.data.item.audioLength;
        data.ossUrl = result.data.item.ossUrl;
        data.content = result.data.item.content;
        data.createTime = System.currentTimeMillis();
        String photo = AccountManager.getUserPhoto();
        data.getUser().photo = photo == null ? "" : photo;
        data.getUser().nickName = AccountManager.getUserNickName();
        data.getUser().verify = AccountManager.getUserVerify();
        data.videoId = currentVideo.videoId;
        data.ln = 0;
        data.commentId = String.valueOf(result.data.item.id);
        data.userId = AccountManager.getUserId();
        data.replayComments = null;
        data.totalCn = totalCommentCount;
        item.setData(data);
        mData.add(itemPosition, item);
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.post(new ScrollOffsetRunnable(this, itemPosition));
        Intent intent = new Intent("broadcast_action_send_comment");
        intent.putExtra("broadcast_extras_key_video_id", currentVideo.videoId);
        activity.sendBroadcast(intent);
        TaskUtils.recordCommentTask();
        if (TaskUtils.isCommentTaskCompleted()) {
            ToastUtils.showToast("评论成功，去“我的”领取奖励吧!");
        }
    }

    /**
     * Runs after the server accepts a text comment. A top-level comment goes to the first comment
     * row's position plus the number of hot comments, so it lands right below the hot block. For
     * example, 3 header rows and 2 hot comments give index 5. An empty list returns before
     * anything is broadcast.
     */
    void addCommentItem(AddCommentResultBean result, String content) {
        Intent intent;
        if (!isReplyMode) {
            if (mData.size() == 0) {
                return;
            }
            if (mData.get(mData.size() - 1) instanceof DetailCommentNullItemInfo) {
                mData.remove(mData.size() - 1);
            }
            int itemPosition = mData.size();
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i) instanceof DetailCommentItemInfo) {
                    itemPosition = i;
                    break;
                }
            }
            if (hotComments != null) {
                itemPosition += hotComments.size();
            }
            // This path parses the total without an empty check, so totalCommentCount must already
            // hold a number here.
            totalCommentCount = String.valueOf(Integer.parseInt(totalCommentCount) + 1);
            updateCommentCount();
            AdapterItem<CommentListResultBean.Data.Comment> item = new DetailCommentItemInfo();
            item.viewType = itemPosition;
            CommentListResultBean.Data.Comment comment = new CommentListResultBean.Data.Comment();
            comment.isShowTitle = true;
            comment.content = content;
            comment.createTime = System.currentTimeMillis();
            String photo = AccountManager.getUserPhoto();
            comment.setUser(result.data.user);
            comment.getUser().photo = photo == null ? "" : photo;
            comment.getUser().nickName = AccountManager.getUserNickName();
            comment.getUser().verify = AccountManager.getUserVerify();
            comment.videoId = currentVideo.videoId;
            comment.ln = 0;
            comment.commentId = result.data.commentId;
            comment.userId = AccountManager.getUserId();
            comment.replayComments = null;
            comment.totalCn = totalCommentCount;
            item.setData(comment);
            mData.add(itemPosition, item);
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.post(new ScrollOffsetDpRunnable(this, itemPosition));
            intent = new Intent("broadcast_action_send_comment");
        } else {
            // In reply mode the reply goes at the head of the replies of the row whose id equals
            // mainCommentId. replayUser is set only when the target is not the main comment
            // itself, meaning a reply to a reply. If no row matches, position stays 0 for the
            // posted scroll.
            totalCommentCount = String.valueOf(Integer.parseInt(totalCommentCount) + 1);
            updateCommentCount();
            int position = 0;
            for (int i = 0; i < mData.size(); i++) {
                AdapterItem item = mData.get(i);
                if (item instanceof DetailCommentItemInfo) {
                    CommentListResultBean.Data.Comment data = ((DetailCommentItemInfo) item).getData();
                    // Only a comment row sitting at index 0 gets the new total written into it.
                    if (i == 0) {
                        data.totalCn = totalCommentCount;
                    }
                    if (data.commentId.equals(mainCommentId)) {
                        if (data.replayComments == null) {
                            data.replayComments = new ArrayList<>();
                        }
                        CommentListResultBean.Data.Comment comment = new CommentListResultBean.Data.Comment();
                        comment.content = content;
                        comment.createTime = System.currentTimeMillis();
                        String photo = AccountManager.getUserPhoto();
                        comment.setUser(result.data.user);
                        comment.getUser().photo = photo == null ? "" : photo;
                        comment.getUser().nickName = AccountManager.getUserNickName();
                        comment.getUser().verify = AccountManager.getUserVerify();
                        comment.videoId = currentVideo.videoId;
                        comment.ln = 0;
                        if (replyTargetComment != null) {
                            comment.replayCommentId = replyTargetComment.commentId;
                        }
                        comment.mainCommentId = mainCommentId;
                        comment.commentId = result.data.commentId;
                        comment.userId = AccountManager.getUserId();
                        comment.getUser().id = AccountManager.getUserId();
                        if (replyTargetComment != null && !replyTargetComment.commentId.equals(mainCommentId)) {
                            comment.replayUser = replyTargetComment.getUser();
                        }
                        data.replayComments.add(0, comment);
                        // An empty rn becomes "1"; otherwise it is parsed and incremented, for
                        // example "2" becoming "3".
                        data.rn = TextUtils.isEmpty(data.rn) ? "1" : String.valueOf(Integer.parseInt(data.rn) + 1);
                        position = i;
                        break;
                    }
                }
            }
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.post(new ScrollToPositionTask2(this, position));
            intent = new Intent("broadcast_action_send_comment");
        }
        intent.putExtra("broadcast_extras_key_video_id", currentVideo.videoId);
        activity.sendBroadcast(intent);
    }

    /**
     * The footer is taken off first so it can be appended again after the new rows. On page 1, a
     * result with neither comments nor hot comments gets one placeholder row, turns load-more off,
     * scrolls as requested and stops there.
     */
    void onCommentListLoaded(CommentListResultBean result) {
        mRecyclerView.setLoadMoreEnable(true);
        mRecyclerView.setLoaded();
        EndlessListHelper.removeFootItem(mData);
        if (pageIndex == 1) {
            hotComments.clear();
            List<CommentListResultBean.Data.Comment> comments = result.data.comments;
            if (comments == null || comments.size() == 0) {
                List<CommentListResultBean.Data.Comment> hotList = result.data.hotComments;
                if (hotList == null || hotList.size() == 0) {
                    AdapterItem<String> nullItem = new DetailCommentNullItemInfo();
                    nullItem.setData("false");
                    mData.add(nullItem);
                    mAdapter.setData(mData);
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.setLoadMoreEnable(false);
                    scrollToCommentIfNeeded();
                    return;
                }
            }
        }
        totalCommentCount = String.valueOf(result.data.totalCn);
        List<CommentListResultBean.Data.Comment> hotList = result.data.hotComments;
        // Hot comments are added only on page 1, marked isHot, with their like state taken from
        // the local store. The first one gets the divider and a viewType equal to its position;
        // the rest get -1. containsHotComment skips ids already shown as hot.
        if (hotList != null && hotList.size() > 0 && pageIndex == 1) {
            hotComments.clear();
            for (int i = 0; i < result.data.hotComments.size(); i++) {
                CommentListResultBean.Data.Comment comment = result.data.hotComments.get(i);
                comment.isLike = CommonUtils.isCommentLiked(comment.commentId);
                comment.isHot = true;
                comment.videoId = videoId;
                if (!containsHotComment(comment)) {
                    AdapterItem<CommentListResultBean.Data.Comment> item = new DetailCommentItemInfo();
                    item.setData(comment);
                    if (i == 0) {
                        item.viewType = mData.size();
                        item.getData().isShowDividerLine = true;
                    } else {
                        item.viewType = -1;
                        item.getData().isShowDividerLine = false;
                    }
                    mData.add(item);
                    hotComments.add(comment);
                }
            }
        }
        // The pinned comment carries the title and comes after the hot block. When a reply parent
        // is also pending, the detail view is opened for it as well.
        if (pageIndex == 1 && pinnedComment != null) {
            AdapterItem<CommentListResultBean.Data.Comment> item;
            if (replyParentComment != null) {
                showCommentDetail(pinnedComment, false);
                item = new DetailCommentItemInfo();
            } else {
                item = new DetailCommentItemInfo();
            }
            pinnedComment.isShowTitle = true;
            item.viewType = mData.size();
            item.setData(pinnedComment);
            mData.add(item);
        }
        // Regular comments skip ids already shown as non-hot rows. The first one carries the title
        // only on page 1 with no pinned comment.
        for (int i = 0; i < result.data.comments.size(); i++) {
            CommentListResultBean.Data.Comment comment = result.data.comments.get(i);
            if (!containsNonHotComment(comment)) {
                comment.videoId = videoId;
                comment.isHot = false;
                comment.isLike = CommonUtils.isCommentLiked(comment.commentId);
                AdapterItem<CommentListResultBean.Data.Comment> item = new DetailCommentItemInfo();
                item.setData(comment);
                if (i == 0 && pageIndex == 1 && pinnedComment == null) {
                    comment.isShowTitle = true;
                    item.viewType = mData.size();
                } else {
                    comment.isShowTitle = false;
                    item.viewType = -1;
                }
                mData.add(item);
            }
            // Recomputed on every pass, so it ends as the id of the page's last comment. An empty
            // page leaves the previous cursor.
            List<CommentListResultBean.Data.Comment> comments = result.data.comments;
            lastCommentId = comments.get(comments.size() - 1).commentId;
        }
        // Rows are compared with the server total: while fewer are shown, a full page of 10 or
        // more adds a footer and keeps load-more on, a partial page keeps it on without a footer,
        // and an empty page turns it off. For example, a total of 25 with 12 rows and a page of 10
        // gives footer plus load-more.
        int commentItemCount = countCommentItems(mData);
        CommentListResultBean.Data data = result.data;
        CommentListResultBean.Data.Pager pager = data.pager;
        if (pager != null && commentItemCount < pager.totalCount) {
            if (data.comments.size() >= 10) {
                EndlessListHelper.addFootItem(mData);
                mRecyclerView.setLoadMoreEnable(true);
            } else if (result.data.comments.size() <= 0) {
                mRecyclerView.setLoadMoreEnable(false);
            } else {
                mRecyclerView.setLoadMoreEnable(true);
            }
        } else {
            mRecyclerView.setLoadMoreEnable(false);
        }
        updateCommentCount();
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        if (pageIndex == 1) {
            scrollToCommentIfNeeded();
        }
    }

    /**
     * The controller's audio comment is stopped only when no comment audio is already playing. The
     * previous icon is reset, and the tapped row's icon starts animating. A second tap on the same
     * playing URL releases the player and resets that icon, so taps toggle playback; any other URL
     * starts playing with a completion listener. The icon and animation are kept for
     * stopVoicePlay.
     */
    private void playAudioComment(final View view, final View itemView, int position) {
        if (!isAudioPlaying) {
            VideoView.getSmalController().stopAudioComment();
        }
        if (currentVoiceIcon != null) {
            currentVoiceIcon.setBackgroundResource(R.drawable.comment_icon_sound);
        }
        if (currentVoiceAnim != null) {
            currentVoiceAnim.stop();
        }
        final CommentListResultBean.Data.Comment comment = (CommentListResultBean.Data.Comment) view.getTag();
        final ImageView iconImg = (ImageView) itemView.findViewById(R.id.audio_comment_voice_img);
        iconImg.setBackgroundResource(R.drawable.audio_voice_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) iconImg.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        String url = AudioPlayer.getInstance().getUrl();
        if (url != null && url.equals(comment.ossUrl) && AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().release();
            animationDrawable.stop();
            iconImg.setBackgroundResource(R.drawable.comment_icon_sound);
        } else {
            isAudioPlaying = true;
            AudioPlayer.getInstance().play(comment.ossUrl, new AudioPlayCompleteListener(this, animationDrawable, iconImg));
        }
        currentVoiceIcon = iconImg;
        currentVoiceAnim = animationDrawable;
    }

    /**
     * The transaction goes through the child FragmentManager of the fragment on top of
     * FragmentStackManager, not necessarily this one. The emoji fragment is added once and only
     * shown afterwards.
     */
    final void showEmojiPanel() {
        FragmentManager fragmentManager =
                FragmentStackManager.getInstance().peekTopFragment().getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (emojiconsFragment.isAdded()) {
            fragmentTransaction.show(emojiconsFragment);
        } else {
            fragmentTransaction.add(R.id.fl_bottom_emoji, emojiconsFragment);
        }
        fragmentTransaction.commit();
        emojiFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the same attach-or-show transaction as showEmojiPanel but leaves the container GONE, so
     * the fragment is ready before the panel is first opened.
     */
    private void hideEmojiLayout() {
        FragmentManager fragmentManager =
                FragmentStackManager.getInstance().peekTopFragment().getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (emojiconsFragment.isAdded()) {
            fragmentTransaction.show(emojiconsFragment);
        } else {
            fragmentTransaction.add(R.id.fl_bottom_emoji, emojiconsFragment);
        }
        fragmentTransaction.commit();
        emojiFrameLayout.setVisibility(View.GONE);
    }

    /**
     * A null video returns before anything is released. Otherwise the current player is released,
     * and the overlay shows the cover and the size of the first stream, which must exist.
     * ContinuePlayClickListener gets this video to play once the user agrees.
     */
    void showTrafficTips(View rootView, final Video video) {
        if (video == null) return;
        VideoView.releaseCurrent(false);
        if (trafficLayout == null) return;
        TextView tipsText = (TextView) rootView.findViewById(R.id.traffic_tips_text);
        TextView continueText = (TextView) rootView.findViewById(R.id.traffic_continue_play_text);
        KLMImageView previewImg = (KLMImageView) rootView.findViewById(R.id.traffic_preview_img);
        previewImg.setImageURI(video.cover);
        Video.Stream stream = video.getStreams().get(0);
        tipsText.setText("播放将使用" + CommonUtils.formatMegabytes(stream.size) + "M流量");
        continueText.setOnClickListener(new ContinuePlayClickListener(this, video));
        trafficLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the input in emoji mode. The hint names the reply target or falls back to the default
     * text, and a saved draft is restored with the cursor at its end. In full screen only the hint
     * and draft change. Otherwise the bar expands, takes focus and shows the emoji panel instead
     * of the keyboard.
     */
    private void showCommentInput(CommentListResultBean.Data.Comment comment) {
        if (comment != null) {
            commentEditText.setHint("回复 " + comment.getUser().nickName + "：");
        } else {
            commentEditText.setHint("我来说两句...");
        }
        // Drafts are keyed by the reply target's id in reply mode and by videoId otherwise;
        // postComment and onKeyboardStateChanged use the same keys.
        if (!TextUtils.isEmpty(getCurrentCommentId())) {
            if (KLMApplication.hashMap.get(getCurrentCommentId()) == null) {
                KLMApplication.hashMap.get(videoId);
            } else {
                commentEditText.setText(KLMApplication.hashMap.get(getCurrentCommentId()).toString());
                commentEditText.setSelection(KLMApplication.hashMap.get(getCurrentCommentId()).toString().length());
            }
        } else if (TextUtils.isEmpty(getCurrentCommentId()) && KLMApplication.hashMap.get(videoId) != null) {
            commentEditText.setText(KLMApplication.hashMap.get(videoId).toString());
            commentEditText.setSelection(KLMApplication.hashMap.get(videoId).toString().length());
        }

        if (VideoView.getVideoView().isFullScreen()) {
            return;
        }
        editLayout.setVisibility(View.GONE);
        realEditLayout.setVisibility(View.VISIBLE);
        commentEditText.requestFocus();
        realEditLayout.setVisibility(View.VISIBLE);
        activity.hideChestTip();
        isEmojiPanelShown = true;
        emojiIconImg.setImageResource(R.drawable.keyboard_icon);
        showEmojiPanel();
    }

    /**
     * Counts top-level comment rows, hot and pinned included. Replies nested inside a row are not
     * counted.
     */
    public int countCommentItems(List<AdapterItem> list) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof DetailCommentItemInfo) {
                count++;
            }
        }
        return count;
    }

    /**
     * The voice send button's press-and-release handling lives in VoiceButtonTouchListener;
     * onLongClick starts the recording.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupAudioSendTouch() {
        audioSendBtn.setOnTouchListener(new VoiceButtonTouchListener(this));
    }

    /**
     * Posts ShowRecommendRunnable to the list 300 ms later, after pending layout has settled.
     */
    final void postDelayedRefresh() {
        mRecyclerView.postDelayed(new ShowRecommendRunnable(this), 300L);
    }

    /**
     * When the removed reply answered replyParentComment directly, its rn drops by one, with empty
     * or "0" staying "0" (for example "3" becomes "2"). The broadcast is sent even with no target,
     * just without the reply id extra.
     */
    final void notifyReplyRemoved() {
        Intent intent = new Intent("broadcast_action_remove_reply_comment");
        if (replyTargetComment != null) {
            if (replyParentComment != null && replyParentComment.commentId.equals(replyTargetComment.replayCommentId)) {
                String replyCount = replyParentComment.rn;
                if (!TextUtils.isEmpty(replyCount) && !"0".equals(replyParentComment.rn)) {
                    replyParentComment.rn = String.valueOf(Integer.parseInt(replyCount) - 1);
                } else {
                    replyParentComment.rn = "0";
                }
            }
            intent.putExtra("broadcast_key_reply_comment_id", replyTargetComment.replayCommentId);
        }
        activity.sendBroadcast(intent);
    }

    /**
     * Bumps replyParentComment.rn when the target is that comment itself (empty becomes "1"). The
     * broadcast goes out only when there is a target.
     */
    final void notifyReplySent() {
        if (replyTargetComment != null) {
            if (replyParentComment != null && replyParentComment.commentId.equals(replyTargetComment.commentId)) {
                String replyCount = replyParentComment.rn;
                if (TextUtils.isEmpty(replyCount)) {
                    replyParentComment.rn = "1";
                } else {
                    replyParentComment.rn = String.valueOf(Integer.parseInt(replyCount) + 1);
                }
            }
            Intent intent = new Intent("broadcast_action_send_reply_comment");
            intent.putExtra("broadcast_key_reply_comment_id", replyTargetComment.commentId);
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Removes the first reply with the broadcast's comment id from each row whose id matches the
     * broadcast's main comment id, and refreshes only those rows. Counts are left as they are.
     */
    void removeReplyFromBroadcast(Intent intent, boolean isPublic) {
        String mainCommentId = intent.getStringExtra("broadcast_key_main_comment_id");
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem adapterItem = mData.get(i);
            if (adapterItem instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment itemData = ((DetailCommentItemInfo) adapterItem).getData();
                if (itemData.commentId.equals(mainCommentId)) {
                    List<CommentListResultBean.Data.Comment> replies = itemData.replayComments;
                    if (replies != null) {
                        String commentId = intent.getStringExtra("broadcast_key_comment_id");
                        for (int j = 0; j < replies.size(); j++) {
                            CommentListResultBean.Data.Comment reply = replies.get(j);
                            if (reply.commentId.equals(commentId)) {
                                replies.remove(j);
                                break;
                            }
                        }
                    }
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    public void setAnchorView(View anchorView) {
        this.mAnchorView = anchorView;
    }

    /**
     * Must be called before page 1 of comments loads, since onCommentListLoaded reads both values
     * only then.
     */
    public void setComment(CommentListResultBean.Data.Comment comment, CommentListResultBean.Data.Comment parentComment) {
        pinnedComment = comment;
        replyParentComment = parentComment;
    }

    /**
     * Does nothing when the video has no recommended users. The view change is posted to the
     * list's queue, so it runs after pending layout.
     */
    public void showRecommendToggle(boolean isShowRecommendToggle, boolean isRecommendToggleOpen) {
        if (currentVideo == null || currentVideo.recommendUsers == null
                || currentVideo.recommendUsers.size() == 0) return;
        Logger.debug("marlow", "showRecommendToggle(): isShowRecommendToggle = " + isShowRecommendToggle
                + "; isRecommendToggleOpen = " + isRecommendToggleOpen);
        mRecyclerView.post(new DetailRecommendToggleRunnable(this, isShowRecommendToggle, isRecommendToggleOpen));
    }

    /**
     * A call while the popup is showing only dismisses it, so a second long press closes it.
     * Delete appears only for the signed-in user's own comments. Copy is hidden for type 1, the
     * value the audio-upload paths assign. The popup is full width and screen height, anchored at
     * the bottom and unclipped so it covers the screen; tapping its root dismisses it.
     */
    private void showCommentPopup(View view, CommentListResultBean.Data.Comment comment, boolean isPublicComment) {
        if (commentPopupWindow != null && commentPopupWindow.isShowing()) {
            commentPopupWindow.dismiss();
        } else {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.detail_comment_popup_window, null);
            View replyText = contentView.findViewById(R.id.reply_text);
            View copyText = contentView.findViewById(R.id.copy_text);
            View deleteText = contentView.findViewById(R.id.delete_text);
            View reportText = contentView.findViewById(R.id.report_text);
            contentView.findViewById(R.id.comment_popup_window_root_view).setOnClickListener(new DismissDialogClickListener2(this));
            replyText.setVisibility(View.VISIBLE);
            if (comment.userId != null && comment.userId.equals(AccountManager.getUserId())) {
                deleteText.setVisibility(View.VISIBLE);
            } else {
                deleteText.setVisibility(View.GONE);
            }
            if (comment.type == 1) {
                copyText.setVisibility(View.GONE);
            } else {
                copyText.setVisibility(View.VISIBLE);
            }
            replyText.setOnClickListener(new CommentReplyClickListener(this, comment));
            copyText.setOnClickListener(new CopyCommentClickListener(this, comment));
            deleteText.setOnClickListener(new CommentActionClickListener(this, comment, isPublicComment));
            reportText.setOnClickListener(new CommentDeleteClickListener2(this, comment));
            commentPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, KLMApplication.screenHeight);
            commentPopupWindow.setContentView(contentView);
            commentPopupWindow.setTouchable(true);
            commentPopupWindow.setOutsideTouchable(true);
            commentPopupWindow.setClippingEnabled(false);
            commentPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Walks mData from the end so that remove(i) never shifts rows still to be visited. A null rn
     * becomes "0" before any arithmetic.
     */
    final void removeComment(String commentId, boolean isPublicComment) {
        boolean isCommentCounted = false;
        for (int i = mData.size() - 1; i >= 0; i--) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment data = ((DetailCommentItemInfo) item).getData();
                if (data.rn == null) {
                    data.rn = "0";
                }
                // Removing a top-level comment subtracts it and its rn replies once, floored at 0,
                // even if it appears as both a hot and a regular row. For example, a total of 10
                // with rn "3" gives 6.
                if (data.commentId.equals(commentId)) {
                    if (!isCommentCounted) {
                        int comments = Integer.parseInt(totalCommentCount);
                        comments -= Integer.parseInt(data.rn);
                        comments--;
                        if (comments < 0) {
                            comments = 0;
                        }
                        totalCommentCount = String.valueOf(comments);
                        isCommentCounted = true;
                    }
                    mData.remove(i);
                } else {
                    List<CommentListResultBean.Data.Comment> replies = data.replayComments;
                    if (replies != null && replies.size() > 0) {
                        for (int j = data.replayComments.size() - 1; j >= 0; j--) {
                            CommentListResultBean.Data.Comment reply = data.replayComments.get(j);
                            // Removing a reply lowers both the total and the parent row's rn by
                            // one.
                            if (reply.commentId.equals(commentId)) {
                                data.replayComments.remove(j);
                                int total = Integer.parseInt(totalCommentCount);
                                total--;
                                totalCommentCount = String.valueOf(total);
                                int count = Integer.parseInt(data.rn);
                                count--;
                                data.rn = String.valueOf(count);
                            }
                        }
                    }
                }
            }
        }
        // An empty or zero total brings back the empty placeholder. Row 0 is then given viewType
        // 0, and if it is a comment, also the title and the new total.
        if (TextUtils.isEmpty(totalCommentCount) || totalCommentCount.equals("0")) {
            AdapterItem<String> nullItem = new DetailCommentNullItemInfo();
            nullItem.setData("false");
            mData.add(nullItem);
        }
        if (mData.size() > 0) {
            AdapterItem firstItem = mData.get(0);
            firstItem.viewType = 0;
            if (firstItem instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment data = ((DetailCommentItemInfo) firstItem).getData();
                data.totalCn = totalCommentCount;
                data.isShowTitle = true;
            }
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        updateCommentCount();
    }

    private void updateCommentCount() {
        if (!"0".equals(totalCommentCount)) {
            commentCountText.setText(CommonUtils.formatCount(totalCommentCount));
            commentCountText.setVisibility(View.VISIBLE);
        } else {
            commentCountText.setVisibility(View.GONE);
        }
    }

    /**
     * The same comment id may appear once as a hot row and once as a regular row. Both checks
     * therefore match only within one category, so reloading a page does not duplicate rows of
     * either kind.
     */
    private boolean containsNonHotComment(CommentListResultBean.Data.Comment data) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment comment = ((DetailCommentItemInfo) item).getData();
                if (!comment.isHot && comment.commentId.equals(data.commentId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean containsHotComment(CommentListResultBean.Data.Comment data) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment comment = ((DetailCommentItemInfo) item).getData();
                if (comment.isHot && comment.commentId.equals(data.commentId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showCommentInputFromButton(View view) {
        showSendCommentLayout(view, null);
    }

    /**
     * Updates the row before the server confirms: it marks the comment liked, colours the count,
     * bumps ln and shows it, then plays the activity's like animation, with LikeAnimationCallback2
     * getting the comment and position.
     */
    private void updateLikeView(View view, CommentListResultBean.Data.Comment itemData, int position) {
        final ImageView likeIcon = (ImageView) view.findViewById(R.id.detail_comment_item_video_like_btn);
        final TextView likeText = (TextView) view.findViewById(R.id.detail_comment_item_video_like_num_text);
        itemData.isLike = true;
        likeIcon.setImageResource(R.drawable.attention_icon_praise_select);
        likeText.setTextColor(0xFFFF5A5F);
        itemData.ln++;
        likeText.setText(CommonUtils.formatCount("" + itemData.ln));
        activity.playLikeAnimation(likeIcon, null, new LikeAnimationCallback2(this, itemData, position));
    }

    /**
     * Refreshes the top-bar follow button and the count label; formatCountOrZero handles empty
     * values.
     */
    private void updateFollowViews(Boolean isAttention, User user) {
        userAttentionBtn.setImageResource(isAttention.booleanValue() ? R.drawable.personal_button_followed : R.drawable.personal_button_follow);
        attentionCountText.setText(CommonUtils.formatCountOrZero(user.fn) + "粉丝 · " + CommonUtils.formatCountOrZero(String.valueOf(user.vn)) + "视频");
    }

    /**
     * Copies like state to the other copy of the same comment, the hot or regular row of the other
     * kind, skipping the row at position. The adapter is refreshed only if a copy changed.
     */
    void syncCommentState(CommentListResultBean.Data.Comment comment, int position) {
        boolean shouldRefresh = false;
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment itemData = ((DetailCommentItemInfo) item).getData();
                if (itemData.commentId.equals(comment.commentId) && itemData.isHot != comment.isHot
                        && position != i) {
                    itemData.isLike = comment.isLike;
                    itemData.ln = comment.ln;
                    shouldRefresh = true;
                }
            }
        }
        if (shouldRefresh) {
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates the podcaster and title models from currentVideo. When their rows are attached, it
     * rebinds those views directly instead of notifying the adapter. Only the first row of each
     * kind is touched, and the title pass needs at least two rows.
     */
    final void updateVisibleItems() {
        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                AdapterItem item = mData.get(i);
                if (item instanceof DetailCommentPodcastItemInfo) {
                    DetailCommentPodcastModel model = ((DetailCommentPodcastItemInfo) item).getData();
                    model.isAttention = currentVideo.getUser().isFollow;
                    model.fn = currentVideo.getUser().fn;
                    model.vn = currentVideo.getUser().vn;
                    RecyclerView.ViewHolder viewHolderForAdapterPosition =
                            mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolderForAdapterPosition != null && viewHolderForAdapterPosition.itemView != null) {
                        TextView userNameText = (TextView) viewHolderForAdapterPosition.itemView
                                .findViewById(R.id.detail_fragment_item_user_name_text);
                        TextView attentionCountText = (TextView) viewHolderForAdapterPosition.itemView
                                .findViewById(R.id.detail_fragment_podcast_attention_count_text);
                        userNameText.setText(model.userName);
                        String photo = model.imgUrl;
                        KLMImageView icon = (KLMImageView) viewHolderForAdapterPosition.itemView
                                .findViewById(R.id.detail_fragment_item_user_icon_img);
                        icon.setImageURI(CommonUtils.uriParse(photo));
                        ImageView userAttentionBtn = (ImageView) viewHolderForAdapterPosition.itemView
                                .findViewById(R.id.detail_fragment_item_user_attention_btn);
                        userAttentionBtn.setImageResource(model.isAttention ? R.drawable.personal_button_followed
                                : R.drawable.personal_button_follow);
                        userAttentionBtn.setVisibility(View.VISIBLE);
                        if (model.isShowDividerLine) {
                            viewHolderForAdapterPosition.itemView.findViewById(R.id.detail_item_podcast_divider_line).setVisibility(View.VISIBLE);
                        } else {
                            viewHolderForAdapterPosition.itemView.findViewById(R.id.detail_item_podcast_divider_line).setVisibility(View.GONE);
                        }
                        // Same label rules as bindVideoInfo: an empty or "0" fn shows 0, and a vn
                        // at or below 0 shows 0.
                        if (!TextUtils.isEmpty(model.fn) && !"0".equals(model.fn)) {
                            if (model.vn <= 0) {
                                attentionCountText.setText(CommonUtils.formatCount(model.fn) + "粉丝 · 0视频");
                            } else {
                                attentionCountText.setText(CommonUtils.formatCount(model.fn) + "粉丝 · " +
                                        CommonUtils.formatCount(String.valueOf(model.vn)) + "视频");
                            }
                        } else {
                            if (model.vn <= 0) {
                                attentionCountText.setText("0粉丝 · 0视频");
                            } else {
                                attentionCountText.setText("0粉丝 · " + CommonUtils.formatCount(String.valueOf(model.vn)) + "视频");
                            }
                        }
                    }
                    break;
                }
            }
        }
        if (mData.size() > 1) {
            for (int i = 0; i < mData.size(); i++) {
                AdapterItem item = mData.get(i);
                if (item instanceof DetailCommentTitleItemInfo) {
                    DetailCommentTitleModel model = ((DetailCommentTitleItemInfo) item).getData();
                    model.playTimes = currentVideo.pn;
                    RecyclerView.ViewHolder viewHolderForAdapterPosition =
                            mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolderForAdapterPosition != null && viewHolderForAdapterPosition.itemView != null) {
                        TextView titleText1 = (TextView) viewHolderForAdapterPosition.itemView.findViewById(R.id.detail_fragment_video_title_text1);
                        TextView titleText2 = (TextView) viewHolderForAdapterPosition.itemView.findViewById(R.id.detail_fragment_video_title_text2);
                        TextView publishTimeText = (TextView) viewHolderForAdapterPosition.itemView.findViewById(R.id.detail_fragment_publish_time_text);
                        TextView playTimesText = (TextView) viewHolderForAdapterPosition.itemView.findViewById(R.id.detail_fragment_play_times_text);
                        titleText1.setText(model.title);
                        titleText2.setText(model.title);
                        publishTimeText.setText(CommonUtils.formatDayTimeShort(model.publishTime) + "发布");
                        playTimesText.setText(model.playTimes == 0 ? "0次播放" : CommonUtils.formatCount(String.valueOf(model.playTimes)) + "次播放");
                    }
                    break;
                }
            }
        }
    }

    /**
     * An unfollowed author is followed through VideoManager, tagged with this class name. A
     * followed one first gets a confirmation dialog, whose answer FollowDialogListener handles.
     */
    final void followUser() {
        if (!currentVideo.getUser().isFollow) {
            VideoManager.getInstance().followUser(currentVideo.getUserId(), currentVideo.getUserName(), new FollowCallBack(this), DetailFragment.class.getName());
        } else {
            unfollowDialog = CommonUtils.showReportDialog(getActivity(), "确定取消关注吗？", "取消", "确定",
                    2, new FollowDialogListener(this));
        }
    }

    /**
     * Asks VideoManager for the author's follow status, which is handled by FollowStatusCallback.
     */
    final void loadUserInfo() {
        VideoManager.getInstance().loadSubscribeStatus(currentVideo.getUserId(), new FollowStatusCallback(this));
    }

    /**
     * Needs a connection. It sends a DeleteCommentNetBean for userId, and RemoveCommentCallback2
     * keeps userId and isFollow for the reply.
     */
    public void loadUserDetail(String userId, final boolean isFollow) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
            return;
        }
        IBeanLoader beanLoader = BeanLoaderFactory.getLoader(getContext());
        beanLoader.setCallback(new RemoveCommentCallback2(this, userId, isFollow));
        beanLoader.loadHttp(new DeleteCommentNetBean(userId));
    }

    public void loadUserDetailAndRefresh(String userId, final boolean isFollow) {
        loadUserDetail(userId, isFollow);
    }

    /**
     * For the page's author, a follow posts RecommendUsersRunnable, while an unfollow hides the
     * panel and the toggle. Any user in the recommendation list with that id gets the new state
     * either way.
     */
    final void onUserFollowChanged(String userId, boolean isFollow) {
        if (userId.equals(currentVideo.getUserId())) {
            if (isFollow) {
                mRecyclerView.post(new RecommendUsersRunnable(this));
            } else {
                hideRecommendUsers();
                showRecommendToggle(false, true);
            }
        }
        List<User> users = recommendUserView.getData();
        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                User user = users.get(i);
                if (user.id.equals(userId)) {
                    user.isFollow = isFollow;
                }
            }
            recommendUserView.setData(users);
        }
    }

    /**
     * Ignores collect events for other videos.
     */
    void updateCollectIcon(boolean collected, String srcVideoId) {
        if (currentVideo.videoId.equals(srcVideoId)) {
            collectBtn.setImageResource(collected ? R.drawable.video_icon_collect_select :
                    R.drawable.video_icon_collect_normal);
        }
    }

    /**
     * Only the two known codes set a message; any other code leaves the previous text. The overlay
     * then swallows touches so the page behind cannot be used.
     */
    final void showVideoError(int errorCode) {
        if (errorCode == ErrorCode.VIDEO_OFF_LINE) {
            errorText.setText("视频已下线 下次早点来");
        } else if (errorCode == ErrorCode.VIDEO_NOT_AVAILABLE) {
            errorText.setText("视频不存在");
        }
        noVideoLayout.setVisibility(View.VISIBLE);
        noVideoLayout.setOnTouchListener(new DetailTouchConsumeListener(this));
    }

    /**
     * Needs a connection. It sends AccusationCommentRequest("1", videoId, "") with
     * ReportLoadCallback handling the reply.
     */
    final void loadVideoDetail(String videoId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
            return;
        }
        IBeanLoader beanLoader = BeanLoaderFactory.getLoader(getContext());
        beanLoader.setCallback(new ReportLoadCallback(this));
        beanLoader.loadHttp(new AccusationCommentRequest("1", videoId, ""));
    }

    /**
     * Waits 800 ms on a Handler tied to the calling thread's looper, so it must be called from a
     * looper thread.
     */
    private void loadVideoDelayed(String videoId) {
        new Handler().postDelayed(new DetailLoadRunnable(this, videoId), 800L);
    }

    /**
     * Hands mData to the adapter again and redraws every row.
     */
    final void refreshAdapter() {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Posted so UpdateHeaderRunnable runs after the current layout pass.
     */
    final void scrollToComments() {
        mRecyclerView.post(new UpdateHeaderRunnable(this));
    }

    /**
     * With go-to-comment set, it scrolls to the first comment row or the placeholder; otherwise it
     * scrolls to the top. It is posted so it runs after the refresh that preceded it.
     */
    void scrollToCommentIfNeeded() {
        if (goToComment) {
            for (int i = 0; i < mData.size(); i++) {
                AdapterItem item = mData.get(i);
                if (item instanceof DetailCommentItemInfo || item instanceof DetailCommentNullItemInfo) {
                    mRecyclerView.post(new ScrollToCommentRunnable(this, i));
                    break;
                }
            }
        } else {
            mRecyclerView.post(new ScrollToTopRunnable(this));
        }
    }

    /**
     * Moves the podcaster row's fn by one. When following, empty or non-positive becomes "1" (for
     * example "9" becomes "10"). When unfollowing, empty or non-positive becomes "0" (for example
     * "10" becomes "9").
     */
    void onFollowStateChanged(Boolean isAttention) {
        VideoView.getSmalController().setVideoInfo(currentVideo);
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentPodcastItemInfo) {
                DetailCommentPodcastModel dataForKey = ((DetailCommentPodcastItemInfo) item).getData();
                dataForKey.isAttention = isAttention;
                if (isAttention) {
                    if (TextUtils.isEmpty(dataForKey.fn) || Integer.parseInt(dataForKey.fn) <= 0) {
                        dataForKey.fn = "1";
                    } else {
                        int count = Integer.parseInt(dataForKey.fn);
                        count = count + 1;
                        dataForKey.fn = String.valueOf(count);
                    }
                } else {
                    if (TextUtils.isEmpty(dataForKey.fn) || Integer.parseInt(dataForKey.fn) <= 0) {
                        dataForKey.fn = "0";
                    } else {
                        int count = Integer.parseInt(dataForKey.fn);
                        count = count - 1;
                        dataForKey.fn = String.valueOf(count);
                    }
                }
                break;
            }
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        updateFollowViews(isAttention, currentVideo.getUser());
    }

    /**
     * Checks in order: not empty, connected, and at most 200 characters after trimming. For
     * example, 201 characters show a toast with that count. A logged-in user posts at once.
     * Otherwise isLoginPending keeps the text through the keyboard-close handler, the input
     * collapses and the login dialog opens.
     */
    private void sendComment() {
        String addContent = commentEditText.getText().toString().replace("\n", " ").trim();
        if (TextUtils.isEmpty(addContent)) {
            ToastUtils.showToast("你还没有输入评论哦");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
            return;
        }
        if (addContent.length() > 200) {
            ToastUtils.showToast("评论最多可输入200字，当前已输入" + addContent.length() + "字");
            return;
        }
        if (AccountManager.isLogin()) {
            postComment();
        } else {
            isLoginPending = true;
            KeyboardUtils.hideSoftInput(commentEditText);
            editLayout.setVisibility(View.VISIBLE);
            realEditLayout.setVisibility(View.GONE);
            activity.updateChestTip();
            activity.showLoginDialog();
        }
    }

    /**
     * A comment can be liked once. The view updates first, then the like is broadcast and saved
     * locally, then sent to the server, with DetailLoadCallback handling the reply.
     */
    private void likeComment(View view, CommentListResultBean.Data.Comment data, int position) {
        if (!data.isLike) {
            updateLikeView(view, data, position);
            Intent intent = new Intent("broadcast_action_comment_add_like");
            intent.putExtra("broadcast_action_comment_add_like", data.commentId);
            activity.sendBroadcast(intent);
            CommonUtils.saveCommentLike(data.commentId);
            IBeanLoader loader = BeanLoaderFactory.getLoader(activity);
            loader.setCallback(new DetailLoadCallback(this));
            loader.loadHttp(new AddCommentLikeRequest(data.videoId, data.commentId));
        } else {
            ToastUtils.showToast("你已经点过赞了");
        }
    }

    /**
     * Opens the stream with no network check, which is why it serves the traffic overlay's
     * continue action, and hides that overlay.
     */
    final void playVideo(Video playVideo) {
        SmallScreenControllerView smallController = VideoView.getSmalController();
        smallController.setVideoInfo(playVideo);
        smallController.setOnProgressChangedListener(null);
        smallController.hideErrorIfShown();
        VideoView videoView = VideoView.getVideoView();
        videoView.setVideoInfo(playVideo);
        videoView.openVideoAfterSpeech(playVideo.getPlayUrlByDefaultQuality());
        trafficLayout.setVisibility(View.GONE);
    }

    /**
     * A logged-in user toggles the collect state through VideoManager. Otherwise the feed page
     * opens and isWaitingLogin is set for the return.
     */
    final void collectVideo() {
        if (AccountManager.isLogin()) {
            if (currentVideo == null) {
                return;
            }
            if (currentVideo.isCollection) {
                VideoManager.getInstance().uncollectVideo(KLMApplication.getInstance(), currentVideo, new CancelCollectCallback2(this), DetailFragment.class.getName());
            } else {
                VideoManager.getInstance().collectVideo(KLMApplication.getInstance(), currentVideo, new CollectCallback(this), DetailFragment.class.getName());
            }
        } else {
            PageNavigator.openFeedFragment(getActivity(), this);
            isWaitingLogin = true;
        }
    }

    /**
     * Acts only while the app is in the foreground and no login dialog is up. If the same video is
     * paused in a playable state without a user pause or completion, it resumes and restarts
     * progress on any attached controller. Otherwise, after the first resume, unless playback
     * completed or failed, the small screen is attached again and currentVideo replayed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (KLMActivityLifecycleManager.getInstance(KLMApplication.getInstance()).isForeground() && !activity.loginDialogShown) {
            isPageHidden = false;
            if (FragmentStackManager.getInstance().peekTopFragment() instanceof DetailFragment
                    && CommonUtils.canPlayOnCurrentNetwork()) {
                VideoView videoView = VideoView.getVideoView();
                Video playingVideo = videoView.getCurrentVideoInfo();
                if (playingVideo != null && currentVideo != null && currentVideo.videoId.equals(playingVideo.videoId)
                        && videoView.isInPlaybackState() && !videoView.isUserPausedOrCompleted()) {
                    videoView.start();
                    trafficLayout.setVisibility(View.GONE);
                    if (VideoView.getSmalController().getParent() != null) {
                        VideoView.getSmalController().restartProgressUpdate();
                    }
                    FullScreenControllerView fullScreenController = VideoPlayerManager.getInstance().getFullScreenController(activity);
                    if (fullScreenController.getParent() != null) {
                        fullScreenController.refreshProgress();
                    }
                } else if (!isFirstResume && videoView.getCurrentPlayState() != VideoView.STATE_PLAYBACK_COMPLETED
                        && videoView.getCurrentPlayState() != VideoView.STATE_ERROR && currentVideo != null) {
                    VideoPlayerManager.showSmallScreen(getContext(), currentVideo, videoContainer, this);
                    playVideo(currentVideo);
                }
            }
        }
        isFirstResume = false;
    }

    /**
     * Pauses the player, hides the keyboard (through the activity if the edit text was never
     * bound) and collapses the input bar.
     */
    @Override
    public void onPause() {
        super.onPause();
        VideoView.pauseVideoView();
        if (commentEditText != null) {
            KeyboardUtils.hideSoftInput(commentEditText);
        } else {
            KeyboardUtils.hideSoftInput(activity);
        }
        if (realEditLayout != null) {
            realEditLayout.setVisibility(View.GONE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(mReceiver);
    }

    /**
     * Does nothing without a current video. One specific Build.BRAND/Build.MODEL pair first
     * restores a view before the player is released. The activity's intent is replaced with a
     * plain MainActivity intent. The back listener gets the final like count, like state and
     * comment count, with an empty count sent as 0. Audio playback is released last.
     */
    private void closePage() {
        if (currentVideo == null) return;
        Activity activity = getActivity();
        VideoView videoView = VideoView.getVideoView();
        if (android.os.Build.BRAND.equals("HUAWEI") &&
                android.os.Build.MODEL.equals("NEO-AL00")) {
            videoView.restoreViewById(R.id.list_item_preview_layout);
        }
        videoView.release();
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClass(getContext(), MainActivity.class);
            activity.setIntent(intent);
        }
        if (backListener != null) {
            backListener.refresh(currentVideo.ln, currentVideo.isLike, TextUtils.isEmpty(totalCommentCount) ? 0 : Integer.parseInt(totalCommentCount),
                    currentVideo.videoId);
        }
        KlmEventManager.trackButtonClick(currentVideo.videoId, currentVideo.title, 0, 0, null, KlmEventManager.ButtonType.CLOSE_BTN);
        AudioPlayer.getInstance().release();
    }

    /**
     * Needs non-null arguments. From like history, it attaches an empty small screen and loads the
     * video by id after a delay. From the main intent, it releases the current player first and
     * also registers the full-screen callback. Any other source works from currentVideo: it shows
     * the preview cover, sizes the player, builds the header and starts the follow-status and
     * recommendation requests, warning about traffic if playback is not allowed.
     */
    public void initData() {
        Bundle bundle = getArguments();
        mPosition = bundle.getInt(BUNDLE_KEY_POSITION, -1);
        if (mFrom == FROM_LIKE_HISTORY) {
            videoId = bundle.getString(BUNDLE_KEY_VIDEO_ID, "");
            goToComment = bundle.getBoolean(BUNDLE_KEY_GO_COMMENT, false);
            VideoPlayerManager.showSmallScreen(getContext(), null, videoContainer, this);
            loadVideoDelayed(videoId);
        } else if (mFrom != FROM_MAIN_INTENT) {
            if (currentVideo != null) {
                trafficPreviewImg.setImageURI(currentVideo.cover);
                loadVideoDelayed(currentVideo.videoId);
                updateVideoRatio();
                goToComment = bundle.getBoolean(BUNDLE_KEY_GO_COMMENT, false);
                videoId = currentVideo.videoId;
                addVideoItems(currentVideo);
                loadUserInfo();
                loadComments();
                if (!CommonUtils.canPlayOnCurrentNetwork()) {
                    showTrafficTips(rootView, currentVideo);
                }
                boolean shouldGoComment = goToComment;
            }
        } else {
            VideoView.releaseCurrent(false);
            videoId = bundle.getString(BUNDLE_KEY_VIDEO_ID, "");
            goToComment = bundle.getBoolean(BUNDLE_KEY_GO_COMMENT, false);
            VideoPlayerManager.showSmallScreen(getContext(), currentVideo, videoContainer, this);
            VideoView.getSmalController().setOnFullScreenCallBack(this);
            loadVideoDelayed(videoId);
        }
        // performClick goes through onClick, including its repeat-click guard.
        if (bundle.getBoolean(BUNDLE_SHOW_SOFT, false)) {
            editLayout.performClick();
        }
    }

    /**
     * Runs the same teardown as leaving through back. isPageHidden makes setupVideo ignore late
     * results.
     */
    @Override
    protected void prepareSlideAnimation() {
        super.handleBackPress();
        closePage();
        isPageHidden = true;
        VideoView.getVideoView().unmuteInPlayerThread();
    }

    /**
     * When the comment detail overlay is showing, back only closes it. Otherwise the page tears
     * down the player, reports to the back listener and dismisses the comment popup.
     */
    @Override
    public void handleBackPress() {
        if (commentDetailView != null && commentDetailView.isShown()) {
            onCommentDetailViewHide();
        } else {
            super.handleBackPress();
            closePage();
            isPageHidden = true;
            VideoView.getVideoView().unmuteInPlayerThread();
            if (commentPopupWindow != null && commentPopupWindow.isShowing()) {
                commentPopupWindow.dismiss();
            }
        }
    }

    /**
     * Runs when the comment layout animation ends: the small screen goes into the container, and
     * the controller gets fresh listeners, the list position and from-page 3. The comment layout
     * then fills its parent before the player is sized for the video's ratio.
     */
    @Override
    public void onAnimationEnd() {
        Logger.debug("marlow", "onAnimationEnd();");
        VideoPlayerManager.showSmallScreen(getContext(), currentVideo, videoContainer, this);
        SmallScreenControllerView smallController = VideoView.getSmalController();
        smallController.setOnFullScreenCallBack(this);
        smallController.setOnProgressChangedListener(null);
        smallController.setOnPlaybackCompletedListener(null);
        smallController.setPosition(mPosition);
        smallController.setFromPage(3);
        ViewGroup.LayoutParams params = detailCommentLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        detailCommentLayout.setLayoutParams(params);

        updateVideoRatio();
    }

    @Override
    public void onClick(View view) {
        // Clicks that CommonUtils.isRepeatClick flags for this class name are dropped, which stops
        // double taps from firing twice.
        if (CommonUtils.isRepeatClick(getClass().getSimpleName())) {
            return;
        }
        switch (view.getId()) {
            case R.id.detail_fragment_collect_btn:
                collectVideo();
                break;

            case R.id.recommend_user_toggle:
                toggleRecommendUsers();
                break;

            case R.id.recommend_attention_blank_view:
                showRecommendToggle(true, false);
                hideRecommendUsers();
                break;

            // Switches to voice input: the text bar collapses, the keyboard hides and the
            // hold-to-talk button replaces the word tips.
            case R.id.keyboard_audio_icon:
                realEditLayout.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(activity);
                editLayout.setVisibility(View.VISIBLE);
                wordInputTipsLayout.setVisibility(View.GONE);
                audioSendBtn.setVisibility(View.VISIBLE);
                audioIconBottom.setImageResource(R.drawable.keyboard_icon);
                isAudioMode = true;
                break;

            // Toggles between voice and text mode, swapping the bottom icon and which of the two
            // controls is visible.
            case R.id.audio_icon_bottom:
                if (isAudioMode) {
                    wordInputTipsLayout.setVisibility(View.VISIBLE);
                    audioSendBtn.setVisibility(View.GONE);
                    audioIconBottom.setImageResource(R.drawable.keyboard_icon_sound);
                    isAudioMode = false;
                } else {
                    wordInputTipsLayout.setVisibility(View.GONE);
                    audioSendBtn.setVisibility(View.VISIBLE);
                    audioIconBottom.setImageResource(R.drawable.keyboard_icon);
                    isAudioMode = true;
                }
                break;

            case R.id.detail_fragment_share_btn:
                if (currentVideo == null) {
                    return;
                }
                sharePopupWindow = new SharePopupWindow(VideoPlayerManager.getActivity(getContext()), CommonUtils.videoToShareContent(currentVideo, 1));
                KlmEventManager.trackVideoButtonClick(currentVideo, KlmEventManager.ButtonType.SHARE_BTN);
                sharePopupWindow.showPopup();
                break;

            // Tapping the text while the emoji panel is open switches back to the keyboard: the
            // panel hides now and the keyboard follows after 300 ms.
            case R.id.detail_fragment_real_edit_text:
                emojiIconImg.setImageResource(R.drawable.icon_emoji);
                emojiFrameLayout.setVisibility(View.GONE);
                editLayout.postDelayed(new ShowKeyboardRunnable(this), 300);
                isEmojiPanelShown = false;
                break;

            case R.id.detail_fragment_user_icon_img:
            case R.id.detail_fragment_pocast_view:
                VideoView.releaseCurrent(false);
                PageNavigator.openUserProfile(getActivity(), currentVideo.getUserId(), this);
                break;

            // The follow button needs a connection. Without login, the feed page opens and
            // isFollowLoginPending is set, clearing any pending comment send.
            case R.id.detail_fragment_user_attention_btn:
                if (NetworkUtils.isConnected()) {
                    KlmEventManager.trackUserFollowClick(currentVideo.getUser());
                    if (AccountManager.isLogin()) {
                        followUser();
                    } else {
                        isFollowLoginPending = true;
                        isLoginPending = false;
                        PageNavigator.openFeedFragment(getActivity(), this);
                    }
                } else {
                    ToastUtils.showResToast(R.string.none_network);
                }
                break;

            case R.id.detail_fragment_send_btn:
                sendComment();
                break;

            // When the keyboard is up, it hides it and shows the emoji panel after 200 ms.
            // Otherwise it raises the keyboard and hides the panel, with a follow-up step after
            // 200 ms.
            case R.id.iv_detail_message_emojicon:
                if (keyboardLayout.isKeyboardShowing()) {
                    emojiIconImg.setImageResource(R.drawable.keyboard_icon);
                    KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.EMOJI_BTN);
                    isEmojiPanelShown = true;
                    KeyboardUtils.hideSoftInput(commentEditText);
                    editLayout.postDelayed(new ShowViewRunnable(this), 200);
                } else {
                    emojiIconImg.setImageResource(R.drawable.icon_emoji);
                    KeyboardUtils.showSoftInput(commentEditText);
                    isEmojiPanelShown = false;
                    emojiFrameLayout.setVisibility(View.GONE);
                    editLayout.postDelayed(new ShowContentRunnable(this), 200);
                }
                break;

            // The bottom emoji icon always starts a new top-level comment, so reply state is
            // cleared before the input opens.
            case R.id.iv_detail_message_emojicon_bottom:
                mainCommentId = "";
                replyTargetComment = null;
                isReplyMode = false;
                KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.EMOJI_BTN);
                showCommentInput(null);
                break;

            // With 6 rows or fewer, the input opens directly. Otherwise, if the top row is not a
            // comment, the list jumps to the first row after the header and recommended videos,
            // offset by 48 dp minus 15 dp; with no comments there, the input also opens. Without a
            // shown author, it returns before scrollToComments. If a comment is already on top,
            // the list returns to position 0, so the button toggles.
            case R.id.detail_fragment_comment_btn:
                resetVideoViewSize(false);
                if (mData.size() > 6) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    if (isTopItemNotComment()) {
                        if (hasCommentItem()) {
                            Rect rect = new Rect();
                            videoContainer.getGlobalVisibleRect(rect);
                            int offset = SizeUtils.dp2px(48.0F) - SizeUtils.dp2px(15.0F);
                            layoutManager.scrollToPositionWithOffset(getScrollPosition() + recommendCount, offset);
                            if (!currentVideo.getUser().isShowUser) {
                                return;
                            }
                        } else {
                            resetVideoViewSize(false);
                            Rect rect = new Rect();
                            videoContainer.getGlobalVisibleRect(rect);
                            int offset = SizeUtils.dp2px(48.0F) - SizeUtils.dp2px(15.0F);
                            layoutManager.scrollToPositionWithOffset(getScrollPosition() + recommendCount, offset);
                            showCommentInputFromButton(view);
                            if (!currentVideo.getUser().isShowUser) {
                                return;
                            }
                        }
                        scrollToComments();
                    } else {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                } else {
                    showCommentInputFromButton(view);
                }
                break;

            // Starts a new top-level comment with reply state cleared. The voice icon is shown
            // only here, since voice input is hidden for replies.
            case R.id.detail_fragment_edit_layout:
                mainCommentId = "";
                replyTargetComment = null;
                isReplyMode = false;
                if (currentVideo != null) {
                    KlmEventManager.trackButtonClick(currentVideo.videoId, currentVideo.title, 0, 0, null, KlmEventManager.ButtonType.COMMENT_INPUT);
                }
                showSendCommentLayout(view, null);
                keyboardAudioIcon.setVisibility(View.VISIBLE);
                break;

            case R.id.detail_fragment_no_video_back_img:
                handleBackPress();
                break;
        }
    }

    /**
     * Same hint and draft restore as showCommentInput, but it raises the keyboard instead of the
     * emoji panel and expands the bar 200 ms later through DetailLayoutRunnable.
     */
    void showSendCommentLayout(View view, CommentListResultBean.Data.Comment comment) {
        Logger.debug("marlow", "showSendCommentLayout()==============");
        if (comment != null) {
            commentEditText.setHint("回复 " + comment.getUser().nickName + "：");
        } else {
            commentEditText.setHint("我来说两句...");
        }
        if (!TextUtils.isEmpty(getCurrentCommentId())) {
            if (KLMApplication.hashMap.get(getCurrentCommentId()) == null) {
                KLMApplication.hashMap.get(videoId);
            } else {
                commentEditText.setText(KLMApplication.hashMap.get(getCurrentCommentId()).toString());
                commentEditText.setSelection(KLMApplication.hashMap.get(getCurrentCommentId()).toString().length());
            }
        } else if (TextUtils.isEmpty(getCurrentCommentId()) && KLMApplication.hashMap.get(videoId) != null) {
            commentEditText.setText(KLMApplication.hashMap.get(videoId).toString());
            commentEditText.setSelection(KLMApplication.hashMap.get(videoId).toString().length());
        }
        isEmojiPanelShown = false;
        emojiIconImg.setImageResource(R.drawable.icon_emoji);
        KeyboardUtils.showSoftInput(activity);
        editLayout.postDelayed(new DetailLayoutRunnable(this), 200);
    }

    /**
     * Ignored in full screen. On open, only the first event counts. If the height changed, the
     * emoji panel takes the keyboard height, minus the navigation bar when that bar is hidden (for
     * example 800 - 126 = 674 px); any exception there is swallowed.
     */
    @Override
    public void onKeyboardStateChanged(boolean active, int height) {
        if (VideoView.getVideoView().isFullScreen()) return;
        if (active) {
            Logger.debug("marlow", "onKeyboardStateChanged(): active; keyboard height = " + height);
            if (isKeyboardActive) {
                return;
            }
            Logger.error("keyboardHeight" + height);
            if (keyboardHeight != height) {
                keyboardHeight = height;
                try {
                    ViewGroup.LayoutParams emojiParams = emojiFrameLayout.getLayoutParams();
                    if (CommonUtils.isNavigationBarHidden()) {
                        emojiParams.height = keyboardHeight - BarUtils.getNavBarHeight();
                    } else {
                        emojiParams.height = keyboardHeight;
                    }
                    emojiFrameLayout.setLayoutParams(emojiParams);
                } catch (Exception e) {
                }
            }
            activity.hideChestTip();
            isKeyboardActive = true;
        } else {
            // On close after an open, the draft is saved under the current key. Unless the emoji
            // panel is taking over, the bar collapses, and the text is cleared unless a login is
            // pending.
            if (isKeyboardActive) {
                Logger.debug("marlow", "onKeyboardStateChanged(): !active");
                if (commentEditText != null && !TextUtils.isEmpty(commentEditText.getText().toString()) && !TextUtils.isEmpty(getCurrentCommentId())) {
                    KLMApplication.hashMap.put(getCurrentCommentId(), commentEditText.getText().toString());
                } else if (commentEditText != null && !TextUtils.isEmpty(commentEditText.getText().toString()) && TextUtils.isEmpty(getCurrentCommentId())) {
                    KLMApplication.hashMap.put(videoId, commentEditText.getText().toString());
                }
                if (!isEmojiPanelShown) {
                    if (!isLoginPending) {
                        commentEditText.setText("");
                    }
                    editLayout.setVisibility(View.VISIBLE);
                    realEditLayout.setVisibility(View.GONE);
                    activity.updateChestTip();
                }
            }
            // Non-empty text is saved again on every close event, even one that arrives without a
            // matching open.
            if (commentEditText != null && !TextUtils.isEmpty(commentEditText.getText().toString()) && !TextUtils.isEmpty(getCurrentCommentId())) {
                KLMApplication.hashMap.put(getCurrentCommentId(), commentEditText.getText().toString());
            } else if (commentEditText != null && !TextUtils.isEmpty(commentEditText.getText().toString()) && TextUtils.isEmpty(getCurrentCommentId())) {
                KLMApplication.hashMap.put(videoId, commentEditText.getText().toString());
            }
            isKeyboardActive = false;
        }
    }

    /**
     * Draft key: the reply target's id in reply mode, otherwise empty, which callers replace with
     * videoId.
     */
    private String getCurrentCommentId() {
        currentCommentId = (isReplyMode && replyTargetComment != null ? replyTargetComment.commentId : "");
        return currentCommentId;
    }

    /**
     * Emoji backspace and input go to the detail view's edit text while it is shown, and to the
     * page's own edit text otherwise.
     */
    @Override
    public void onDeleteClick() {
        EmojiconsFragment.backspace(isCommentDetailShown ? commentDetailView.getRealEditView() : commentEditText);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(isCommentDetailShown ? commentDetailView.getRealEditView() : commentEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(isCommentDetailShown ? commentDetailView.getRealEditView() : commentEditText, emojicon);
    }

    /**
     * Closes this page's share and comment popups and the controller's share popup before going
     * full screen. The full-screen controller gets no label video list, and gets the pending
     * recommended video with this fragment as its play listener.
     */
    @Override
    public void onFullScreen() {
        if (sharePopupWindow != null) {
            sharePopupWindow.setFocusable(true);
            if (sharePopupWindow.isShowing()) {
                sharePopupWindow.dismiss();
            }
        }
        if (commentPopupWindow != null) {
            commentPopupWindow.setFocusable(true);
            if (commentPopupWindow.isShowing()) {
                commentPopupWindow.dismiss();
            }
        }
        VideoView.getSmalController().dismissSharePopup();
        FullScreenControllerView smallController = VideoPlayerManager.getInstance().getFullScreenController(activity);
        smallController.setLabelVideoList(null, 0); // 详情页不需要展示标签视频列表
        smallController.setRecommendVideo(recommendVideo);
        smallController.setOnRecommendVideoPlayListener(this);
    }

    @Override
    public void onSmallControllerBackPressed() {
        handleBackPress();
    }

    /**
     * Leaves the page as a back press does, then reports this page's own list position rather than
     * the position argument.
     */
    @Override
    public void onUnInterest(int position) {
        handleBackPress();
        if (backListener != null) backListener.onDetailBackPressed(mPosition);
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Same switch as onComplete, but it goes through the full-screen controller and also resets
     * mPosition. It does nothing without a pending recommended video.
     */
    @Override
    public void onRecommendVideoPlay() {
        if (recommendVideo != null) {
            currentVideo = recommendVideo;
            mFrom = -1;
            totalCommentCount = "";
            recommendCount = 0;
            FullScreenControllerView smallController = VideoPlayerManager.getInstance().getFullScreenController(activity);
            smallController.setVideoInfo(currentVideo);
            VideoView videoView = VideoView.getVideoView();
            videoView.openVideoAfterSpeech(currentVideo.getPlayUrlByDefaultQuality());
            videoView.setVideoInfo(currentVideo);
            mData.clear();
            mPosition = -1;
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            Bundle bundle = getArguments();
            bundle.putBoolean(BUNDLE_KEY_GO_COMMENT, false);
            pageIndex = 1; // 设置成初始值
            initData();
        }
    }

    /**
     * A long press on the voice send button starts recording a top-level voice comment. Returning
     * false leaves the event unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        Logger.debug("marlow", "DetailFragment, onLongClick();");
        playCommentVoice(null, null, false);
        return false;
    }

    /**
     * Author name or icon opens the author's profile, and the comment root likes the comment in
     * its tag. Repeat clicks are dropped.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (CommonUtils.isRepeatClick(DetailFragment.class.getSimpleName())) {
            return;
        }
        switch (v.getId()) {
            case R.id.detail_fragment_item_user_name_text:
            case R.id.detail_fragment_item_user_icon_img:
                VideoView.releaseCurrent(false);
                PageNavigator.openUserProfile(getActivity(), currentVideo.getUserId(), this);
                break;
            case R.id.detail_fragment_comment_root_view:
                likeComment(v, (CommentListResultBean.Data.Comment) v.getTag(), position);
                break;
        }
    }

    @Override
    public void onRecyclerViewClick(View clickView, View itemView, int position) {
        switch (clickView.getId()) {
            // Tapping a top-level comment replies to it: it becomes both the target and the main
            // comment. The voice icon is hidden because only text replies are offered.
            case R.id.audio_comment_layout:
            case R.id.detail_fragment_item_comment_content_text:
                CommentListResultBean.Data.Comment comment = (CommentListResultBean.Data.Comment) clickView.getTag();
                isReplyMode = true;
                mainCommentId = comment.commentId;
                replyTargetComment = comment;
                KlmEventManager.trackButtonClick(mainCommentId, null, comment.eventIndex, comment.eventPageNo, null, KlmEventManager.ButtonType.COMMENT_AREA);
                showSendCommentLayout(clickView, comment);
                keyboardAudioIcon.setVisibility(View.GONE);
                break;

            // Tapping a nested reply makes it the target while keeping its mainCommentId, so
            // addCommentItem files the new reply under the same top-level row.
            case R.id.reply_comment_layout:
                comment = (CommentListResultBean.Data.Comment) clickView.getTag();
                isReplyMode = true;
                mainCommentId = comment.mainCommentId;
                replyTargetComment = comment;
                KlmEventManager.trackButtonClick(comment.commentId, null, comment.eventIndex, comment.eventPageNo, null, KlmEventManager.ButtonType.COMMENT_AREA);
                showSendCommentLayout(clickView, comment);
                keyboardAudioIcon.setVisibility(View.GONE);
                break;

            case R.id.recommend_user_toggle:
                toggleRecommendUsers();
                break;

            case R.id.audio_comment_btn:
                playAudioComment(clickView, itemView, position);
                break;

            case R.id.detail_fragment_item_related_parent:
                Video.ExternalLink link = (Video.ExternalLink) clickView.getTag();
                if (link.linkUrl != null) {
                    if (!link.linkUrl.startsWith("http://") && !link.linkUrl.startsWith("https://")) {
                        link.linkUrl = "http://" + link.linkUrl;
                    }
                    PageNavigator.openWebPageSimple(getActivity(), link.linkUrl, this);
                }
                break;

            case R.id.detail_comment_item_video_like_layout:
                comment = (CommentListResultBean.Data.Comment) clickView.getTag();
                KlmEventManager.trackButtonClick(comment.commentId, null, comment.eventIndex, comment.eventPageNo, KlmEventManager.buildTypeParams(true), KlmEventManager.ButtonType.LIKE_BTN);
                likeComment(itemView, comment, position);
                break;

            case R.id.detail_fragment_item_user_attention_btn:
                userAttentionBtn.performClick();
                break;

            case R.id.comment_item_more:
                showCommentPopup(clickView, (CommentListResultBean.Data.Comment) clickView.getTag(), false);
                break;

            // Switches the page to the tapped recommended video. It resets position, counters and
            // go-to-comment, updates both controllers and opens the stream only if the network
            // allows, then clears the list and reruns initData.
            case R.id.detail_recommend_video_root_view:
                isFirstRecommendShow = true;
                currentVideo = (Video) clickView.getTag();
                mFrom = -1;
                totalCommentCount = "";
                mPosition = -1;
                recommendCount = 0;
                Bundle bundle = getArguments();
                bundle.putBoolean(BUNDLE_KEY_GO_COMMENT, false);
                bundle.putInt(BUNDLE_KEY_POSITION, -1);
                VideoView.getSmalController().setPosition(-1);
                if (currentVideo != null) {
                    VideoView.getSmalController().setVideoInfo(currentVideo);
                }
                VideoView videoView = VideoView.getVideoView();
                if (CommonUtils.canPlayOnCurrentNetwork()) {
                    videoView.openVideoAfterSpeech(currentVideo.getPlayUrlByDefaultQuality());
                }
                videoView.setVideoInfo(currentVideo);
                videoView.unmuteInPlayerThread();
                FullScreenControllerView controller = VideoPlayerManager.getInstance().getFullScreenController(activity);
                if (controller != null && currentVideo != null) {
                    controller.setVideoInfo(currentVideo);
                }
                mData.clear();
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                initData();
                break;

            case R.id.detail_podcast_item_root_view:
                userIconImg.performClick();
                break;
        }
    }

    /**
     * Long press on a top-level comment's text or voice button opens the popup with
     * isPublicComment false, and on a nested reply with true. Other views are ignored.
     */
    @Override
    public void onItemLongClick(View v, int position) {
        boolean isPublicComment = false;
        CommentListResultBean.Data.Comment data = null;
        switch (v.getId()) {
            case R.id.detail_fragment_item_comment_content_text:
                data = (CommentListResultBean.Data.Comment) v.getTag();
                break;
            case R.id.reply_comment_layout:
                data = (CommentListResultBean.Data.Comment) v.getTag();
                isPublicComment = true;
                break;
            case R.id.audio_comment_btn:
                data = (CommentListResultBean.Data.Comment) v.getTag();
                break;
            default:
                return;
        }
        showCommentPopup(v, data, isPublicComment);
    }

    @Override
    public void onReupload(int position) {

    }

    /**
     * Takes the emoji container back from the detail view. It is detached from its current parent
     * and appended to realEditLayout before the keyboard and the view are hidden.
     */
    @Override
    public void onCommentDetailViewHide() {
        isCommentDetailShown = false;
        emojiFrameLayout = commentDetailView.getEmojiLayout();
        if (emojiFrameLayout.getParent() != null) {
            ((ViewGroup) emojiFrameLayout.getParent()).removeView(emojiFrameLayout);
        }
        realEditLayout.addView(emojiFrameLayout);
        KeyboardUtils.hideSoftInput(activity);
        commentDetailView.hide();
    }

    /**
     * Consumes every touch, so detailCommentLayout never passes touches to views beneath it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    public interface MainIntentBackListener {
        void onMainIntentBack();
    }

    public interface DetailBackListener {

        void onDetailBackPressed(int position);

        /**
         * closePage supplies the values: the current ln, like state, comment count (0 when
         * unknown) and video id.
         */
        void refresh(int likeNumber, boolean isLike, int commentCount, String videoId);

    }

    /**
     * Server error codes compared in showVideoError to pick the message shown on the no-video
     * overlay.
     */
    public interface ErrorCode {
        int VIDEO_NOT_AVAILABLE = -5001;
        int VIDEO_OFF_LINE = -5003;
    }

    @Override
    public void goLogin(int type) {

    }
}
