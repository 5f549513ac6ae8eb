/*
 * Shows a feed of what the logged-in user's followed authors and topics have done, and offers
 * playback and navigation for each row. After a 1.5 s delay it requests the followed-author list.
 * If that list is non-empty it requests pages of trends and turns them into adapter items in
 * mData, with an authors header at index 0 on the first page. When the user is logged out or
 * follows nothing, a placeholder recommendation fragment is added over the root instead. Row
 * clicks dispatch by view id, a receiver registered with the host activity feeds account, follow,
 * comment and connectivity events back in, and firstId, lastId and page carry the paging cursor
 * between requests and results.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.KLMActivityLifecycleManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.base.widget.RTextView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.permission.PermissionChecker;
import com.dorvatro.klmvideo.request.FollowTrendRequest;
import com.dorvatro.klmvideo.request.TopFollowListRequest;
import com.dorvatro.klmvideo.resultbean.AttentionAuthorsResultBean;
import com.dorvatro.klmvideo.resultbean.AttentionResultBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.speech.AudioPlayer;
import com.dorvatro.klmvideo.ui.adapter.AuthorTrendsAdapter;
import com.dorvatro.klmvideo.ui.adapter.PersonalVideoAdapter;
import com.dorvatro.klmvideo.ui.fragment.collect.MyAttentionFragment;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;
import com.dorvatro.klmvideo.widget.PersonalReportDialog;
import com.dorvatro.klmvideo.widget.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener, fullscreen, share-popup, detail-back and show-comment
 * callback. Several of those callbacks (onFullScreen, onDetailBackPressed, goLogin, onReupload,
 * onUnInterest, onDetailReturned) have empty bodies here.
 */
@SwipeBack(enable = false)
public class AttentionFragment extends KLMBaseFragment implements OnRecyclerViewClickListener,
        SmallScreenControllerView.OnFullScreenCallBack, SharePopupWindow.SharePopupWindowCallBack,
DetailFragment.DetailBackListener, VideoView.ShowCommentCallBack{
    /**
     * firstId and lastId are overwritten from every trends response and sent back with the next
     * FollowTrendRequest, together with page and a page size of 10.
     */
    private long firstId;
    private long lastId;
    private AuthorTrendsAdapter mAdapter;
    /**
     * The views are package-private and are assigned in onViewCreated. Helper listener and
     * callback objects constructed with this fragment can reach them, and so can its own methods.
     */
    EndlessRecyclerView mRecyclerView;

    NetWorkErrorView mErrorView;

    RefreshLayout refreshLayout;

    /**
     * previewView and trafficView remember the last row whose preview was hidden behind a traffic
     * prompt. The next prompt or playback sets the preview back to VISIBLE and the prompt to GONE,
     * so at most one row keeps the prompt.
     */
    View previewView;
    View trafficView;
    /**
     * This is the most recent share popup and the video it was opened for. The fragment registers
     * itself as that popup's callback.
     */
    private SharePopupWindow sharePopup;
    private Video currentVideo;
    View playBtn;
    View pendingView;
    private FragmentManager fragmentManager;
    /**
     * soundIcon and soundAnimation hold the icon and animation of the last audio comment started.
     * Starting another comment resets them first, so only one row animates at a time.
     */
    private ImageView soundIcon;
    private AnimationDrawable soundAnimation;
    boolean fullScreenToLogin;
    /**
     * When page is 1, the trends result is treated as a reload: mData is cleared and the authors
     * header is inserted again.
     */
    int page = 1;
    /**
     * mData is the single list handed to the adapter. On page 1 with followed authors, index 0 is
     * the header. A footer item may sit at the end while more pages can load.
     */
    List<AdapterItem> mData = new ArrayList<>();
    /**
     * authors is replaced, not merged, on each non-empty author response.
     */
    private List<AttentionAuthorsResultBean.AuthorsItem> authors = new ArrayList<>();
    /**
     * One placeholder instance is reused. placeholderShown records whether it is currently added,
     * so that add and remove are never repeated.
     */
    private AttentionRecFragment placeholderFragment = new AttentionRecFragment();
    /**
     * A value of -1 means no preview has been clicked yet. Otherwise it holds the adapter position
     * of the last preview clicked.
     */
    int clickPosition = -1;
    List<Video> videos = new ArrayList<>();
    /**
     * loading is set true when initData starts a logged-in load and cleared at the end of
     * onTrendsLoaded.
     */
    boolean loading;
    boolean placeholderShown = false;
    /**
     * While this flag is true, hidePlaceholder, onResume and onDismiss each trigger a
     * pull-to-refresh. Only hidePlaceholder clears it.
     */
    boolean needRefresh = false;
    /**
     * The receiver is built around this fragment. It is registered in createContentView and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new VideoListBroadcastReceiver(this);

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The filter subscribes to login, logout, follow and unfollow of people and topics,
        // closing of recommendations, comment reply, like and audio events, an explicit refresh,
        // and network connectivity changes.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_login_success");
        filter.addAction("broadcast_logout");
        filter.addAction("rec_closed_attention");
        filter.addAction("attention_person_added");
        filter.addAction("attention_person_removed");
        filter.addAction("attention_topic_added");
        filter.addAction("attention_topic_removed");
        filter.addAction("broadcast_action_key_send_audio_comment");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("broadcast_action_send_reply_comment");
        filter.addAction("broadcast_action_remove_reply_comment");
        filter.addAction("broadcast_action_comment_add_like");
        filter.addAction("broadcast_action_refresh");

        // The receiver is registered on the host activity, not on the fragment's view. Its
        // lifetime therefore runs until onDestroy rather than until the view is destroyed.
        activity.registerReceiver(mReceiver, filter);

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View contentView =  inflater.inflate(R.layout.attention_fragment_layout, container, false);

        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mErrorView = (NetWorkErrorView) view.findViewById(R.id.error_view);
        refreshLayout = (RefreshLayout)view.findViewById(R.id.attention_refresh_layout);
        mRecyclerView = (EndlessRecyclerView)view.findViewById(R.id.attention_feed_recyclerview);

        // Every row click from the adapter is routed to onRecyclerViewClick.
        mAdapter = new AuthorTrendsAdapter(activity);
        mAdapter.setClickListener(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
        false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(activity, 18, R.color.diliver_gray_new, 0, 0));
        mRecyclerView.setAdapter(mAdapter);
        // Refresh starts enabled. onTrendsLoaded turns it off when the list ends up with one item
        // or fewer.
        refreshLayout.setRefreshSwitch(true);
        refreshLayout.setOnRefreshListener(new EndlessRefreshListener2(this));
        mRecyclerView.setOnLoadMoreListener(new AttentionLoadMoreListener(this));
        mRecyclerView.addOnChildAttachStateChangeListener(new VideoAttachStateListener2(this));
        // The error view shows the loading animation during the 1500 ms wait before initData runs.
        showLoading();
        // The activity's fragment manager, not a child manager, is used. The placeholder is added
        // to R.id.attention_root through it, so this field must be set before showPlaceholder or
        // hidePlaceholder run.
        fragmentManager = activity.getSupportFragmentManager();
        // initData is delayed by 1500 ms. Until then, nothing is requested and the loading view
        // stays up.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1500);
    }

    /**
     * Besides storing the listener, this starts a refresh when the view exists, no placeholder is
     * shown and mData holds more than one item, that is more than a lone header.
     */
    @Override
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        super.setOnRefreshCompleteListener(listener);
        if (refreshLayout != null && !placeholderShown && mData.size() > 1) {
            // Posting runs the refresh on a later main-thread pass instead of inside the caller.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.onRefresh();
                }
            });
        }
    }

    public void initData() {
        // Only a logged-in user triggers network requests. Otherwise the empty state and
        // placeholder are shown directly.
        if (AccountManager.isLogin()) {
            loading = true;
            loadAuthors();
            return;
        }
        mErrorView.setResultIsEmpty();
        showPlaceholder();
    }

    /**
     * This is a no-op unless the placeholder is showing. It switches back to the loading view,
     * runs any pending refresh, then removes the fragment.
     */
    final void hidePlaceholder() {
        if (!placeholderShown) {
            return;
        }
        placeholderShown = false;
        showLoading();
        if (needRefresh) {
            refreshLayout.onRefresh();
            needRefresh = false;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(placeholderFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    private void showPlaceholder() {
        if (placeholderShown) {
            return;
        }
        // The flag is set before the transaction, so a second call made before the commit executes
        // returns early.
        placeholderShown = true;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.attention_root, placeholderFragment);
        transaction.commitAllowingStateLoss();
    }

    final void showLoading() {
        mErrorView.setImageResource(R.drawable.page_loading);
        mErrorView.setText(KLMApplication.getInstance().getText(R.string.loading_data).toString());
        mErrorView.startLoadingAnimation();
        mErrorView.setVisibility(View.VISIBLE);
    }

    private void loadAuthors() {
        // A new loader is created per request, and its callback is handed this fragment.
        IBeanLoader beanLoader = new BeanLoaderFactory(getActivity());
        beanLoader.setCallback(new AttentionAuthorsLoadCallback(this));
        beanLoader.loadHttp(new TopFollowListRequest());
    }

    private void loadTrends() {
        IBeanLoader beanLoader = new BeanLoaderFactory(getActivity());
        beanLoader.setCallback(new AttentionLoadCallback(this));
        // The 10 here is the page size. onTrendsLoaded uses the same 10 to decide whether another
        // page can exist.
        beanLoader.loadHttp(new FollowTrendRequest(firstId, lastId, page, 10));
    }

    @Override
    public void onRecyclerViewClick(View view, View parent, int position) {
        // Repeated taps within CommonUtils' repeat window, keyed by this class's simple name, are
        // ignored.
        if (CommonUtils.isRepeatClick(AttentionFragment.class.getSimpleName())) {
            return;
        }
        User author;
        SharePopupWindow shareDialog;
        // Cases that return leave current playback untouched. Cases that break fall through to
        // release() after navigating.
        switch (view.getId()) {
            case R.id.attention_more:
                release();
                KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.FOLLOW_AUTHOR_MORE_BTN);
                PageNavigator.openFansFragment(activity, this, 0, 0L);
                return;
            case R.id.personal_trends_item_author:
            case R.id.personal_trends_item_head:
            case R.id.personal_video_item_head:
            case R.id.personal_video_item_author:
                // The author can come from a Video tag or a User tag. With neither, the method
                // returns without navigating or releasing playback.
                author = null;
                if (view.getTag() instanceof Video) {
                    author = ((Video) view.getTag()).getUser();
                } else if (view.getTag() instanceof User) {
                    author = (User) view.getTag();
                }
                if (author != null) {
                    PageNavigator.openUserProfile(activity, author.id, this);
                    break;
                }
                return;
            // The header avatar may be a followed user or a followed topic. Each opens its page
            // and is tracked under the same button type.
            case R.id.att_author_item_head:
                User user;
                Topic topic;
                if (view.getTag() instanceof User) {
                    user = (User) view.getTag();
                    PageNavigator.openUserProfile(activity, user.id, this);
                    KlmEventManager.trackUserButtonClick(user, KlmEventManager.ButtonType.FOLLOW_AUTHOR_BTN);
                } else if (view.getTag() instanceof Topic) {
                    topic = (Topic) view.getTag();
                    PageNavigator.openTopicDetail(this, topic.topicId, topic.title, "");
                    KlmEventManager.trackButtonClick(topic.topicId, topic.title, 0, 0, null, KlmEventManager.ButtonType.FOLLOW_AUTHOR_BTN);
                }
                // Row 0 is the authors header, which is redrawn after an avatar is opened.
                mAdapter.notifyItemChanged(0);
                break;
            case R.id.personal_trends_item_comment:
                onTrendsCommentClick((PersonalTrendsResultBean.Trends) view.getTag(), parent);
                return;
            case R.id.personal_trends_item_more:
                showMoreDialog((PersonalTrendsResultBean.Trends) view.getTag());
                return;
            case R.id.personal_trends_item_share:
                shareTrends((PersonalTrendsResultBean.Trends) view.getTag(), position);
                return;
            case R.id.personal_video_item_comment:
                onCommentVideoClick(view, parent, position);
                return;
            case R.id.personal_video_item_more:
                currentVideo = (Video) view.getTag();
                shareDialog = CommonUtils.showVideoSharePopup(currentVideo, true, true, false, position, true);
                sharePopup = shareDialog;
                sharePopup.setCallBack(this);
                return;
            case R.id.personal_video_item_share:
                currentVideo = (Video) view.getTag();
                shareDialog = CommonUtils.showDefaultVideoSharePopup(currentVideo);
                sharePopup = shareDialog;
                sharePopup.setCallBack(this);
                return;
            case R.id.personal_video_item_tribe:
                // A logged-in user opens the clan group of the tagged video. A logged-out user is
                // sent to the feed fragment instead.
                if (AccountManager.isLogin()) {
                    PageNavigator.openTribeFragment(this, String.valueOf(((Video) view.getTag()).clanInfo.groupId));
                } else {
                    PageNavigator.openFeedFragment(activity, this);
                }
                return;
            case R.id.personal_video_item_title:
                playVideo(parent, (Video) view.getTag(), false, position);
                return;
            // The clicked preview view and its position are kept after the playback or traffic
            // prompt is handled.
            case R.id.list_item_preview_layout:
                onVideoPreviewClick(parent, (Video) view.getTag());
                clickPosition = position;
                playBtn = view;
                return;
            case R.id.audio_comment_btn:
                playAudioComment(view, parent, position);
                return;
            default:
                return;
        }
        // Opening an author or topic page stops the current playback
        release();
    }

    /**
     * The previous audio row's icon and animation are reset first. The tapped row's animation is
     * started before deciding whether this tap plays or stops.
     */
    private void playAudioComment(View view, View parent, int position) {
        if (this.soundIcon != null) {
            this.soundIcon.setBackgroundResource(R.drawable.comment_icon_sound);
        }
        if (this.soundAnimation != null) {
            this.soundAnimation.stop();
        }

        CommentListResultBean.Data.Comment comment = (CommentListResultBean.Data.Comment) view.getTag();
        ImageView soundImg = (ImageView) parent.findViewById(R.id.audio_comment_voice_img);
        soundImg.setBackgroundResource(R.drawable.audio_voice_animation);
        AnimationDrawable animation = (AnimationDrawable) soundImg.getBackground();
        animation.setOneShot(false);
        animation.start();

        String url = AudioPlayer.getInstance().getUrl();
        // This is a toggle: tapping the comment whose URL is already playing releases the player
        // and resets the icon. Any other comment replaces current playback, and SoundPlayCallback2
        // gets the animation and image so it can update them.
        if (url != null && url.equals(comment.ossUrl) && AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().release();
            animation.stop();
            soundImg.setBackgroundResource(R.drawable.comment_icon_sound);
        } else {
            AudioPlayer.getInstance().play(comment.ossUrl, new SoundPlayCallback2(this, animation, soundImg));

        }
        // The row is stored even in the stop case, so the next tap resets this row again.
        soundIcon = soundImg;
        soundAnimation = animation;
    }

    /**
     * When the current network permits playback, the video plays inline. Otherwise the row shows a
     * data-usage prompt instead.
     */
    private void onVideoPreviewClick(View view, Video video) {
        if (CommonUtils.canPlayOnCurrentNetwork()) {
            playInlineVideo(view, video);
            return;
        }
        showTrafficTips(view, view.findViewById(R.id.list_item_preview_layout), video);
    }

    /**
     * This only acts when the row has a traffic layout. The parameter previewView shadows the
     * field, hence the AttentionFragment.this prefix when restoring the previously hidden row.
     */
    void showTrafficTips(View view, final View previewView, final Video video) {
        final View trafficLayout = view.findViewById(R.id.personal_video_item_traffic_layout);
        if (trafficLayout != null) {
            if (AttentionFragment.this.previewView != null) {
                AttentionFragment.this.previewView.setVisibility(View.VISIBLE);
            }
            if (AttentionFragment.this.trafficView != null) {
                AttentionFragment.this.trafficView.setVisibility(View.GONE);
            }
            TextView trafficTips = (TextView) view.findViewById(R.id.personal_video_item_traffic_tips);
            TextView continueBtn = (TextView) view.findViewById(R.id.personal_video_item_traffic_continue_play);
            ((KLMImageView)view.findViewById(R.id.traffic_preview_img)).setImageURI(video.cover);
            // The prompt reports the size of the first stream, formatted as megabytes.
            trafficTips.setText("播放将使用" + CommonUtils.formatMegabytes(video.getStreams().get(0).size) + "M流量");
            continueBtn.setOnClickListener(new ContinuePlayClickListener7(this, video, trafficLayout, previewView, view));
            trafficLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the preview's space in the row layout while the
            // prompt covers it.
            previewView.setVisibility(View.INVISIBLE);
            this.previewView = previewView;
            this.trafficView = trafficLayout;
        }
    }

    void playInlineVideo(View v, Video video) {
        ViewGroup videoContainer = (ViewGroup) v.findViewById(R.id.personal_video_item_container);
        final View previewView = v.findViewById(R.id.list_item_preview_layout);
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance();
        // The small-screen controller comes from VideoPlayerManager and is reconfigured on every
        // inline play. Listeners or flags left by other screens, such as the completion listener
        // and pendingResume, are cleared here.
        SmallScreenControllerView smallScreenControllerView = videoPlayerManager.getSmallScreenController(getActivity());
        smallScreenControllerView.setGestureOn(false);
        smallScreenControllerView.setFromChoiceness(false, 0);
        smallScreenControllerView.setFromPage(1);
        smallScreenControllerView.showFullScreenButtons();
        smallScreenControllerView.setOnPlaybackCompletedListener(null);
        smallScreenControllerView.pendingResume = false;

        VideoView videoView = videoPlayerManager.startPlayback(videoContainer, 1, previewView, video, true, 4);
        // startPlayback attaches the player into the row's container. The URL for the default
        // quality is then opened through openVideoAfterSpeech.
        videoView.openVideoAfterSpeech(video.getPlayUrlByDefaultQuality());

        smallScreenControllerView.setOnFullScreenCallBack(this);
        // The preview is remembered so a later traffic prompt or detail playback can make it
        // visible again.
        this.previewView = previewView;
    }

    @Override
    public void onFullScreen() {
    }

    private void shareTrends(PersonalTrendsResultBean.Trends trends, int position) {
        SharePopupWindow sharePopup;
        // Type 2 shares the target video, type 3 the topic, type 4 the article, and other types do
        // nothing. Only the video and topic popups are kept and get this fragment as callback.
        int type = trends.type;
        if (type == 2) {
            currentVideo = trends.target.video;
            sharePopup = CommonUtils.showVideoSharePopup(currentVideo, false, false, false, position, false);
        } else if (type == 3) {
            Topic topic = trends.target.topic;
            sharePopup = CommonUtils.showTopicSharePopup(topic.topicId, topic.title, topic.shareTitle, topic.cover, topic.shareUrl, 6, false, topic.isFollow, false, position, false);
        } else if (type == 4) {
            NewsResultBean.Data info = trends.target.article;
            CommonUtils.showSharePopup(info.title, info.shareTitle, info.cover, info.shareUrl, 6, false, 0, false);
            return;
        } else {
            return;
        }
        this.sharePopup = sharePopup;
        this.sharePopup.setCallBack(this);
    }

    private void showMoreDialog(PersonalTrendsResultBean.Trends trends) {
        // The report dialog is keyed by the comment id of the trend's action.
        new PersonalReportDialog(activity, R.style.Theme_Design_BottomSheetDialog, trends.action.comment.commentId).show();
    }

    private void onTrendsCommentClick(PersonalTrendsResultBean.Trends trends, View itemView) {
        // The trend type picks the target the same way as in shareTrends: 2 video, 3 topic, 4
        // article.
        int type = trends.type;
        if (type == 2) {
            playTrendsVideo(trends, itemView);
        } else if (type == 3) {
            openTopicDetail(trends);
        } else if (type == 4) {
            openArticleComment(trends);
        }
    }

    private void openArticleComment(PersonalTrendsResultBean.Trends trends) {
        CommentListResultBean.Data.Comment mainComment = null;
        CommentListResultBean.Data.Comment comment = trends.action.comment;
        // When the comment is a reply, its parent is passed as the main comment and the reply
        // second. A top-level comment is passed as main with a null reply.
        if (comment.parent != null) {
            mainComment = comment.parent;
        }
        if (mainComment != null) {
            PageNavigator.openArticleFragment(activity, FragmentStackManager.getTopFragment(), trends.target.article.articleId, mainComment, comment);
            return;
        }
        PageNavigator.openArticleFragment(activity, FragmentStackManager.getTopFragment(), trends.target.article.articleId, comment, null);
    }

    private void openTopicDetail(PersonalTrendsResultBean.Trends trends) {
        CommentListResultBean.Data.Comment replyComment = null;
        CommentListResultBean.Data.Comment comment = trends.action.comment;
        // Here the same main/reply split is made by reassigning comment to the parent and keeping
        // the reply separately.
        if (comment.parent != null) {
            replyComment = comment;
            comment = trends.action.comment.parent;
        }
        PageNavigator.openTopicDetailWithComments(FragmentStackManager.getTopFragment(), trends.target.topic.topicId, trends.target.topic.title, "", comment, replyComment);
    }

    /**
     * The liked comment id arrives as an extra under the action name. Only the first trends row
     * whose action comment matches is marked liked and redrawn.
     */
    final void onCommentLiked(Intent intent) {
        String commentId = intent.getStringExtra("broadcast_action_comment_add_like");

        for (int i = 0; i < mData.size(); i++) {
            AdapterItem adapterItem = mData.get(i);
            if (adapterItem instanceof AuthorTrendsAdapter.TrendsItemType) {
                AuthorTrendsAdapter.TrendsItemType itemType = (AuthorTrendsAdapter.TrendsItemType) adapterItem;
                PersonalTrendsResultBean.Trends data = itemType.getData();
                if (data != null) {
                    PersonalTrendsResultBean.Action action = data.action;
                    if (action != null) {
                        CommentListResultBean.Data.Comment comment = action.comment;
                        if (comment != null && comment.commentId.equals(commentId)) {
                            data.action.comment.isLike = true;
                            mAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
        }
    }

    private void playTrendsVideo(PersonalTrendsResultBean.Trends trends, View itemView) {
        CommentListResultBean.Data.Comment mainComment = null;
        CommentListResultBean.Data.Comment comment = trends.action.comment;
        if (comment.parent != null) {
            mainComment = comment.parent;
        }
        // Video type 2 opens the vertical video pager with a one-item list starting at index 0.
        // Other videos open the detail page through an intent carrying the video id and a flag to
        // jump to comments.
        if (trends.target.video.videoType == 2) {
            ArrayList<Video> videoList = new ArrayList<>();
            videoList.add(trends.target.video);
            if (mainComment != null) {
                PageNavigator.openVerticalVideosWithAnimation(activity, FragmentStackManager.getTopFragment(), videoList, 0, 1, null, itemView.findViewById(R.id.personal_trends_item_preview), true, "", mainComment, comment, this, true);
            } else {
                PageNavigator.openVerticalVideosWithAnimation(activity, FragmentStackManager.getTopFragment(), videoList, 0, 1, null, itemView.findViewById(R.id.personal_trends_item_preview), true, "", comment, null, this, true);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("vid", trends.target.video.videoId);
            intent.putExtra("auto_detail_fragment_bundle_key_go_comment", true);
            if (mainComment != null) {
                PageNavigator.openDetailFromIntentWithComments(intent, FragmentStackManager.getTopFragment(), mainComment, comment);
            } else {
                PageNavigator.openDetailFromIntentWithComments(intent, FragmentStackManager.getTopFragment(), comment, null);
            }
        }
    }

    private void onCommentVideoClick(View itemView, View videoContainer, int position) {
        Video video = (Video) itemView.getTag();
        // Tracking and playVideo use the object returned by deepClone, not the row's tag. Changes
        // such as playType are made on that object.
        video = video.deepClone();
        KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.COMMENT, video.videoId, video.getUserId(), video.labelId, video.st,
                video.bk, video.title, video.eventIndex, video.eventPageNo);
        KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.COMMENT_BTN);
        playVideo(videoContainer, video, true, position);
    }

    private void playVideo(View v, Video video, boolean isComment, int position) {
        // Without a connection, a no-network toast is shown and nothing opens.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
            return;
        } else if (video.videoType == 2) {
            VideoView.releaseCurrent(false);
            ArrayList<Video> list = new ArrayList<>();
            list.add(video);
            PageNavigator.openVerticalVideosWithListener(activity, FragmentStackManager.getTopFragment(), list, 0, 1, null, v.findViewById(R.id.list_item_preview_layout), true, "", this, isComment);
        } else {
            video.playType = KlmEventManager.PlayType.CLICK;
            if (NetworkUtils.isConnected()) {
                // Any row hidden by a traffic prompt is restored before the detail page opens.
                if (previewView != null) {
                    previewView.setVisibility(View.VISIBLE);
                }
                if (trafficView != null) {
                    trafficView.setVisibility(View.GONE);
                }
                View previewView = v.findViewById(R.id.personal_video_item_preview);
                PageNavigator.playVideoDetail(activity, 1, previewView, video, this, FragmentStackManager.getTopFragment(), isComment, 1, null, null, position);
                // After opening the detail page, the shared controller's progress and completion
                // listeners are cleared.
                SmallScreenControllerView controllerView = VideoPlayerManager.getInstance().getSmallScreenController(activity);
                controllerView.setOnProgressChangedListener(null);
                controllerView.setOnPlaybackCompletedListener(null);
                return;
            }
            ToastUtils.showResToast(R.string.none_network);
        }
    }

    @Override
    public void onDetailBackPressed(int position) {
    }

    void onAuthorsLoaded(AttentionAuthorsResultBean.Data data) {
        List<AttentionAuthorsResultBean.AuthorsItem> items = data.items;

        // A non-empty author list removes the placeholder and requests the first trends page. An
        // empty or null list stops the spinner and shows the empty state and placeholder, and no
        // trends request is made.
        if (items != null && items.size() > 0) {
            hidePlaceholder();
            loadTrends();
            authors.clear();
            authors.addAll(data.items);
        }else {
            refreshLayout.setRefreshing(false);
            mErrorView.setResultIsEmpty();
            showPlaceholder();
        }
    }

    void onTrendsLoaded(AttentionResultBean.Data data) {

        // The load-more and refresh indicators are stopped first. The footer is removed so new
        // items are appended before it is re-added at the end.
        mRecyclerView.setLoaded();
        refreshLayout.setRefreshing(false);
        EndlessListHelper.removeFootItem(mData);
        {
            firstId = data.firstId;
            lastId = data.lastId;
        }

        List<PersonalTrendsResultBean.Trends> list = data.list;
        List<AdapterItem> items = new ArrayList();
        // On page 1 the old rows are dropped. On later pages the new rows are appended.
        if (page == 1) {
            mData.clear();
        }

        if (list != null) {
            AdapterItem item;
            for (PersonalTrendsResultBean.Trends trends : list) {
                // Trend types 1 and 5 become video rows built from action.video. If that video has
                // an empty user id, it is filled in from the trend's user. All other types become
                // trends rows.
                if (trends.type == 1 || trends.type == 5) {
                    item = new PersonalVideoAdapter.PersonalVideoItemType();
                    if (TextUtils.isEmpty(trends.action.video.getUser().id)) {
                        trends.action.video.setUser(trends.user);
                    }
                    item.setData(trends.action.video);
                } else {
                    item = new AuthorTrendsAdapter.TrendsItemType();
                    item.setData(trends);
                }
                items.add(item);
            }
            mData.addAll(items);

            // 显示作者头像列表
            if (page == 1 && authors.size() > 0) {
                AuthorTrendsAdapter.AuthorsItemType authorItemType = new AuthorTrendsAdapter.AuthorsItemType();
                authorItemType.setData(authors);
                mData.add(0, authorItemType);
            }

            // A full page of 10 items keeps load-more on and adds a footer. Continuing the
            // example, a second page of 4 items gives header plus 14 rows, 15 items, and turns
            // load-more off. A null list leaves the load-more state as it was.
            if (items.size() < 10) {
                mRecyclerView.setLoadMoreEnable(false);
            } else {
                EndlessListHelper.addFootItem(mData);
                mRecyclerView.setLoadMoreEnable(true);
            }
        }
        // One item or fewer means at most the header. For example, followed authors but zero
        // trends give mData of size 1, so refresh is disabled and the empty state is shown.
        if (mData.size() <= 1) {
            refreshLayout.setRefreshSwitch(false);
            mErrorView.setResultIsEmpty();
        }else
        {
            refreshLayout.setRefreshSwitch(true);
            mErrorView.setGone();
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        loading = false;
    }

    @Override
    public void goLogin(int action) {
    }

    /**
     * The counter changed is the parent's rn when the trend's comment is a reply, and the
     * comment's own rn otherwise. Either is matched against the main comment id extra, and every
     * matching row is updated, not only the first.
     */
    void updateCommentReply(Intent intent, boolean add) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem adapterItem = mData.get(i);
            if (adapterItem instanceof AuthorTrendsAdapter.TrendsItemType) {
                AuthorTrendsAdapter.TrendsItemType itemType = (AuthorTrendsAdapter.TrendsItemType) adapterItem;
                PersonalTrendsResultBean.Trends data = itemType.getData();
                if (data != null) {
                    PersonalTrendsResultBean.Action action = data.action;
                    if (action != null) {
                        CommentListResultBean.Data.Comment comment = action.comment;
                        if (comment != null) {
                            if (comment.parent != null) {
                                String commentId = intent.getStringExtra("broadcast_key_main_comment_id");
                                if (data.action.comment.parent.commentId.equals(commentId)) {
                                    if (add) {
                                        // Adding turns an empty or "0" count into "1", and
                                        // otherwise adds 1, for example "3" to "4". Removing keeps
                                        // an empty or "0" count at "0", and otherwise subtracts 1.
                                        if (TextUtils.isEmpty(data.action.comment.parent.rn) || "0".equals(data.action.comment.parent.rn)) {
                                            data.action.comment.parent.rn = "1";
                                        } else {
                                            data.action.comment.parent.rn = String.valueOf(Integer.parseInt(data.action.comment.parent.rn) + 1);
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(data.action.comment.parent.rn) || "0".equals(data.action.comment.parent.rn)) {
                                            data.action.comment.parent.rn = "0";
                                        } else {
                                            data.action.comment.parent.rn = String.valueOf(Integer.parseInt(data.action.comment.parent.rn) - 1);
                                        }
                                    }
                                    // Only a row currently bound to a view holder gets its label
                                    // rewritten here. Off-screen rows show the updated rn when
                                    // they are next bound.
                                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                                    if (holder == null) {
                                        continue;
                                    } else {
                                        View v = holder.itemView;
                                        if (v == null) {
                                            continue;
                                        } else {
                                            ((RTextView) v.findViewById(R.id.personal_trends_item_comment)).setText(CommonUtils
                                                    .formatCount(data.action.comment.parent.rn));
                                        }
                                    }
                                } else {
                                    continue;
                                }
                            } else {
                                String commentId = intent.getStringExtra("broadcast_key_main_comment_id");
                                if (data.action.comment.commentId.equals(commentId)) {
                                    if (add) {
                                        if (TextUtils.isEmpty(data.action.comment.rn) || "0".equals(data.action.comment.rn)) {
                                            data.action.comment.rn = "1";
                                        } else {
                                            data.action.comment.rn = String.valueOf(Integer.parseInt(data.action.comment.rn) + 1);
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(data.action.comment.rn) || "0".equals(data.action.comment.rn)) {
                                            data.action.comment.rn = "0";
                                        } else {
                                            data.action.comment.rn = String.valueOf(Integer.parseInt(data.action.comment.rn) - 1);
                                        }
                                    }
                                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                                    if (holder == null) {
                                        continue;
                                    } else {
                                        View v = holder.itemView;
                                        if (v == null) {
                                            continue;
                                        } else {
                                            ((RTextView) v.findViewById(R.id.personal_trends_item_comment)).setText(CommonUtils
                                                    .formatCount(data.action.comment.rn));
                                        }
                                    }
                                } else {
                                    continue;
                                }
                            }
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();

        // Playback is touched only while the app is in the foreground.
        VideoView videoView = VideoView.getVideoView();
        if (KLMActivityLifecycleManager.getInstance(KLMApplication.getInstance()).isForeground()) {
            videoView.onResume();
            Logger.d("tobin", "topFragment = " + FragmentStackManager.getTopFragment());
            // Playback restarts only when HomeFragment.currentPosition is 0, the network permits
            // playing, the player is in a playback state, and the user had not paused it and it
            // had not completed.
            if (HomeFragment.currentPosition == 0 && CommonUtils.canPlayOnCurrentNetwork() && videoView.isInPlaybackState() && !videoView.isUserPausedOrCompleted()) {

                videoView.start();
                SmallScreenControllerView controllerView = VideoPlayerManager.getInstance().getSmallScreenController(activity);
                // Progress is refreshed only on controllers that are currently attached to a
                // parent.
                if (controllerView.getParent() != null) {
                    controllerView.restartProgressUpdate();
                }

                FullScreenControllerView fullScreenControllerView = VideoPlayerManager.getInstance().getFullScreenController(activity);
                if (fullScreenControllerView.getParent() != null) {
                    fullScreenControllerView.refreshProgress();
                }
            }
        }
        // When MyAttentionFragment is on top of the stack, the header row 0 is redrawn.
        if (FragmentStackManager.getTopFragment() instanceof MyAttentionFragment) {
            mAdapter.notifyItemChanged(0);
        }
        // A pending refresh runs on resume unless the placeholder is showing. needRefresh is not
        // cleared here.
        if (needRefresh && !placeholderShown) {
            refreshLayout.onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared video view is paused whenever this fragment pauses.
        VideoView.pauseVideoView();
    }

    @Override
    public void onReupload(int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in createContentView.
        activity.unregisterReceiver(mReceiver);
    }

    @Override
    public void onUnInterest(int position) {

    }

    final void release() {
        // Clicks that navigate away call this to release the current video.
        VideoView.releaseCurrent(true);
    }

    /**
     * Updates every video whose videoId matches and redraws its row when visible, since the loop
     * does not stop at the first match. Empty formatted counts fall back to the plain comment and
     * like labels.
     * getActivity() must be non-null when this runs.
     */
    @Override
    public void refresh(int likeCount, boolean isLike, int commentCount, String vid) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem adapterItem = mData.get(i);
            if (adapterItem instanceof PersonalVideoAdapter.PersonalVideoItemType) {
                PersonalVideoAdapter.PersonalVideoItemType itemType = (PersonalVideoAdapter.PersonalVideoItemType) adapterItem;
                Video video = (Video) itemType.getData();
                if (vid.equals(video.videoId)) {
                    video.ln = likeCount;
                    video.isLike = isLike;
                    video.cn = commentCount;
                    // The model fields are set even when the row is off screen. In that case
                    // holder is null, and the new values appear when the row is bound again.
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder == null) {
                        continue;
                    } else {
                        View v = holder.itemView;
                        if (v == null) {
                            continue;
                        } else {
                            RTextView praiseText = (RTextView) v.findViewById(R.id.personal_video_item_zan);
                            TextView commentText = (TextView) holder.itemView.findViewById(R.id.personal_video_item_comment);
                            commentText.setText(CommonUtils.formatCount(commentCount));
                            if (commentText.getText().equals("")) {
                                commentText.setText("评论");
                            }
                            praiseText.setText(CommonUtils.formatCount(likeCount + ""));
                            if (praiseText.getText().equals("")) {
                                praiseText.setText("点赞");
                            }
                            // Both the praise icon and the text colour follow isLike.
                            praiseText.setIconDrawable(ContextCompat.getDrawable(
                                    praiseText.getContext(), isLike ? R.drawable.attention_icon_praise_select
                                            : R.drawable.attention_icon_praise_normal));
                            praiseText.setTextColor(getActivity().getResources().getColor(isLike?R.color.attention_follow:R.color.light_grey));
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onShowComment() {
        // The comment box is shown after a 500 ms delay, through a runnable that holds this
        // fragment.
        mRecyclerView.postDelayed(new ShowAddCommentRunnable(this), 500);
    }

    public void setFullScreenToLogin(boolean fullScreenToLogin) {
        this.fullScreenToLogin = fullScreenToLogin;
    }

    public void setRecyclerViewCanScroll(boolean canScroll) {
        mRecyclerView.setCanScroll(canScroll);
    }

    public DetailFragment.DetailBackListener getDetailBackListener() {
        // Detail pages opened from here get this fragment as their back listener.
        return this;
    }

    public void onDetailReturned() {
    }

    @Override
    public void onDismiss() {
        // A pending refresh runs when this callback fires.
        if (needRefresh) {
            refreshLayout.onRefresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled here. Every other code goes to the superclass.
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            String msg;
            // A value of 0 is PackageManager.PERMISSION_GRANTED. If both storage and microphone
            // are granted, nothing is shown. If storage is granted but the microphone is not, the
            // dialog names the microphone. If only the microphone is granted, it names storage,
            // and if both are denied, it names both.
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.RECORD_AUDIO) == 0) {
                    return;
                }
                msg = "您已拒绝读取麦克风权限，请到应用权限中打开";
            } else {
                msg = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == 0
                        ? "您已拒绝存储权限，请到应用权限中打开"
                        : "您已拒绝存储和麦克风权限，请到应用权限中打开";
            }
            PermissionChecker.showPermissionDialog(msg);
        }
    }

}
