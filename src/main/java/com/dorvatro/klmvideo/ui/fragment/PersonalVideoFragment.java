/*
 * Shows one user's videos as an endless, paged list, and routes taps on each row to inline
 * playback, a data-usage warning, share menus, or a full video screen. initData asks for page
 * `page` of `userId`, and handleVideoList appends the results to mData and rebinds the adapter. A
 * broadcast receiver is registered on the main activity when the view is created and unregistered
 * in onDestroy. commentPreviewLayout and previousPreviewLayout remember which preview was hidden
 * and which data-usage panel was shown, so the next play can restore them. goLogin records a
 * pending action, which resumeAfterLogin replays once.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.base.widget.RTextView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.UserVideoListRequest;
import com.dorvatro.klmvideo.resultbean.PersonalMediaResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.PersonalVideoAdapter;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-back is turned off for this fragment. It serves as the row click listener, the share popup
 * callback and the detail back listener for the pages it opens.
 */
@SwipeBack(enable = false)
public class PersonalVideoFragment extends KLMBaseFragment implements OnRecyclerViewClickListener,
        SharePopupWindow.SharePopupWindowCallBack, DetailFragment.DetailBackListener {

    /**
     * Built once with the fragment. It is registered on the main activity, not the view, so
     * onDestroy must unregister it.
     */
    private BroadcastReceiver mReceiver = new FragmentEventReceiver(this);

    /**
     * Login request codes. goLogin stores one in loginType, and resumeAfterLogin compares against
     * these two values.
     */
    private static final int LOGIN_TYPE_ATTENTION = 0;
    private static final int LOGIN_TYPE_FAVORITE = 1;
    /**
     * Set by goLogin and cleared at the start of resumeAfterLogin, so a pending action is replayed
     * at most once.
     */
    private boolean hasPendingLogin;
    private int loginType;
    /**
     * The video last tapped through share or more. After login, resumeAfterLogin toggles its
     * favorite state.
     */
    private Video selectedVideo;
    private SharePopupWindow sharePopupWindow;
    PersonalVideoAdapter mAdapter;
    /**
     * Backs the adapter. It can hold a footer item from EndlessListHelper besides video items, so
     * every loop over it checks the item type first.
     */
    List<AdapterItem> mData = new ArrayList<>();
    EndlessRecyclerView mRecyclerView;
    private NetWorkErrorView mErrorView;

    /**
     * Sent with every page request. It must be set before onViewCreated, because that method calls
     * initData.
     */
    private String userId = "";
    /**
     * Page numbers start at 1. handleVideoList steps this back when a later page returns no data,
     * so that page can be asked for again.
     */
    int page = 1;
    View trafficLayout;
    /**
     * Recorded when a row's preview is tapped, together with the tapped view in playBtn.
     */
    int playPosition;
    /**
     * The preview layout last hidden by a data-usage panel or used for inline play. It is made
     * visible again before the next play.
     */
    View commentPreviewLayout;
    /**
     * The data-usage panel last shown. It is hidden again before the next play.
     */
    View previousPreviewLayout;
    View playBtn;

    public void setUserId(String mUserId) {
        this.userId = mUserId;
    }

    @Override
    public void handleBackPress() {

    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Covers like, collect, follow, login, logout, mute, connectivity, playback-end, comment
        // and block events. These let the list follow changes made elsewhere in the app.
        IntentFilter filter = new IntentFilter();
        filter.addAction("like_state_added");
        filter.addAction("like_state_removed");
        filter.addAction("collect_state_added");
        filter.addAction("collect_state_removed");
        filter.addAction("attention_person_added");
        filter.addAction("attention_person_removed");
        filter.addAction("broadcast_login_success");
        filter.addAction("broadcast_logout");
        filter.addAction("broadcast_extras_key_mute_state");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("broadcast_extras_key_play_error_or_complete");
        filter.addAction("broadcast_action_send_comment");
        filter.addAction("broadcast_action_remove_comment");
        filter.addAction("broadcast_action_refresh_comment");
        filter.addAction("broadcast_action_key_send_audio_comment");
        filter.addAction("broadcast_action_block_state");

        KLMApplication.getMainActivity().registerReceiver(mReceiver, filter);

        return inflater.inflate(R.layout.personal_video_fragment, container, false);
    }

    /**
     * Shows the error view in its empty-result form, with the no-content image.
     */
    private void showEmptyView() {
        mErrorView.setResultIsEmpty(R.drawable.no_content, "暂无视频");
    }

    /**
     * Shows the network error state. Tapping refresh there goes through
     * FragmentReloadClickListener, which holds this fragment.
     */
    final void showNetworkError() {
        mErrorView.setShowNetWorkError();
        mErrorView.setonRefreshClickListener(new FragmentReloadClickListener(this));
    }

    /**
     * Adds one to the comment count of the first video whose id matches, then stops. For example,
     * cn 9 becomes 10 and the row shows the formatted 10. If the row is off screen, the new count
     * shows when it is next bound.
     */
    final void updateCommentCount(String videoId) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof PersonalVideoAdapter.PersonalVideoItemType) {
                Video video = ((PersonalVideoAdapter.PersonalVideoItemType) item).getData();

                if (video.videoId.equals(videoId)) {
                    video.cn++;
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);

                    if (holder != null && holder.itemView != null) {
                        TextView commentCount = (TextView) holder.itemView.findViewById(R.id.personal_video_item_comment);
                        commentCount.setText(CommonUtils.formatCount(video.cn + ""));

                        // formatCount can give an empty string, so the row falls back to the plain
                        // comment label.
                        if (commentCount.getText().equals(""))
                            commentCount.setText("评论");
                    }
                    return;
                }
            }
        }
    }

    /**
     * Replaces the row's preview with a panel that shows how much data playback will use. Whatever
     * the last call hid or showed is restored first. Returns early if the row has no such panel.
     * The video needs at least one stream, because the size is read from the first one.
     */
    void showTrafficTips(View preview, View previewLayout, Video video) {
        trafficLayout = preview.findViewById(R.id.personal_video_item_traffic_layout);

        if (trafficLayout == null) {
            return;
        }

        if (commentPreviewLayout != null) {
            commentPreviewLayout.setVisibility(View.VISIBLE);
        }

        if (previousPreviewLayout != null) {
            previousPreviewLayout.setVisibility(View.GONE);
        }

        TextView tipTextView = (TextView) preview.findViewById(R.id.personal_video_item_traffic_tips);
        TextView continuePlayTextView = (TextView) preview.findViewById(R.id.personal_video_item_traffic_continue_play);

        KLMImageView mainPreview = (KLMImageView) preview.findViewById(R.id.traffic_preview_img);
        mainPreview.setImageURI(video.cover);

        tipTextView.setText("播放将使用" + CommonUtils.formatMegabytes(video.getStreams().get(0).size) + "M流量");
        trafficLayout.setVisibility(View.VISIBLE);

        // Continue-play gets the video and both layouts, so it can undo this swap and start
        // playback.
        continuePlayTextView.setOnClickListener(new ContinuePlayClickListener3(this, video, previewLayout, preview));

        trafficLayout.setVisibility(View.VISIBLE);

        previewLayout.setVisibility(View.INVISIBLE);

        // Remembered so that the next call, or playVideo, can show this preview again and hide
        // this panel.
        commentPreviewLayout = previewLayout;
        previousPreviewLayout = trafficLayout;
    }

    /**
     * Opens a video away from the list; needToShowKeyborad asks the opened page to bring up the
     * keyboard. A video with videoType 2 opens in the vertical player as a one-item list starting
     * at index 0. Any other video opens the detail page from this row's preview. With no network,
     * only a toast is shown.
     */
    private void playVideo(View v, Video video, boolean needToShowKeyborad, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
            return;
        }

        if (video.videoType == 2) {
            Fragment sourceFragment = FragmentStackManager.getInstance().peekTopFragment();

            // Inline playback in the list is released before the vertical player takes over.
            VideoView.releaseCurrent(false);

            ArrayList<Video> videoList = new ArrayList<>();
            video.isFromPersonalCenter = true;
            videoList.add(video);
            PageNavigator.openVerticalVideosWithListener(KLMApplication.getMainActivity(), sourceFragment, videoList, 0,
                    1, null,
                    v.findViewById(R.id.list_item_preview_layout), true, "", this,
                    needToShowKeyborad);

        } else {
            video.playType = KlmEventManager.PlayType.CLICK;
            if (NetworkUtils.isConnected()) {
                // Restores the preview and panel swapped by showTrafficTips or inline play, so the
                // row looks normal when the user returns.
                if (commentPreviewLayout != null) {
                    commentPreviewLayout.setVisibility(View.VISIBLE);
                }

                if (previousPreviewLayout != null) {
                    previousPreviewLayout.setVisibility(View.GONE);
                }

                View previewLayout = v.findViewById(R.id.personal_video_item_preview);
                PageNavigator.playVideoDetail(KLMApplication.getMainActivity(), 1,
                        previewLayout, video, this,
                        FragmentStackManager.getInstance().peekTopFragment(), needToShowKeyborad,
                        1, null, null, position);

                // The small-screen controller is shared, so this row's listeners are cleared once
                // the detail page has taken over playback.
                SmallScreenControllerView controller =
                        VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
                controller.setOnProgressChangedListener(null);
                controller.setOnPlaybackCompletedListener(null);

            } else {
                ToastUtils.showResToast(R.string.none_network);
            }
        }
    }

    /**
     * Takes one page of results. First it resets the loading state and removes the footer so the
     * new items are not placed after it. Missing data on a later page steps `page` back (page 3
     * becomes 2). On page 1 it shows the empty view. Each video gets the response's user before
     * being added.
     */
    void handleVideoList(PersonalMediaResultBean videoBean) {
        mRecyclerView.setLoadMoreEnable(true);
        mRecyclerView.setLoaded();
        EndlessListHelper.removeFootItem(mData);

        if (videoBean.data == null || videoBean.data.videos == null) {
            if (page > 1) {
                page -= 1;
            } else {
                showEmptyView();
            }

            return;
        }
        hideErrorView();

        for (int i = 0; i < videoBean.data.videos.size(); i++) {
            AdapterItem<Video> type = new PersonalVideoAdapter.PersonalVideoItemType();
            Video video = videoBean.data.videos.get(i);
            video.setUser(videoBean.data.user);
            type.setData(video);
            mData.add(type);
        }

        // Ten or more videos counts as a full page, so a footer is added for the next load. One to
        // nine keeps loading enabled, and zero turns it off.
        if (videoBean.data.videos.size() >= 10) {
            EndlessListHelper.addFootItem(mData);
            mRecyclerView.setLoadMoreEnable(true);
        } else if (videoBean.data.videos.size() <= 0) {
            mRecyclerView.setLoadMoreEnable(false);
        } else {
            mRecyclerView.setLoadMoreEnable(true);
        }

        // The adapter gets the same list that this fragment keeps changing, and the whole list is
        // redrawn.
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();

        // Only an empty first page means the user has no videos. Later empty pages just end
        // paging.
        if (page == 1) {
            if (videoBean.data.videos.size() == 0) {
                showEmptyView();
            }
        }
    }

    /**
     * The Video comes from the tag on the tapped view. The click is tracked as a comment action,
     * then the video opens with the keyboard requested.
     */
    private void onCommentClick(View v, View view, int position) {
        Video video = ((Video) v.getTag()).deepClone();

        KlmEventManager.trackItemClick(
                KlmEventManager.ItemType.VIDEO,
                KlmEventManager.DisplayType.COMMENT,
                video.videoId,
                video.getUserId(),
                video.labelId,
                video.st,
                video.bk,
                video.title,
                video.eventIndex,
                video.eventPageNo
        );

        KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.COMMENT_BTN);

        playVideo(view, video, true, position);
    }

    /**
     * Plays inline when the current network allows it. Otherwise it shows the data-usage panel in
     * place of the preview.
     */
    final void onItemPreviewClick(View preview, Video video) {
        if (CommonUtils.canPlayOnCurrentNetwork()) {
            playInlinePreview(preview, video);
        } else {
            View previewLayout = preview.findViewById(R.id.list_item_preview_layout);
            showTrafficTips(preview, previewLayout, video);
        }
    }

    /**
     * Sets up the shared small-screen controller for this list: gestures off, full-screen buttons
     * shown, no completion listener. Playback then starts in the row's container at the default
     * quality. The preview layout is kept so the next play can show it again.
     */
    private void playInlinePreview(View preview, Video video) {
        ViewGroup container = (ViewGroup) preview.findViewById(R.id.personal_video_item_container);
        View previewLayout = preview.findViewById(R.id.list_item_preview_layout);
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        SmallScreenControllerView controller = manager.getSmallScreenController(getActivity());
        controller.setGestureOn(false);
        controller.setVideoInfo(video);
        controller.setFromChoiceness(false, 0);
        controller.setFromPage(1);
        controller.showFullScreenButtons();
        controller.setOnPlaybackCompletedListener(null);
        // Cleared so that earlier state on the shared controller does not resume playback here.
        controller.pendingResume = false;

        manager.startPlayback(container, 1, previewLayout, video, true,
                4).openVideoAfterSpeech(video.getPlayUrlByDefaultQuality());
        commentPreviewLayout = previewLayout;
    }

    /**
     * Sets the follow flag on the user of every video posted by userId. Rows are not redrawn here;
     * the change shows once rows are rebound, for example through refreshData.
     */
    final void updateFollowState(boolean followed, String userId) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof PersonalVideoAdapter.PersonalVideoItemType) {
                Video video = ((PersonalVideoAdapter.PersonalVideoItemType) item).getData();

                if (video.getUserId().equals(userId)) {
                    video.getUser().isFollow = followed;
                }
            }
        }
    }

    /**
     * Only the first page shows the full loading state; later pages rely on the list's footer. The
     * response arrives through PersonalMediaLoadCallback, which holds this fragment.
     */
    final void initData() {
        if (page == 1) {
            mErrorView.setLoadingData();
        }

        IBeanLoader loader = new BeanLoaderFactory(getActivity());
        loader.setCallback(new PersonalMediaLoadCallback(this));
        loader.loadHttp(new UserVideoListRequest(page, userId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made when the view was created, on the same activity.
        KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Finds the views, attaches the layout manager, adapter and listeners, and only then loads the
     * first page, so the results have an adapter to go into.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mErrorView = (NetWorkErrorView) view.findViewById(R.id.error_view);
        mRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.personal_video_recycler_view);

        // VideoAttachListener holds this fragment and is told each time a row is attached to or
        // detached from the list.
        mRecyclerView.addOnChildAttachStateChangeListener(new VideoAttachListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(KLMApplication.getMainActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PersonalVideoAdapter(KLMApplication.getMainActivity());
        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnLoadMoreListener(new LoadMoreListener(this));
        mRecyclerView.addOnScrollListener(new ScrollListener(this));

        initData();
    }

    /**
     * Only valid after onViewCreated, because before that mRecyclerView is null.
     */
    public void setCanScroll(boolean canScroll) {
        mRecyclerView.setCanScroll(canScroll);
    }

    /**
     * `view` is the tapped child and `v` is its row. The Video comes from the child's tag, and the
     * child's id picks the action.
     */
    @Override
    public void onRecyclerViewClick(View view, View v, int position) {
        switch (view.getId()) {
            case R.id.list_item_preview_layout:
                onItemPreviewClick(v, (Video) view.getTag());
                playPosition = position;
                playBtn = view;
                break;
            case R.id.personal_video_item_share:
                selectedVideo = (Video) view.getTag();
                // The share button opens the default share popup. The more button opens the same
                // popup with extra options for this item's position. Both report back to this
                // fragment.
                sharePopupWindow = CommonUtils.showDefaultVideoSharePopup(selectedVideo);
                sharePopupWindow.setCallBack(this);
                break;
            case R.id.personal_video_item_more:
                selectedVideo = (Video) view.getTag();
                sharePopupWindow = CommonUtils.showVideoSharePopup(selectedVideo,
                        true, true, false, position, true);
                sharePopupWindow.setCallBack(this);
                break;
            case R.id.personal_video_item_comment:
                onCommentClick(view, v, position);
                break;
            case R.id.personal_video_item_title:
                playVideo(v, (Video) view.getTag(), false, position);
                break;
        }
    }

    @Override
    public void refresh(int likeCount, boolean isLike, int commentCount, String videoId) {
        // Unlike updateCommentCount, this checks every item with the id. The Video objects in
        // mData take the new counts and like state, so a rebind shows them; bound rows are redrawn.
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof PersonalVideoAdapter.PersonalVideoItemType) {
                Video video = ((PersonalVideoAdapter.PersonalVideoItemType) item).getData();

                if (videoId.equals(video.videoId)) {
                    video.ln = likeCount;
                    video.isLike = isLike;
                    video.cn = commentCount;
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);

                    if (holder != null && holder.itemView != null) {
                        RTextView likeCountTextView = (RTextView) holder.itemView.findViewById(R.id.personal_video_item_zan);

                        TextView commentTextView = (TextView) holder.itemView.findViewById(R.id.personal_video_item_comment);
                        commentTextView.setText(CommonUtils.formatCount(commentCount + ""));

                        if (commentTextView.getText().equals(""))
                            commentTextView.setText("评论");

                        likeCountTextView.setText(CommonUtils.formatCount(likeCount + ""));

                        if (likeCountTextView.getText().equals(""))
                            likeCountTextView.setText("点赞");

                        Drawable likeDrawable = ContextCompat.getDrawable(likeCountTextView.getContext(),
                                isLike ? R.drawable.attention_icon_praise_select : R.drawable.attention_icon_praise_normal);
                        likeCountTextView.setIcon(likeDrawable);

                        likeCountTextView.setTextColor(getActivity().getResources().getColor(
                                isLike ? R.color.attention_follow : R.color.light_grey));
                    }
                }
            }
        }
    }

    /**
     * These share-popup and detail callbacks take no action in this list.
     */
    @Override
    public void onReupload(int position) {

    }

    @Override
    public void onUnInterest(int position) {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDetailBackPressed(int position) {

    }

    /**
     * Rebinds the adapter from mData, so field changes such as follow state show on screen.
     */
    public void refreshData() {
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    public void hideErrorView() {
        mErrorView.setGone();
    }

    /**
     * Only records which action needs login and that it is pending. resumeAfterLogin replays it.
     */
    @Override
    public void goLogin(int requestCode) {
        loginType = requestCode;
        hasPendingLogin = true;
    }

    /**
     * Replays the action that needed login. A follow action goes to PersonalCenterFragment if it
     * is on top of the stack. A favorite action toggles selectedVideo's collected state.
     */
    final void resumeAfterLogin() {
        if (hasPendingLogin) {
            hasPendingLogin = false;
            if (loginType == LOGIN_TYPE_ATTENTION) {
                Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();

                if (fragment instanceof PersonalCenterFragment) {
                    ((PersonalCenterFragment) fragment).performAttentionClick();
                }
            } else if (loginType == LOGIN_TYPE_FAVORITE) {
                if (selectedVideo != null) {
                    if (selectedVideo.isCollection) {
                        // The local flag is flipped before the request, so the UI shows the new
                        // state at once.
                        selectedVideo.isCollection = false;
                        VideoManager.getInstance().uncollectVideo(KLMApplication.getMainActivity(),
                                selectedVideo, new CancelCollectCallback(this), PersonalVideoFragment.class.getName());

                    } else {
                        selectedVideo.isCollection = true;
                        VideoManager.getInstance().collectVideo(KLMApplication.getMainActivity(),
                                selectedVideo, new FavoriteCallback2(this), PersonalVideoFragment.class.getName());
                    }
                }
            }
        }
    }
}
