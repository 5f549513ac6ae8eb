/*
 * Shows one topic's page: a horizontally paged list of the topic's videos that plays the page in
 * view, a header with title, description, follow state and comment count, and a horizontal strip
 * of comment videos. onViewCreated binds the views and then calls initData, which reads the topic
 * id, name and target video from the arguments and requests a page of videos. renderTopic fills
 * the header from the first page, appends the videos and plays the target one, and play asks for
 * the next page when playback nears the end. A receiver registered in onCreate and unregistered in
 * onDestroy keeps the follow state and comment count in step with broadcasts, repeats actions that
 * waited for login, and starts or stops playback when the network changes. The comment panel and
 * the reply panel take turns holding one emoji layout, and commentDetailShown decides which edit
 * box emoji input goes to.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.netbeanloader.IResultBean;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.KLMActivityLifecycleManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.TopicVideoCommentNetBean;
import com.dorvatro.klmvideo.request.TopicVideoListNetBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.TopicResultBean;
import com.dorvatro.klmvideo.resultbean.TopicVideoCommentResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.TopicDetailVideoAdapter;
import com.dorvatro.klmvideo.ui.adapter.TopicVideoCommentAdapter;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconGridFragment;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconsFragment;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.CommentDetailView;
import com.dorvatro.klmvideo.widget.CommentView;
import com.dorvatro.klmvideo.widget.RecyclerViewPager;
import com.dorvatro.klmvideo.widget.SharePopupWindow;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconEditText;
import com.dorvatro.klmvideo.widget.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener and the callback for both comment views and the emoji
 * grid, so clicks, panel hides and emoji input all come back to the methods below.
 */
@SwipeBack(enable = true)
public class TopicDetailFragment extends KLMBaseFragment implements View.OnClickListener, CommentView.CommentCallBack,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener, CommentDetailView.CommentCallBack {
    private View backBtn;
    private View shareBtn;
    private View videoCommentBtn;
    private View videoCommentTips;
    private View videoCommentEmpty;
    RecyclerView commentVideoList;
    RecyclerViewPager videoPager;
    private View topicListBtn;
    private TextView mTitleText;
    private TextView mainTitleText1;
    private TextView descText;
    private TextView commentNumText;
    TextView attentionNumText;
    private TopicDetailVideoAdapter videoAdapter;
    TopicVideoCommentAdapter commentVideoAdapter;
    private View commentLayout;
    CommentView commentView;
    CommentDetailView commentDetailView;
    /**
     * True from showCommentDetail until onCommentDetailViewHide; while set, emoji input and
     * backspace go to the reply panel's edit box instead of the comment panel's.
     */
    private boolean commentDetailShown;
    /**
     * trafficLayout is the traffic warning of the item handled last. trafficLayoutRef and
     * previewLayout keep the warning and preview of the item where a warning was last shown, so
     * the next warning can restore that item first and animateTrafficLayout can act on it.
     */
    View trafficLayout;
    View trafficLayoutRef;
    View previewLayout;
    private ImageView titleArrow;
    ImageView attentionIcon;
    /**
     * Each flag marks an action started while logged out; the login-success broadcast clears it
     * and runs the action again.
     */
    boolean pendingCommentLogin;
    boolean pendingFollowLogin;
    boolean pendingPlayLogin;
    boolean pendingRefresh;
    private NetWorkErrorView mErrorView;
    private String mTitle;
    /**
     * Read again from the arguments on every initData call; onFollowResult compares broadcast and
     * request ids with it.
     */
    String topicId;
    /**
     * Adapter position of the page last played; set by play and by the traffic warning's continue
     * button, raised by playNextVideo, and used by release and the network-change handler.
     */
    int currentVideoPos = 0;
    int lastUnusedIndex;
    int lastUnusedCount;
    /**
     * True from a prefetch request in play until that request's success or failure callback, so
     * scrolling does not stack requests.
     */
    boolean loadingMore;

    /**
     * Id of the video to start on in the first page; when no video of that page matches it,
     * playback starts at position 0.
     */
    private String targetVideoId;
    private TopicResultBean topicResult;//话题视频信息
    /**
     * One-based index of the video page last requested. Only page 1 fills the header and may show
     * the empty or error views; later pages only append videos.
     */
    int videoPage = 1;
    int commentPage = 1;
    int commentPageSize = 2;
    /**
     * Cleared when a first comment page has fewer than 6 items, or when any comment page comes
     * back empty or without data.
     */
    boolean hasMoreComments = true;
    /**
     * Every video page loaded so far, appended in arrival order; the adapter is given this same
     * list together with the server's total count.
     */
    private List<Video> loadedVideos = new ArrayList<>();
    /**
     * Backs commentVideoAdapter. A first comment page rebuilds it as pendingCommentVideos followed
     * by the server items; later pages append, and onCommentVideosLoaded replaces the whole list.
     */
    List<Video> commentVideos = new ArrayList<>();
    /**
     * Kept ahead of the first comment page's items; while it holds anything, the empty-list tips
     * stay hidden.
     */
    List<Video> pendingCommentVideos = new ArrayList<>();


    /**
     * Advances to the next page after a finished video. With 5 items and currentVideoPos 4, 4 < 4
     * fails, so no scroll happens and the small-screen controller shows its completion state
     * instead.
     */
    private void playNextVideo() {
        if (currentVideoPos < videoAdapter.getItemCount() - 1) {
            currentVideoPos++;
            videoPager.smoothScrollToPosition(currentVideoPos);
        } else {
            Activity activity = KLMApplication.getMainActivity();
            VideoPlayerManager.getInstance().getSmallScreenController(activity).showCompletion();
        }
    }


    /**
     * Acts only while the first page is loaded; a later page that comes back empty leaves the
     * shown videos and header as they are. Share and the topic list button are hidden because
     * there is no topic to act on.
     */
    private void showEmptyState() {
        if (videoPage == 1) {
            shareBtn.setVisibility(View.GONE);
            topicListBtn.setVisibility(View.GONE);
            mErrorView.setResultIsEmpty();
            // Tapping the empty view calls initData again with videoPage still 1, so the same
            // first page is requested.
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }

    }

    /**
     * Same first-page rule as showEmptyState; the retry goes through the error view's refresh
     * listener and reloads the first page.
     */
    final void showNetworkError()
    {
        if (videoPage == 1) {
            mErrorView.setShowNetWorkError();
            shareBtn.setVisibility(View.GONE);
            topicListBtn.setVisibility(View.GONE);
            mErrorView.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
                @Override
                public void onNetWorkRefresh() {
                    initData();
                }
            });
        }
    }

    /**
     * When logged in, following runs at once and unfollowing first asks for confirmation. Each
     * callback updates the captured Topic and hands onFollowResult the state after the request: an
     * unfollow that succeeds gives false and one that fails gives true, so the icon keeps showing
     * the real state. Before the first page has set topicResult the click does nothing. When
     * logged out, playback stops, a page opens, and the login broadcast calls this method again.
     */
    final void onFollowClick()
    {
        if (AccountManager.isLogin()) {
            final TopicResultBean result = topicResult;
            if (result == null) return;
            final Topic topic = result.data.topic;
            if (topic.isFollow) {
                CommonUtils.showReportDialog(getActivity(), "\u786e\u5b9a\u53d6\u6d88\u5173\u6ce8\u8bdd\u9898\u5417\uff1f", "\u53d6\u6d88", "\u786e\u5b9a", 2, new CommonUtils.ReportConfirmCallBack() {
                    @Override
                    public void operationClick() {
                        VideoManager.getInstance().unfollowTopic(TopicDetailFragment.this.topicId, topic.title, new VideoManager.FollowListener() {
                            @Override
                            public void followOpResult(String authorId, boolean success) {
                                if (success) {
                                    topic.isFollow = false;
                                }
                                onFollowResult(authorId, !success);
                            }
                        }, TopicDetailFragment.class.getName());
                    }
                });
            } else{
                VideoManager.getInstance().followTopic(TopicDetailFragment.this.topicId, topic.title, new VideoManager.FollowListener() {
                    @Override
                    public void followOpResult(String authorId, boolean success) {
                        if (success) {
                            topic.isFollow = true;
                        }
                        onFollowResult(authorId, success);
                    }
                }, TopicDetailFragment.class.getName());
            }
        } else {
            TopicDetailFragment.this.pendingFollowLogin = true;
            release();
            PageNavigator.openFeedFragment(getActivity(), TopicDetailFragment.this);
        }
    }

    /**
     * A selected arrow means the description is expanded. Collapsing limits it to two lines;
     * expanding sets a pixel limit equal to the screen height, which on a TextView takes the place
     * of the line limit.
     */
    private void toggleTitleExpand()
    {
        if (titleArrow.isSelected()) {
            titleArrow.setSelected(false);
            titleArrow.setImageResource(R.drawable.detail_icon_open);
            descText.setMaxLines(2);
        } else {
            titleArrow.setSelected(true);
            titleArrow.setImageResource(R.drawable.detail_icon_close);
            descText.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
        }
    }

    /**
     * Playback is released in both branches before another page opens over this one. When logged
     * in, the traffic overlay is handed to animateTrafficLayout and the topic's list page opens;
     * otherwise the flag makes the login broadcast run this again.
     */
    final void onVideoCommentClick()
    {
        release();
        if (AccountManager.isLogin()) {
            animateTrafficLayout();
            PageNavigator.openTopicListFragment(KLMApplication.getMainActivity(), TopicDetailFragment.this, topicId);
        } else {
            TopicDetailFragment.this.pendingCommentLogin = true;
            PageNavigator.openFeedFragment(getActivity(), TopicDetailFragment.this);
        }
    }

    final void hideCommentVideoTips()
    {
        videoCommentTips.setVisibility(View.GONE);
        videoCommentEmpty.setVisibility(View.GONE);
    }

    /**
     * Example: the first page with a topic and 10 videos fills the header, appends the 10 videos,
     * finds the target video's index and plays it; a pending focus comment then opens the comment
     * panel. A later page with videos only appends. No data at all shows the network error and
     * steps videoPage back.
     */
    void renderTopic(final TopicResultBean result)
    {
        if (result.data != null) {
            if (videoPage == 1) {

                if (result.data.topic != null) {
                    // topicResult is set only here, from a first page that carries a topic.
                    // onFollowResult and updateCommentCount read topicResult.data.topic
                    // without checks, so they rely on this having run.
                    topicResult = result;
                    mTitleText.setText("#" + mTitle + "#");
                    mainTitleText1.setText(result.data.topic.title);
                    descText.setText(result.data.topic.description);
                    resetDescEllipsis();
                    commentNumText.setText(CommonUtils.formatCount(String.valueOf(result.data.topic.cn)));
                    // A follower count of zero or below shows the fixed zero text instead of
                    // formatting fn.
                    attentionNumText.setText(result.data.topic.fn > 0 ? CommonUtils.formatCount(String.valueOf(result.data.topic.fn)) + "\u4eba\u5173\u6ce8" : "0\u4eba\u5173\u6ce8");
                    attentionIcon.setImageResource(result.data.topic.isFollow ? R.drawable.personal_media_attention : R.drawable.personal_media_dis_attention);
                    shareBtn.setVisibility(View.VISIBLE);
                    topicListBtn.setVisibility(View.VISIBLE);
                } else {
                    showEmptyState();
                }
            }


            // An empty later page undoes the raise made in play: page 3 coming back empty sets
            // videoPage to 2, so the next prefetch asks for page 3 again.
            if (result.data.videos == null || result.data.videos.size() <= 0) {
                if (videoPage > 1) {
                    videoPage--;
                }
            } else {
                loadedVideos.addAll(result.data.videos);
                videoAdapter.setData(loadedVideos, result.data.pager.totalCount);
                videoAdapter.notifyDataSetChanged();

                if (videoPage == 1) {
                    // The first matching id wins; with no match the index stays 0 and the first
                    // video plays.
                    int tmp_pos = 0;
                    for (int i = 0; i < result.data.videos.size(); ++i) {
                        if (result.data.videos.get(i).videoId.equals(targetVideoId)) {
                            tmp_pos = i;
                            break;
                        }
                    }
                    final int pos = tmp_pos;
                    // play looks up the item's view holder, which is only there once the pager has
                    // laid out the new data; posting runs it after that layout instead of finding
                    // no holder.
                    videoPager.post(new Runnable() {
                        @Override
                        public void run() {
                            play(pos);
                        }
                    });
                    // A focus comment given through setComment opens the comment panel; with a
                    // reply as well, the reply panel opens on top without raising the keyboard.
                    if (focusComment != null) {
                        if (focusReply != null) {
                            showCommentView();
                            showCommentDetail(focusComment, false);
                        } else {
                            showCommentView();
                        }
                    }
                }
            }


        } else {
            showNetworkError();
            if (videoPage > 1) {
                videoPage--;
            }
        }
    }
    /**
     * Example: a first page of 4 items with 2 pending videos gives a list of 6 and clears
     * hasMoreComments because 4 < 6. A later page of 10 appends to the list. An empty or missing
     * page steps commentPage back and clears hasMoreComments, and on the first page with nothing
     * pending the empty tips are shown.
     */
    void renderTopicVideoComments(TopicVideoCommentResultBean bean)
    {
        if (bean.data != null) {
            if (bean.data.videos != null && bean.data.videos.size() > 0) {
                if (commentPage == 1) {

                    if (bean.data.videos.size() < 6) {
                        hasMoreComments = false;
                    }

                    commentVideos.clear();
                    commentVideos.addAll(pendingCommentVideos);
                }
                for (int i = 0; i < bean.data.videos.size(); ++i) {
                    commentVideos.add(bean.data.videos.get(i).video);
                }

                commentVideoAdapter.setData(commentVideos);
                commentVideoAdapter.notifyDataSetChanged();
                hideCommentVideoTips();
            } else {
                if (commentPage == 1 && pendingCommentVideos.size() == 0) {
                    showCommentVideoTips();
                }

                if (commentPage > 1) {
                    commentPage--;
                }
                hasMoreComments = false;
            }
        } else {
            if (commentPage == 1 && pendingCommentVideos.size() == 0) {
                showCommentVideoTips();
            }

            if (commentPage > 1) {
                commentPage--;
            }
            hasMoreComments = false;
        }
    }

    /**
     * Finds and wires every view the render methods write to, so it has to run before initData;
     * onViewCreated calls them in that order.
     */
    private void bindViews(View v)
    {

        commentDetailView = (CommentDetailView) v.findViewById(R.id.comment_detail_view);
        v.findViewById(R.id.topic_detail_comment_video_null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVideoCommentClick();
            }
        });
        // Returning false lets the touch go on to the views below; the touch only closes the
        // comment panel when it is showing.
        v.findViewById(R.id.topic_detail_blank_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (commentView.isShown()) {
                    onCommentViewHide();
                }
                return false;
            }
        });


        mErrorView = (NetWorkErrorView) v.findViewById(R.id.error_view);
        commentNumText = (TextView) v.findViewById(R.id.topic_detail_comment_num_text);//评论数目
        videoCommentEmpty = v.findViewById(R.id.topic_detail_comment_video_null);
        videoCommentTips = v.findViewById(R.id.topic_detail_video_comment_tips);
        videoCommentBtn = v.findViewById(R.id.topic_detail_video_comment_btn);

        commentVideoList = (RecyclerView) v.findViewById(R.id.topic_detail_comment_video_list_recycler_view); //评论视频列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(KLMApplication.getMainActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置为横向滚动
        commentVideoList.setLayoutManager(layoutManager);
        commentVideoAdapter = new TopicVideoCommentAdapter();
        commentVideoList.setAdapter(commentVideoAdapter);
        addScrollListener();


        commentView = (CommentView) v.findViewById(R.id.auto_detail_comment_view);



        backBtn = v.findViewById(R.id.topic_detail_back_btn);
        mTitleText = (TextView) v.findViewById(R.id.topic_detail_title_text);
        topicListBtn = v.findViewById(R.id.topic_detail_topic_list_btn);
        shareBtn = v.findViewById(R.id.topic_detail_share_btn);
        mainTitleText1 = (TextView) v.findViewById(R.id.topic_detail_main_title_text);
        descText = (TextView) v.findViewById(R.id.topic_detail_desc_text);
        titleArrow = (ImageView) v.findViewById(R.id.topic_detail_title_arrow);
        attentionIcon = (ImageView) v.findViewById(R.id.topic_detail_attention_btn);
        attentionNumText = (TextView) v.findViewById(R.id.topic_detail_attention_num_text);
        commentLayout = v.findViewById(R.id.topic_detail_comment_layout);
        videoPager = (RecyclerViewPager) v.findViewById(R.id.topic_detail_video_list_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(KLMApplication.getMainActivity(), LinearLayoutManager.HORIZONTAL, false);
        videoPager.setLayoutManager(manager);
        videoAdapter = new TopicDetailVideoAdapter();
        videoPager.setAdapter(videoAdapter);
        // Either direction plays the new page; a change to the same position does nothing. Moving
        // back also records oldPosition + 1 in lastUnusedIndex.
        videoPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                if (newPosition > oldPosition) {
                    play(newPosition);
                } else if (newPosition < oldPosition) {
                    lastUnusedIndex = oldPosition + 1;
                    play(newPosition);
                }
            }
        });

        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        titleArrow.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        attentionIcon.setOnClickListener(this);
        topicListBtn.setOnClickListener(this);
        videoCommentBtn.setOnClickListener(this);
    }

    /**
     * When scrolling stops, the last visible item gets the highlighted border; while scrolling,
     * the item before it does. Example: last visible item 5 highlights 5 when idle and 4 while
     * dragging. The bounds checks skip the -1 returned when nothing is visible.
     */
    private void addScrollListener() {
        commentVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItemPosition < commentVideoAdapter.getItemCount() && lastVisibleItemPosition >= 0) {
                        commentVideoAdapter.updateBoderDrawable(lastVisibleItemPosition);
                    }
                } else {
                    if (lastVisibleItemPosition - 1 >= 0) {
                        commentVideoAdapter.updateBoderDrawable(lastVisibleItemPosition - 1);
                    }
                }
            }
        });
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_detail_framgent, container, false);
        return view;
    }

    /**
     * Ignored until a loaded first page has set topicResult. Also passes any pending focus comment
     * and reply to the view.
     */
    private void showCommentView() {
        if (topicResult == null) return;
        commentView.setCommentCallBack(TopicDetailFragment.this);
        commentView.setComment(focusComment, focusReply);
        // The top margin is reset to zero before the panel is shown for this topic's id.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) commentView.getLayoutParams();
        params.topMargin = SizeUtils.dp2px(0.0F);
        commentView.setLayoutParams(params);
        commentView.showForVideo(topicResult.data.topic.topicId);
        EmojiconEditText editText = (EmojiconEditText) commentView.findViewById(R.id.detail_fragment_real_edit_text);
        editText.setHint("\u6211\u6765\u8bf4\u4e24\u53e5...");
    }

    private void showCommentVideoTips() {
        videoCommentTips.setVisibility(View.VISIBLE);
        videoCommentEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Sets commentDetailShown first so emoji input goes to the reply box, then takes the emoji
     * layout from the comment panel; onCommentDetailViewHide hands it back. focusReply is passed
     * as the reply to point at. With focus true the keyboard opens on the reply box.
     */
    public void showCommentDetail(CommentListResultBean.Data.Comment comment, boolean focus) {
        commentDetailShown = true;

        commentDetailView.setEmojiLayout(commentView.getEmojiLayout());
        commentDetailView.setComment(focusReply);
        commentDetailView.setCommentCallBack(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) commentDetailView.getLayoutParams();
        params.topMargin = SizeUtils.dp2px(0.0F);
        commentDetailView.setLayoutParams(params);
        commentDetailView.showForComment(comment, false, topicId, true);
        EmojiconEditText editText = (EmojiconEditText) commentDetailView.findViewById(R.id.detail_fragment_real_edit_text);
        editText.setHint("\u6211\u6765\u8bf4\u4e24\u53e5...");
        if (focus) {
            KeyboardUtils.showSoftInput(editText); //弹出软件盘
        }
    }

    /**
     * Takes over another page's comment video list and page number, replacing commentVideos
     * wholesale. The scroll to currentPos is posted so it runs after the list has been laid out.
     */
    public void onCommentVideosLoaded(List<Video> videos, final int currentPos, int currentPage) {
        initImmersionBar();
        Logger.debug("robin", "videos.size= " + videos.size() + "; position = " + currentPos + "; page = " + currentPage);
        commentPage = currentPage;
        commentVideos = videos;
        Logger.debug("robin", "mCommentVideoList.size = " + commentVideos.size());
        commentVideoList.post(new Runnable() {
            @Override
            public void run() {
                commentVideoList.scrollToPosition(currentPos);
            }
        });

    }

    public int getCurrentVideoPos() {
        return currentVideoPos;
    }

    public List<Video> getCommentVideos() {
        return commentVideos;
    }

    public int getCommentPage() {
        return commentPage;
    }

    /**
     * Before a swipe-back starts, the open reply and comment panels are closed, then the shared
     * player is released so nothing keeps playing behind the closing page.
     */
    @Override
    protected void prepareSlideAnimation() {
        if (commentDetailView != null && commentDetailView.isShown()) {
            onCommentDetailViewHide();
        }
        if (commentView != null && commentView.isShown()) {
            onCommentViewHide();
        }
        super.prepareSlideAnimation();
        VideoView.releaseCurrent(false);
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Passes the last warning and preview layouts to CommonUtils.handlePlayerOverlay; both are
     * still null if no traffic warning has been shown yet.
     */
    public void animateTrafficLayout() {
        CommonUtils.handlePlayerOverlay(trafficLayoutRef,previewLayout,null,"");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_detail_back_btn://返回键
                handleBackPress();
                break;
            case R.id.topic_detail_title_arrow://伸缩键
                toggleTitleExpand();
                break;
            case R.id.topic_detail_attention_btn://关注键
                onFollowClick();
                break;
            case R.id.topic_detail_share_btn://分享
                shareTopic();
                break;
            case R.id.topic_detail_comment_layout://弹出评论框
                showCommentView();
                break;
            case R.id.topic_detail_topic_list_btn:
                PageNavigator.openDataFragment(KLMApplication.getMainActivity(), TopicDetailFragment.this, mTitle);
                break;
            case R.id.topic_detail_video_comment_btn://视频评论
                onVideoCommentClick();
                break;

            default:
                break;
        }
    }

    final void onFollowResult(final String authorId, final boolean follow)
    {
        // Results for any id other than this topic are ignored. follow is the topic's follow
        // state after the request, also when it comes from another page's broadcast.
        if (authorId.equals(topicId)) {
            topicResult.data.topic.isFollow = follow;
            if (follow) {
                attentionIcon.setImageResource(R.drawable.personal_media_attention);
            } else {
                attentionIcon.setImageResource(R.drawable.personal_media_dis_attention);
            }

            // The count text is rebuilt from fn as loaded; fn itself is not changed by a follow or
            // unfollow here.
            attentionNumText.setText(topicResult.data.topic.fn > 0  ? CommonUtils.formatCount(String.valueOf(topicResult.data.topic.fn)) + "\u4eba\u5173\u6ce8" : "0\u4eba\u5173\u6ce8");
        }
    }
    @Override
    public void onCommentDetailViewHide() {
        commentDetailShown = false;

        commentView.setEmojiLayout(commentDetailView.getEmojiLayout());

        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        commentDetailView.hide();
    }

    @Override
    public void onCommentViewHide() {
        /**
         * 隐藏评论框的时候，播放器状态是显示缩略图的停止状态，也就自动播放下一个视频
         */
        if (VideoView.getVideoView().getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) {
            playNextVideo();
        }

        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        commentView.hide();
    }



    /**
     * Registered on the application, so it also fires while this page is covered or paused; each
     * case checks on its own whether this page should act.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                // Order is refresh, then follow, then comment. Each flag is cleared before its
                // action, so an action that still finds no login sets its flag again and waits for
                // the next broadcast.
                case "broadcast_login_success":
                    if (TopicDetailFragment.this.pendingRefresh) {
                        TopicDetailFragment.this.pendingRefresh = false;
                        initData();
                    }
                    if (TopicDetailFragment.this.pendingFollowLogin) {
                        TopicDetailFragment.this.pendingFollowLogin = false;
                        onFollowClick();
                    }
                    if (TopicDetailFragment.this.pendingCommentLogin) {
                        TopicDetailFragment.this.pendingCommentLogin = false;
                        onVideoCommentClick();
                    }
                    break;
                // The topicResult check is needed because onFollowResult writes into it without
                // one; the broadcast's topic id is compared with this page's id inside
                // onFollowResult.
                case "attention_topic_added":
                    if (topicResult != null) {
                        onFollowResult(intent.getStringExtra("attention_topic_changed_id"), true);
                    }
                    break;
                case "attention_topic_removed":
                    if (topicResult != null) {
                        onFollowResult(intent.getStringExtra("attention_topic_changed_id"), false);
                    }
                    break;
                // Sending a comment, a reply or an uploaded comment video raises the count by one;
                // removing a comment or reply lowers it.
                case "broadcast_action_send_comment":
                case "broadcast_action_key_topic_video_comment_upload_success":
                case "broadcast_action_send_reply_comment":
                    updateCommentCount(true);
                    break;
                case "broadcast_action_remove_comment":
                case "broadcast_action_remove_reply_comment":
                    updateCommentCount(false);
                    break;
                // On a network change, playback resumes if the current network allows it and the
                // user neither paused nor finished the video. Otherwise the player is released and
                // the traffic warning is shown for the same position. Only the resumed page on top
                // acts: the player is shared, and a covered page must not start or release it.
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    if (!isResumed() || FragmentStackManager.getInstance().peekTopFragment() != TopicDetailFragment.this) {
                        break;
                    }
                    if (CommonUtils.canPlayOnCurrentNetwork()) {
                        if (!VideoView.getVideoView().isUserPausedOrCompleted()) {
                            TopicDetailFragment.this.play(currentVideoPos);
                        }
                    } else {
                        VideoView.releaseCurrent(false);
                        TopicDetailFragment.this.showTrafficWarning(currentVideoPos);
                    }
                    break;
            }
        }
    };

    final void updateCommentCount(boolean increase)
    {
        // Counts change only while this page is on top of the fragment stack: a topic page below
        // it, perhaps of another topic or not loaded, keeps its count.
        if (FragmentStackManager.getInstance().peekTopFragment() == this) {
            if (increase) {
                topicResult.data.topic.cn += 1;
            } else {
                // Example: with cn at 0, a removal returns here and leaves both the count and its
                // text as they are.
                if (topicResult.data.topic.cn <= 0) { // 防止为负值
                    return;
                }
                topicResult.data.topic.cn -= 1;
            }
            commentNumText.setText(CommonUtils.formatCount(String.valueOf(topicResult.data.topic.cn)));
        }
    }

    /**
     * Clears the application-wide topicVideoCommentMap each time a topic page is created, then
     * registers the receiver for the actions handled in mReceiver.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLMApplication.getInstance().topicVideoCommentMap.clear();
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_login_success");
        filter.addAction("attention_topic_added");
        filter.addAction("attention_topic_removed");
        filter.addAction("broadcast_action_send_comment");
        filter.addAction("broadcast_action_remove_comment");
        filter.addAction("broadcast_action_key_topic_video_comment_upload_success");
        filter.addAction("broadcast_action_remove_reply_comment");
        filter.addAction("broadcast_action_send_reply_comment");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        KLMApplication.getInstance().registerReceiver(mReceiver, filter);
    }

    /**
     * Backspace goes to the reply box while the reply panel is open, otherwise to the comment box.
     */
    @Override
    public void onDeleteClick() {
        EditText edit;
        if (commentDetailShown) {
            edit = commentDetailView.getRealEditView();
        } else {
            edit = commentView.getmRealEditView();
        }
        EmojiconsFragment.backspace(edit);
    }

    /**
     * Unregistering here pairs with the registration in onCreate, so the receiver lives exactly as
     * long as the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KLMApplication.getInstance().unregisterReceiver(mReceiver);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EditText edit;
        if (commentDetailShown) {
            edit = commentDetailView.getRealEditView();
        } else {
            edit = commentView.getmRealEditView();
        }
        EmojiconsFragment.backspace(edit);
    }

    /**
     * The emoji goes into whichever panel's edit box commentDetailShown selects.
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EditText edit;
        if (commentDetailShown) {
            edit = commentDetailView.getRealEditView();
        } else {
            edit = commentView.getmRealEditView();
        }
        EmojiconsFragment.input(edit, emojicon);
    }

    /**
     * Pauses the shared player and hides the keyboard whenever this page leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        VideoView.pauseVideoView();
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
    }

    /**
     * Playback resumes only when the app is in the foreground, no login dialog is showing, a
     * TopicDetailFragment is on top, the network allows playing, and the player is in a playback
     * state the user did not pause or finish. The small and full-screen controllers are refreshed
     * only while attached to a parent.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (KLMActivityLifecycleManager.getInstance(KLMApplication.getInstance()).isForeground()){
            if(!KLMApplication.getMainActivity().loginDialogShown) {
                if(FragmentStackManager.getInstance().peekTopFragment() instanceof TopicDetailFragment) {
                    if(CommonUtils.canPlayOnCurrentNetwork()) {
                        VideoView videoView = VideoView.getVideoView();
                        if (videoView.isInPlaybackState() && !videoView.isUserPausedOrCompleted()) {
                            videoView.start();
                            SmallScreenControllerView smallControllerView = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
                            if (smallControllerView.getParent() != null) {
                                smallControllerView.restartProgressUpdate();
                            }
                            //处理全屏播放器状态
                            FullScreenControllerView fullControllerView = VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity());
                            if(fullControllerView.getParent() != null) {
                                fullControllerView.refreshProgress();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initData();
    }

    public void scrollToTop() {
        videoPager.scrollToPosition(0);
    }

    public void play(int pos) {
        // Prefetch rule: the next page is requested once playback reaches one of the last two
        // items. With 10 items loaded, reaching position 8 gives 8 + 2 >= 10 and triggers the
        // request. loadingMore stops a second request until either callback clears it. videoPage
        // is raised before the request, and lowered again if that page comes back empty, without
        // data or fails.
        if(!loadingMore && pos + 2 >= videoAdapter.getItemCount()) {
            loadingMore = true;
            videoPage++;
            initData();
        }
        // With no holder for pos, because that page is not laid out, nothing plays and
        // currentVideoPos keeps its old value.
        RecyclerView.ViewHolder holder = videoPager.findViewHolderForAdapterPosition(pos);
        if (holder != null) {
            if (holder.itemView != null) {
                ViewGroup viewGroup = (ViewGroup) holder.itemView.findViewById(R.id.topic_detail_video_container);
                View previewLayout = holder.itemView.findViewById(R.id.list_item_preview_layout);

                // On a network that does not allow playing, the player is released and the traffic
                // warning is shown for this page instead.
                if (CommonUtils.canPlayOnCurrentNetwork()) {
                    Video video = (Video) holder.itemView.getTag();
                    VideoView videoView = VideoPlayerManager.getInstance().startPlayback(viewGroup, 1, previewLayout, (Video) holder.itemView.getTag(), true, 5);
                    SmallScreenControllerView smallControllerView = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
                    // The shared small controller's completion listener is cleared for this page.
                    smallControllerView.setOnPlaybackCompletedListener(null);
                    videoView.openVideoAfterSpeech(video.getPlayUrlByDefaultQuality());
                } else {
                    VideoView.releaseCurrent(false);
                    showTrafficWarning(pos);
                }

                // Set in both branches, so after a traffic warning this position is still what
                // release and the network-change handler act on.
                currentVideoPos = pos;
            }
        }
    }
    /**
     * Turns keyboard handling on for the bar; initImmersionBarNoKeyboard sets it up the same way
     * with it off.
     */
    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(KLMApplication.getMainActivity());
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

    public void initImmersionBarNoKeyboard() {
        immersionBar = ImmersionBar.with(KLMApplication.getMainActivity());
        immersionBar.keyboardEnable(false).navigationBarWithKitkatEnable(false).init();
    }
    /**
     * Moves to the next page only when the comment panel is not showing.
     */
    public void onCommentPanelClosed() {
        if (!commentView.isShown()) {
            playNextVideo();
        }
    }

    /**
     * Stops the shared player and shows the cover again, only when the current page's holder is
     * laid out; otherwise the player is left as it is.
     */
    public void release() {
        RecyclerView.ViewHolder holder = videoPager.findViewHolderForAdapterPosition(currentVideoPos);
        if (holder != null) {
            if (holder.itemView != null) {
                VideoView.releaseCurrent(false);
                holder.itemView.findViewById(R.id.list_item_preview_layout).setVisibility(View.VISIBLE);
            }
        }
    }


    private CommentListResultBean.Data.Comment focusComment;
    private CommentListResultBean.Data.Comment focusReply;

    /**
     * renderTopic reads both values only when the first page arrives, so they take effect if set
     * before that page is rendered.
     */
    public void setComment(CommentListResultBean.Data.Comment comment, CommentListResultBean.Data.Comment reply) {
        this.focusComment = comment;
        this.focusReply = reply;
    }

    /**
     * Back first closes the reply panel, then the comment panel, and only when neither is showing
     * leaves the page and releases the player.
     */
    @Override
    public void handleBackPress() {
        if (commentDetailView != null && commentDetailView.isShown()) {
            onCommentDetailViewHide();
        } else if (commentView != null && commentView.isShown()) {
            onCommentViewHide();
        } else {
            super.handleBackPress();
            VideoView.releaseCurrent(false);
        }

    }

    /**
     * Shows the traffic warning over the item at pos, skipping quietly when that item is not laid
     * out. The previous warning's item gets its preview back and its warning hidden first, so only
     * one warning is visible at a time.
     */
    private void showTrafficWarning(final int pos) {
        RecyclerView.ViewHolder holder = videoPager.findViewHolderForAdapterPosition(pos);
        if (holder == null) {
            return;
        }
        final View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }

        final View thisPreviewLayout = itemView.findViewById(R.id.list_item_preview_layout);
        final Video video = (Video) holder.itemView.getTag();
        try
        {
            // The first call inflates the stub. On later calls for the same item the stub has
            // already been replaced, so the lookup or inflate throws and the layout is found by
            // R.id.traffic_layout instead.
            ViewStub stub = (ViewStub) itemView.findViewById(R.id.label_item_video_traffic_stub);

            trafficLayout = stub.inflate();
        }
        catch (Exception e)
        {
            trafficLayout = itemView.findViewById(R.id.traffic_layout);
        }

        if (trafficLayout == null)
        {
            return;
        }
        if(null != previewLayout)
        {
            previewLayout.setVisibility(View.VISIBLE);
        }

        if(null != trafficLayoutRef)
        {
            trafficLayoutRef.setVisibility(View.GONE);
        }
        TextView tipsText = (TextView) itemView.findViewById(R.id.traffic_tips_text);
        TextView continuePlayBtn = (TextView) itemView.findViewById(R.id.traffic_continue_play_text);
        KLMImageView previewImg = (KLMImageView) itemView.findViewById(R.id.traffic_preview_img);
        previewImg.setImageURI(video.cover);
        // The tip text uses the size of the first stream, formatted in megabytes.
        tipsText.setText("\u64ad\u653e\u5c06\u4f7f\u7528" + CommonUtils.formatMegabytes(video.getStreams().get(0).size) + "M\u6d41\u91cf");

        trafficLayout.setVisibility(View.VISIBLE);
        // The continue button plays this video whatever the network, resets the overlay through
        // animateTrafficLayout, and makes pos the current position.
        continuePlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateTrafficLayout();
                ViewGroup viewGroup = (ViewGroup) itemView.findViewById(R.id.topic_detail_video_container);
                VideoView videoView = VideoPlayerManager.getInstance().startPlayback(viewGroup, 1, thisPreviewLayout, video, true, 5);
                VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).setOnPlaybackCompletedListener(null);
                videoView.openVideoAfterSpeech(video.getPlayUrlByDefaultQuality());
                currentVideoPos = pos;
            }
        });

        trafficLayout.setVisibility(View.VISIBLE);
        thisPreviewLayout.setVisibility(View.INVISIBLE);

        // Kept so the next warning can restore this item and animateTrafficLayout can act on it.
        TopicDetailFragment.this.previewLayout = thisPreviewLayout;
        TopicDetailFragment.this.trafficLayoutRef = trafficLayout;
    }

    /**
     * Sharing needs a connection and a loaded topic. The cover of the first video in the first
     * page is used as the image when that page had any videos, and the click is tracked before the
     * popup opens.
     */
    private void shareTopic() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
            return;
        }

        if (topicResult == null || topicResult.data == null || topicResult.data.topic ==null) {
            return;
        }
        ShareBean.Content shareContent = new ShareBean.Content();
        shareContent.id = topicResult.data.topic.topicId;
        shareContent.title =  topicResult.data.topic.title;
        shareContent.sharetitle = topicResult.data.topic.shareTitle;
        if (topicResult.data.videos.size() > 0) {
            shareContent.url = topicResult.data.videos.get(0).cover;
        }
        shareContent.shareUrl = topicResult.data.topic.shareUrl;
        shareContent.labelId = topicId;
        shareContent.userId = AccountManager.getUserId();
        shareContent.userName = AccountManager.getUserNickName();
        shareContent.shareType = 5;
        shareContent.eventIndex = 0;
        shareContent.eventPageNo = 0;
        SharePopupWindow sharePopupWindow = new SharePopupWindow(getActivity(), shareContent);
        KlmEventManager.trackButtonClick(shareContent.labelId, topicResult.data.topic.title, shareContent.eventIndex, shareContent.eventPageNo,
                null, KlmEventManager.ButtonType.SHARE_BTN);
        sharePopupWindow.showPopup();
    }

    /**
     * Requests 10 comment videos for commentPage. The callback is set before loadHttp so it is in
     * place for this request; a failure is ignored, leaving the comment state unchanged.
     */
    final void loadTopicVideoComments()
    {
        IBeanLoader videoListLoader = KLMApplication.getBeanLoader();
        videoListLoader.setCallback(new IBeanLoader.CallBack() {
            @Override
            public void onStart(IResultBean rb) {
            }

            @Override
            public void onSuccess(IResultBean rb) {
                TopicVideoCommentNetBean videoList = (TopicVideoCommentNetBean) rb;
                renderTopicVideoComments((TopicVideoCommentResultBean) videoList.getResult());
            }

            @Override
            public void onFail(IResultBean rb) {

            }
        });
        videoListLoader.loadHttp(new TopicVideoCommentNetBean(topicId, 10, commentPage));
    }
    /**
     * Reads the arguments again on every call, then requests 10 videos for videoPage. Both
     * callbacks clear loadingMore in finally, so even a render that throws lets the next prefetch
     * run.
     */
    final void initData() {
        Bundle args = getArguments();
        targetVideoId = args.getString("topic_detail_bundle_key_video_id", "");
        mTitle = args.getString("topic_detail_bundle_key_topic_name", "\u8bdd\u9898\u5217\u8868");
        topicId = args.getString("topic_detail_bundle_key_topic_id", "");
        IBeanLoader videoListLoader = KLMApplication.getBeanLoader();
        videoListLoader.setCallback(new IBeanLoader.CallBack() {
            @Override
            public void onStart(IResultBean rb) {

            }

            @Override
            public void onSuccess(IResultBean rb) {
                try {
                    TopicVideoListNetBean videoList = (TopicVideoListNetBean) rb;
                    renderTopic((TopicResultBean) videoList.getResult());
                } finally {// 不管发生什么情况，一定会调用！
                    loadingMore = false;
                }
            }

            @Override
            public void onFail(IResultBean rb) {
                try {
                    // A failed load clears pendingRefresh, so a later login does not reload again.
                    // As in renderTopic, a failed later page rolls videoPage back after
                    // showNetworkError, so the next prefetch asks for the same page again.
                    pendingRefresh = false;
                    showNetworkError();
                    if (videoPage > 1) {
                        videoPage--;
                    }
                    // A request that failed has no server message; a toast without text throws
                    // when shown, so the network text stands in.
                    if (rb.getErrorMsg() != null) {
                        ToastUtils.showToast(rb.getErrorMsg());
                    } else {
                        ToastUtils.showResToast(R.string.none_network);
                    }
                } finally {// 不管发生什么情况，一定会调用！
                    loadingMore = false;
                }
            }
        });
        videoListLoader.loadHttp(new TopicVideoListNetBean(topicId, 10, videoPage));
    }

    /**
     * Puts the arrow back in its not-selected, collapsed state after new description text is set,
     * so the next tap on the arrow expands the text.
     */
    private void resetDescEllipsis() {
        int ellipsisCount = descText.getLayout().getEllipsisCount(descText.getLineCount() - 1);
        int ellipsisCount1 = descText.getLayout().getEllipsisCount(descText.getLineCount() - 1);
        titleArrow.setSelected(false);
    }
}
