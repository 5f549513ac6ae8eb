/*
 * Shows one user's activity feed in an endless list, loading it page by page and turning each
 * entry into either a video row or a general trend row. initData sends a PersonalTrendsRequest
 * built from pageIndex, userId and lastTrendId. Its callback passes the result to renderTrends,
 * which appends rows to mData, records the last trend id for the next page and decides whether
 * more pages may load. A broadcast receiver, registered in createContentView and removed in
 * onDestroy, drives in-place updates of like, reply, comment and follow state. Row clicks lead to
 * inline or full-screen playback, audio comments, share popups and comment pages, and a login
 * request from a popup is stored and later replayed by performPendingAction.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.base.widget.RTextView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.request.PersonalTrendsRequest;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean.Trends;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.speech.AudioPlayer;
import com.dorvatro.klmvideo.ui.adapter.AuthorTrendsAdapter;
import com.dorvatro.klmvideo.ui.adapter.PersonalVideoAdapter;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.PersonalReportDialog;
import com.dorvatro.klmvideo.widget.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lists a user's trends. It listens for row clicks, handles share popup callbacks
 * and acts as the detail page's back listener. setUserId has to run before the view is created,
 * because onViewCreated sends the first request with whatever userId holds at that point.
 */
@SwipeBack(enable = false)
public class PersonalTrendsFragment extends KLMBaseFragment implements OnRecyclerViewClickListener, SharePopupWindow.SharePopupWindowCallBack, DetailFragment.DetailBackListener {
    /**
     * Endless list that shows mData. renderTrends switches its load-more flag, and setCanScroll
     * forwards to it, so both need the view to exist first.
     */
    EndlessRecyclerView mRecyclerView;
    /**
     * Id of the user whose trends are requested. setUserId compares it with the logged-in account
     * to decide isSelfPage.
     */
    private String userId;
    /**
     * True only when the logged-in account owns this page. It is set only in setUserId, is never
     * set back to false here, and is passed inverted to the video "more" share popup.
     */
    private boolean isSelfPage;
    /**
     * Popup opened most recently from a video row or a shared trend. This fragment is attached to
     * it as its callback.
     */
    private SharePopupWindow sharePopup;
    /**
     * Speaker icon of the audio comment started last. The next audio tap resets its background
     * before starting another one.
     */
    private ImageView currentVoiceIcon;
    /**
     * Animation running on currentVoiceIcon. It is stopped when another audio comment is tapped.
     */
    private AnimationDrawable currentVoiceAnimation;
    /**
     * Set by goLogin and cleared by performPendingAction, so a stored action runs at most once.
     */
    private boolean hasPendingAction;
    /**
     * Action to replay after login. In performPendingAction, 0 repeats the attention click on
     * PersonalCenterFragment and 1 toggles the collection state of currentVideo. Any other value
     * does nothing.
     */
    private int pendingActionType;
    /**
     * Video that the last share popup was opened for. The collection toggle in
     * performPendingAction acts on it.
     */
    private Video currentVideo;
    /**
     * Topic of the last shared topic trend, stored together with isTopicShare in shareTrends.
     */
    private Topic currentTopic;
    private boolean isTopicShare;
    /**
     * Traffic-tip overlay shown last. It is hidden again before another tip is shown or a detail
     * video opens.
     */
    View lastTrafficView;
    /**
     * Cover view that was hidden for a traffic tip or replaced by the inline player. It is made
     * visible again before the next tip or detail playback.
     */
    View playingPreview;
    View trafficLayout;
    /**
     * Position and view of the last clicked preview cover, recorded after playVideoItem runs.
     */
    int itemPosition;
    View playBtn;

    /**
     * Registers mReceiver on the main activity for the like, collection, attention, login, mute,
     * connectivity, playback and comment actions, then inflates the layout. The receiver belongs
     * to the activity's context and not to this view, so onDestroy has to unregister it from that
     * same activity.
     */
    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("like_state_added");
        intentFilter.addAction("like_state_removed");
        intentFilter.addAction("collect_state_added");
        intentFilter.addAction("collect_state_removed");
        intentFilter.addAction("attention_person_added");
        intentFilter.addAction("attention_person_removed");
        intentFilter.addAction("broadcast_login_success");
        intentFilter.addAction("broadcast_logout");
        intentFilter.addAction("broadcast_extras_key_mute_state");
        // The system connectivity action shares the filter with the app's own action strings, so
        // network changes reach the same receiver.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("broadcast_extras_key_play_error_or_complete");
        intentFilter.addAction("broadcast_action_send_comment");
        intentFilter.addAction("broadcast_action_remove_comment");
        intentFilter.addAction("broadcast_action_refresh_comment");
        intentFilter.addAction("broadcast_action_key_send_audio_comment");
        intentFilter.addAction("broadcast_action_block_state");
        intentFilter.addAction("broadcast_action_send_reply_comment");
        intentFilter.addAction("broadcast_action_remove_reply_comment");
        intentFilter.addAction("broadcast_action_comment_add_like");
        KLMApplication.getMainActivity().registerReceiver(mReceiver, intentFilter);
        View personalView = inflater.inflate(R.layout.personal_trends_fragment, container, false);
        return personalView;
    }

    /**
     * Wires the error view, adapter and listeners before calling initData, so the first result has
     * an adapter and error view to update.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mErrorView has to be assigned here because initData calls setLoadingData on it when
        // pageIndex is 1.
        mErrorView = (NetWorkErrorView) view.findViewById(R.id.error_view);
        mRecyclerView = view.findViewById(R.id.personal_trends_recycler_view);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity()));
        // The adapter takes this fragment as its click listener. Every row click therefore goes
        // through onRecyclerViewClick.
        mAdapter = new AuthorTrendsAdapter(KLMApplication.getMainActivity());
        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The load-more, attach-state and scroll listeners each hold this fragment, so they can
        // reach its package-private fields and methods.
        mRecyclerView.setOnLoadMoreListener(new LoadMoreListener5(this));
        mRecyclerView.addOnChildAttachStateChangeListener(new ChildAttachStateListener3(this));
        mRecyclerView.addOnScrollListener(new FeedScrollListener(this));

        // Sends the request for the first page, with pageIndex 1 and an empty lastTrendId.
        initData();
    }

    /**
     * Empty, so this fragment itself does nothing on a back press.
     */
    @Override
    public void handleBackPress() {

    }

    /**
     * Builds a new loader for each request and gives it a PersonalTrendsLoadCallback bound to this
     * fragment. Only the first page puts the error view into its loading state, while later pages
     * keep the rows already on screen.
     */
    final void initData() {

        Logger.debug("tester", "initData()====================================");

        if (pageIndex == 1) {
            mErrorView.setLoadingData();
        }
        IBeanLoader netLoader = BeanLoaderFactory.createLoader(KLMApplication.getMainActivity());
        PersonalTrendsLoadCallback callback = new PersonalTrendsLoadCallback(this);
        netLoader.setCallback(callback);
        // The request carries both the page number and the id of the last trend received. On the
        // first page that id is still the empty string.
        netLoader.loadHttp(new PersonalTrendsRequest(pageIndex, userId, lastTrendId));
    }

    /**
     * One-based page number. renderTrends decrements it when a later page comes back without data,
     * which undoes the page count for that failed load.
     */
    int pageIndex = 1;

    /**
     * Id of the last trend in the most recent non-empty page. It is sent with the next request.
     */
    private String lastTrendId = "";

    /**
     * Rows shown by the list. Every update in this class changes this list first and then hands it
     * to the adapter with setData.
     */
    List<AdapterItem> mData = new ArrayList<>();
    AuthorTrendsAdapter mAdapter;

    /**
     * Appends one page of trends to mData. Type 1 entries become video rows built from the nested
     * video, and all other types become trend rows holding the whole Trends object. Paging depends
     * on the page size. A page of 10 or more adds a footer row, 1 to 9 rows add no footer but
     * leave load-more on, and 0 rows turn load-more off. A missing result or list rolls pageIndex
     * back when it is above 1, and on the first page shows the empty view.
     */
    void renderTrends(PersonalTrendsResultBean resultBean) {
        mRecyclerView.setLoadMoreEnable(true);
        mRecyclerView.setLoaded();
        // Removes the previous footer first, so new rows land after the real data and not after a
        // stale footer.
        EndlessListHelper.removeFootItem(mData);

        if (resultBean != null && resultBean.data != null && resultBean.data.list != null) {
            hideErrorView();
            for (int i = 0; i < resultBean.data.list.size(); i++) {
                AdapterItem item;
                Object data = resultBean.data.list.get(i);
                // For a type 1 entry the row's data is action.video. The trend's user, when
                // present, is copied onto that video so the video row can show its author.
                if (resultBean.data.list.get(i).type == 1) {
                    item = new PersonalVideoAdapter.PersonalVideoItemType();
                    if (resultBean.data.list.get(i).user != null) {
                        resultBean.data.list.get(i).action.video.setUser(resultBean.data.list.get(i).user);
                    }
                    data = resultBean.data.list.get(i).action.video;
                } else {
                    item = new AuthorTrendsAdapter.TrendsItemType();
                }
                item.setData(data);
                mData.add(item);

                // Only the final entry sets lastTrendId. If a page ends with a trend whose id is
                // 873, the next request sends "873".
                if (i == resultBean.data.list.size() - 1) {
                    lastTrendId = String.valueOf(resultBean.data.list.get(i).trendId);
                }
            }
            // Ten rows is the threshold for showing a footer. A shorter, non-empty page still
            // leaves load-more enabled.
            if (resultBean.data.list.size() >= 10) {
                EndlessListHelper.addFootItem(mData);
                mRecyclerView.setLoadMoreEnable(true);
            } else if (resultBean.data.list.size() <= 0) {
                mRecyclerView.setLoadMoreEnable(false);
            } else {
                mRecyclerView.setLoadMoreEnable(true);
            }
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();

            // A successful first page with an empty list shows the empty view. Rows already in
            // mData are not cleared here.
            if (pageIndex == 1 && resultBean.data.list.size() == 0) {
                showEmptyView();
            }
        } else {
            // A failed later page steps pageIndex back by one. A failed first page shows the empty
            // state instead.
            if (pageIndex > 1) {
                pageIndex--;
            } else {
                showEmptyView();
            }
        }
    }


    /**
     * Shows the "no content" image with a fixed message in place of the list.
     */
    private void showEmptyView() {
        mErrorView.setResultIsEmpty(R.drawable.no_content, "暂无动态");
    }

    private NetWorkErrorView mErrorView;

    /**
     * Unregisters the receiver from the main activity it was registered on in createContentView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
    }

    /**
     * The receiver is created when the fragment is constructed and holds this fragment, so it
     * already exists when createContentView registers it.
     */
    private BroadcastReceiver mReceiver = new ActionBroadcastReceiver(this);

    /**
     * Changes only the row whose own comment id matches. The stored reply count rn is set to "0"
     * when it is empty, then raised by one for a sent reply (add) or lowered by one, not below 0,
     * for a removed one. Only an on-screen row is redrawn.
     */
    void refreshReplyComment(Intent intent, boolean add) {
        // Id of the comment that received or lost a reply. The loop checks every row and does not
        // stop at the first match.
        String commentId = intent.getStringExtra("broadcast_key_reply_comment_id");
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem adapterTtem = mData.get(i);
            if (adapterTtem instanceof AuthorTrendsAdapter.TrendsItemType) {
                if (((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData() != null
                        && ((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData().action != null
                        && ((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData().action.comment != null
                        && ((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData().action.comment.commentId.equals(commentId)) {
                    Trends trend = ((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData();
                    String rnStr = trend.action.comment.rn;
                    // An empty or "0" count is stored as "0" first, so parseInt always gets a
                    // digit string in that case. For example, "" with a sent reply becomes "1",
                    // and "0" with a removed reply stays "0".
                    if (TextUtils.isEmpty(rnStr) || "0".equals(rnStr)) {
                        trend.action.comment.rn = "0";
                    }
                    int rnCount = Integer.parseInt(trend.action.comment.rn);
                    rnCount = add ? rnCount + 1 : Math.max(0, rnCount - 1);
                    trend.action.comment.rn = String.valueOf(rnCount);
                    // The view holder is null when the row is off screen. Only the model changes
                    // then, and the new count shows when the row is bound again.
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null && holder.itemView != null) {
                        TextView commentView = holder.itemView.findViewById(R.id.personal_trends_item_comment);
                        commentView.setText(CommonUtils.formatCount(trend.action.comment.rn));
                        // When the formatted count is empty, the view shows the fixed comment
                        // label instead.
                        if (TextUtils.isEmpty(commentView.getText())) {
                            commentView.setText("评论");
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands mData to the adapter again and redraws every row.
     */
    public void refreshList() {
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Walks backward so that removing index i does not shift rows that have not been visited yet.
     * A trend row is dropped when the deleted id matches its own comment, that comment's parent or
     * its replayComment, so one deletion can remove several rows.
     */
    final void removeDeletedComment(Intent intent) {
        for (int i = mData.size() - 1; i >= 0; i--) {
            AdapterItem adapterTtem = mData.get(i);
            if (adapterTtem instanceof AuthorTrendsAdapter.TrendsItemType) {
                if (((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData() != null
                        && ((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData().action != null
                        && ((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData().action.comment != null
                ) {
                    String commentId = intent.getStringExtra("broadcast_key_comment_id");
                    CommentListResultBean.Data.Comment comment = ((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData().action.comment;
                    CommentListResultBean.Data.Comment parent = comment.parent;
                    CommentListResultBean.Data.Comment replayComment = comment.replayComment;
                    if (parent != null && parent.commentId.equals(commentId)
                            || replayComment != null && replayComment.commentId.equals(commentId)
                            || comment != null && comment.commentId.equals(commentId)) {
                        mData.remove(i);
                    }
                }
            }
        }
        // Redraws the whole list once, after all removals, because indices have changed.
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The comment id is read from an extra whose key is the same string as the action name. Only
     * the first matching trend row is marked as liked and redrawn. Nothing here sets a like back
     * to false.
     */
    final void refreshLikeState(Intent intent) {
        String commentId = intent.getStringExtra("broadcast_action_comment_add_like");
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem adapterTtem = mData.get(i);
            if (adapterTtem instanceof AuthorTrendsAdapter.TrendsItemType) {
                if (((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData() != null
                        && ((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData().action != null
                        && ((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData().action.comment != null
                        && ((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData().action.comment.commentId.equals(commentId)) {
                    ((AuthorTrendsAdapter.TrendsItemType) adapterTtem).getData().action.comment.isLike = true;
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * The userId parameter is the followed or unfollowed person, not this page's owner. It shadows
     * the field. Only the models of video rows change, and no redraw is requested, so the new
     * state shows when rows are bound again.
     */
    final void updateFollowState(boolean follow, String userId) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem adapterTtem = mData.get(i);
            if (adapterTtem instanceof PersonalVideoAdapter.PersonalVideoItemType) {
                Video dataTtem = ((PersonalVideoAdapter.PersonalVideoItemType) adapterTtem).getData();
                if (dataTtem.getUserId().equals(userId)) {
                    dataTtem.getUser().isFollow = follow;
                }
            }
        }
    }

    /**
     * Adds one to the comment count of the first video row with this id, for example 9 to 10. If
     * that row is on screen, its comment text is updated directly, with the fixed label used when
     * the formatted count is empty.
     */
    final void incrementCommentCount(String videoId) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem adapterItem = mData.get(i);
            if (adapterItem instanceof PersonalVideoAdapter.PersonalVideoItemType) {
                Video video = ((PersonalVideoAdapter.PersonalVideoItemType) adapterItem).getData();
                if (video.videoId.equals(videoId)) {
                    video.cn++;
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null && holder.itemView != null) {
                        TextView commentView = holder.itemView.findViewById(R.id.personal_video_item_comment);
                        commentView.setText(CommonUtils.formatCount("" + video.cn));
                        if (commentView.getText().equals("")) {
                            commentView.setText("评论");
                        }
                    }
                    return;
                }
            }
        }
    }

    public void hideErrorView() {
        mErrorView.setGone();
    }

    /**
     * Shows the network error state and installs a retry listener that holds this fragment.
     */
    final void setupErrorRetry() {
        mErrorView.setShowNetWorkError();
        mErrorView.setonRefreshClickListener(new NetWorkRefreshListener(this));
    }

    /**
     * Dispatches on the clicked view's id, and the view's tag holds the model for that row. The
     * two video share cases break out of the switch so the popup they open gets this fragment as
     * its callback. All other cases return directly.
     */
    @Override
    public void onRecyclerViewClick(View v, View parentView, int position) {
        SharePopupWindow tempPopup = null;

        switch (v.getId()) {
            // Starts playback for the clicked cover, then records the position and the view.
            case R.id.list_item_preview_layout:
                Video video = (Video) v.getTag();
                playVideoItem(parentView, video);
                itemPosition = position;
                playBtn = v;
                return;
            // Opens the video from its title without focusing the comment input.
            case R.id.personal_video_item_title:
                video = (Video) v.getTag();
                playVideoPreview(parentView, video, false, position);
                return;
            case R.id.personal_video_item_comment:
                onVideoCommentClick(v, parentView, position);
                return;
            case R.id.personal_video_item_more:
                currentVideo = (Video) v.getTag();
                // isSelfPage is passed inverted in two argument slots, so those options differ
                // between one's own page and someone else's.
                tempPopup = CommonUtils.showVideoSharePopup(currentVideo, !isSelfPage, true, false, position, !isSelfPage);
                break;
            case R.id.personal_video_item_share:
                currentVideo = (Video) v.getTag();
                tempPopup = CommonUtils.showDefaultVideoSharePopup(currentVideo);
                break;
            case R.id.audio_comment_btn:
                playAudioComment(v, parentView, position);
                return;
            case R.id.audio_comment_btn1:
                playAudioCommentAlt(v, parentView, position);
                return;
            case R.id.personal_trends_item_comment:
                onTrendsCommentClick((PersonalTrendsResultBean.Trends) v.getTag(), parentView);
                return;
            case R.id.personal_trends_item_share:
                Trends trendsResultBean = (Trends) v.getTag();
                shareTrends(trendsResultBean, position);
                return;
            case R.id.personal_trends_item_more:
                trendsResultBean = (Trends) v.getTag();
                showTrendsMoreMenu(trendsResultBean);
                return;
            default:
                return;
        }

        // Reached only from the two video share cases. Each one assigns tempPopup before the
        // switch ends.
        sharePopup = tempPopup;
        sharePopup.setCallBack(this);
    }

    /**
     * Opens the report dialog for the trend's comment id. This needs action.comment to be
     * non-null.
     */
    private void showTrendsMoreMenu(final PersonalTrendsResultBean.Trends item) {
        new PersonalReportDialog(KLMApplication.getMainActivity(), R.style.Theme_Design_BottomSheetDialog, item.action.comment.commentId).show();
    }

    /**
     * Type 2 shares the target video and type 3 the target topic, and both popups get this
     * fragment as their callback. Type 4 shares the article through a popup that gets no callback,
     * so it returns early. Any other type shares nothing.
     */
    private void shareTrends(Trends trendsResultBean, int position) {
        SharePopupWindow tempPopup = null;
        if (trendsResultBean.type == 2) {//视频
            currentVideo = trendsResultBean.target.video;
            tempPopup = CommonUtils.showVideoSharePopup(currentVideo, false, false, false, position, false);
        } else if (trendsResultBean.type == 3) {//话题
            isTopicShare = true;
            currentTopic = trendsResultBean.target.topic;
            tempPopup = CommonUtils.showTopicSharePopup(currentTopic.topicId, currentTopic.title, currentTopic.shareTitle, currentTopic.cover, currentTopic.shareUrl, 6, false, currentTopic.isFollow, false, position, false);
        } else if (trendsResultBean.type == 4) {//文章
            NewsResultBean.Data data = trendsResultBean.target.article;
            CommonUtils.showSharePopup(data.title, data.shareTitle, data.cover, data.shareUrl, 6, false, 0, false);
            return;
        } else {
            return;
        }

        sharePopup = tempPopup;
        sharePopup.setCallBack(this);
    }

    /**
     * Opens the comment view that fits the trend's target type: video, topic or article. Other
     * types are ignored.
     */
    private void onTrendsCommentClick(Trends item, View parentView) {
        if (item.type == 2) {//视频

            openTrendsComment(item, parentView);

        } else if (item.type == 3) {//话题
            openTopicComment(item);
        } else if (item.type == 4) {//文章
            openArticleComment(item);
        }
    }

    /**
     * If the trend's comment is a reply, the parent is passed as the first comment and the reply
     * as the second. Otherwise the comment is passed alone with null. The topic and video openers
     * below follow the same rule.
     */
    private void openArticleComment(Trends item) {
        CommentListResultBean.Data.Comment comment = item.action.comment;
        CommentListResultBean.Data.Comment parent = comment.parent;
        Fragment detailFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (parent != null) {
            PageNavigator.openArticleFragment(KLMApplication.getMainActivity(), detailFragment, item.target.article.articleId, parent, comment);
        } else {
            PageNavigator.openArticleFragment(KLMApplication.getMainActivity(), detailFragment, item.target.article.articleId, comment, null);
        }
    }

    private void openTopicComment(Trends item) {
        CommentListResultBean.Data.Comment comment = item.action.comment;
        CommentListResultBean.Data.Comment parent = comment.parent;
        Fragment detailFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (parent != null) {
            PageNavigator.openTopicDetailWithComments(detailFragment, item.target.topic.topicId, item.target.topic.title, "", parent, comment);
        } else {
            PageNavigator.openTopicDetailWithComments(detailFragment, item.target.topic.topicId, item.target.topic.title, "", comment, null);
        }
    }

    /**
     * For a type 2 video, opens a vertical player with a one-item list at index 0, animated from
     * the row's preview image. Any other video opens the detail page through an intent that
     * carries the video id and a flag to jump to the comments.
     */
    private void openTrendsComment(Trends item, View parentView) {
        CommentListResultBean.Data.Comment comment = item.action.comment;
        CommentListResultBean.Data.Comment parent = comment.parent;
        Fragment detailFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (item.target.video.videoType == 2) {
            final ArrayList<Video> videos = new ArrayList<>();
            videos.add(item.target.video);
            if (parent != null) {
                PageNavigator.openVerticalVideosWithAnimation(KLMApplication.getMainActivity(), detailFragment, videos, 0, 1, null, parentView.findViewById(R.id.personal_trends_item_preview), true, "", parent, comment, this, true);
            } else {
                PageNavigator.openVerticalVideosWithAnimation(KLMApplication.getMainActivity(), detailFragment, videos, 0, 1, null, parentView.findViewById(R.id.personal_trends_item_preview), true, "", comment, null, this, true);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("vid", item.target.video.videoId);
            intent.putExtra("auto_detail_fragment_bundle_key_go_comment", true);
            if (parent != null) {
                PageNavigator.openDetailFromIntentWithComments(intent, detailFragment, parent, comment);
            } else {
                PageNavigator.openDetailFromIntentWithComments(intent, detailFragment, comment, null);
            }
        }
    }

    /**
     * Works on the clone returned by deepClone, not on the row's tag object. It records the
     * comment-button tracking events, then opens the video with the comment input focused.
     */
    private void onVideoCommentClick(View v, View parentView, int position) {
        Video video = ((Video) v.getTag()).deepClone();
        //评论按钮埋点数据
        KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.COMMENT, video.videoId, video.getUserId(), video.labelId, video.st, video.bk, video.title, video.eventIndex, video.eventPageNo);
        //按钮埋点
        KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.COMMENT_BTN);

        playVideoPreview(parentView, video, true, position);
    }

    /**
     * Same as playAudioComment, but it animates the second speaker icon, audio_comment_voice_img1,
     * and uses an AudioPlayListener.
     */
    private void playAudioCommentAlt(View v, View parentView, int position) {
        if (currentVoiceIcon != null) {
            currentVoiceIcon.setBackgroundResource(R.drawable.comment_icon_sound);
        }
        if (currentVoiceAnimation != null) {
            currentVoiceAnimation.stop();
        }
        CommentListResultBean.Data.Comment comment = (CommentListResultBean.Data.Comment) v.getTag();
        ImageView voiceIcon = (ImageView) parentView.findViewById(R.id.audio_comment_voice_img1);
        voiceIcon.setBackgroundResource(R.drawable.audio_voice_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) voiceIcon.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        String playUrl = AudioPlayer.getInstance().getUrl();
        if (playUrl != null && playUrl.equals(comment.ossUrl) && AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().release();
            animationDrawable.stop();
            voiceIcon.setBackgroundResource(R.drawable.comment_icon_sound);
        } else {
            AudioPlayer.getInstance().play(comment.ossUrl, new AudioPlayListener(this, animationDrawable, voiceIcon));
        }
        currentVoiceIcon = voiceIcon;
        currentVoiceAnimation = animationDrawable;
    }

    /**
     * First resets whichever speaker icon was animating. It then starts the animation for the
     * tapped comment. If the player is already playing this same URL, the tap acts as a stop: the
     * player is released and the icon reset. Otherwise the comment's URL is played with a callback
     * that gets this fragment, the animation and the icon.
     */
    private void playAudioComment(View v, View parentView, int position) {
        if (currentVoiceIcon != null) {
            currentVoiceIcon.setBackgroundResource(R.drawable.comment_icon_sound);
        }
        if (currentVoiceAnimation != null) {
            currentVoiceAnimation.stop();
        }
        CommentListResultBean.Data.Comment comment = (CommentListResultBean.Data.Comment) v.getTag();
        ImageView voiceIcon = (ImageView) parentView.findViewById(R.id.audio_comment_voice_img);
        voiceIcon.setBackgroundResource(R.drawable.audio_voice_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) voiceIcon.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        String playUrl = AudioPlayer.getInstance().getUrl();
        if (playUrl != null && playUrl.equals(comment.ossUrl) && AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().release();
            animationDrawable.stop();
            voiceIcon.setBackgroundResource(R.drawable.comment_icon_sound);
        } else {
            AudioPlayer.getInstance().play(comment.ossUrl, new SoundPlayCallback(this, animationDrawable, voiceIcon));
        }
        // Remembered so the next tap on any audio comment can reset this icon and stop its
        // animation first.
        currentVoiceIcon = voiceIcon;
        currentVoiceAnimation = animationDrawable;
    }

    /**
     * Empty, so this popup callback does nothing on this page.
     */
    @Override
    public void onUnInterest(int position) {

    }

    @Override
    public void onReupload(int position) {

    }

    /**
     * Copies the like count, like state and comment count onto every video row with this id.
     * Visible rows are redrawn directly, and the fixed labels are used when a formatted count is
     * empty. A liked video gets the selected praise icon and the follow color, otherwise the
     * normal icon in light grey. The colors are read through getActivity().
     */
    @Override
    public void refresh(int likesCount, boolean isLiked, int commentCount, String videoId) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem adapterTtem = mData.get(i);
            if (adapterTtem instanceof PersonalVideoAdapter.PersonalVideoItemType) {
                PersonalVideoAdapter.PersonalVideoItemType itemType = (PersonalVideoAdapter.PersonalVideoItemType) adapterTtem;
                Video dataTtem = itemType.getData();
                if (videoId.equals(dataTtem.videoId)) {
                    dataTtem.ln = likesCount;
                    dataTtem.isLike = isLiked;
                    dataTtem.cn = commentCount;
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null && holder.itemView != null) {
                        RTextView likeCountView = holder.itemView.findViewById(R.id.personal_video_item_zan);
                        TextView commentView = holder.itemView.findViewById(R.id.personal_video_item_comment);
                        commentView.setText(CommonUtils.formatCount(commentCount + ""));
                        if (commentView.getText().equals("")) {
                            commentView.setText("评论");
                        }

                        likeCountView.setText(CommonUtils.formatCount(likesCount + ""));
                        if (likeCountView.getText().equals("")) {
                            likeCountView.setText("点赞");
                        }
                        if (isLiked) {
                            Drawable drawable = ContextCompat.getDrawable(likeCountView.getContext(), R.drawable.attention_icon_praise_select);
                            likeCountView.setIconDrawable(drawable);
                            likeCountView.setTextColor(getActivity().getResources().getColor(R.color.attention_follow));
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(likeCountView.getContext(), R.drawable.attention_icon_praise_normal);
                            likeCountView.setIconDrawable(drawable);
                            likeCountView.setTextColor(getActivity().getResources().getColor(R.color.light_grey));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns with a toast when there is no network. A type 2 video stops the current inline
     * player and opens a one-item vertical viewer marked as coming from the personal center. Other
     * videos are marked as click plays, the previous cover and traffic tip are restored, and the
     * detail player is opened.
     */
    private void playVideoPreview(View parentView, Video video, boolean focusOnEditText, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
            return;
        }

        if (video.videoType == 2) {
            VideoView.releaseCurrent(false);
            final ArrayList<Video> videos = new ArrayList<>();
            video.isFromPersonalCenter = true;
            videos.add(video);
            PageNavigator.openVerticalVideosWithListener(KLMApplication.getMainActivity(), FragmentStackManager.getInstance().peekTopFragment(), videos, 0, 1, null, parentView.findViewById(R.id.list_item_preview_layout), true, "", this, focusOnEditText);
        } else {
            video.playType = KlmEventManager.PlayType.CLICK;

            View previewView = parentView.findViewById(R.id.personal_video_item_preview);
            // Checks connectivity a second time. The else branch is reached only if the network
            // drops after the first check.
            if (NetworkUtils.isConnected()) {
                if (playingPreview != null) {
                    playingPreview.setVisibility(View.VISIBLE);
                }
                if (lastTrafficView != null) {
                    lastTrafficView.setVisibility(View.GONE);
                }
                PageNavigator.playVideoDetail(
                        KLMApplication.getMainActivity(),
                        1,
                        previewView,
                        video,
                        this,
                        FragmentStackManager.getInstance().peekTopFragment(),
                        focusOnEditText,
                        1,
                        null,
                        null,
                        position);
                // Clears the progress and completion listeners on the shared small-screen
                // controller after the detail player opens.
                SmallScreenControllerView smallController = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
                smallController.setOnProgressChangedListener(null);
                smallController.setOnPlaybackCompletedListener(null);
            } else {
                ToastUtils.showResToast(R.string.none_network);
            }
        }
    }

    /**
     * Plays inline when the current network allows it. Otherwise it shows the traffic tip over the
     * cover.
     */
    void playVideoItem(View parentView, Video video) {
        if (CommonUtils.canPlayOnCurrentNetwork()) {
            playInlinePreview(parentView, video);
        } else {
            showTrafficTip(parentView, parentView.findViewById(R.id.list_item_preview_layout), video);
        }
    }

    /**
     * Does nothing if the row has no traffic layout. It restores the previously hidden cover and
     * tip, shows the data size of the video's first stream, hides this row's cover and remembers
     * both views. The video needs at least one stream, because get(0) is called.
     */
    void showTrafficTip(View parentView, final View previewView, final Video video) {
        trafficLayout = parentView.findViewById(R.id.personal_video_item_traffic_layout);
        if (trafficLayout == null) return;
        if (playingPreview != null) {
            playingPreview.setVisibility(View.VISIBLE);
        }
        if (lastTrafficView != null) {
            lastTrafficView.setVisibility(View.GONE);
        }
        TextView trafficTipView = parentView.findViewById(R.id.personal_video_item_traffic_tips);
        TextView confirmView = parentView.findViewById(R.id.personal_video_item_traffic_continue_play);
        KLMImageView previewImg = parentView.findViewById(R.id.traffic_preview_img);
        previewImg.setImageURI(video.cover);
        trafficTipView.setText("播放将使用" + CommonUtils.formatMegabytes(video.getStreams().get(0).size) + "M流量");
        trafficLayout.setVisibility(View.VISIBLE);
        // The continue button's listener holds the video, the preview and the row, so playback can
        // start from the tip.
        confirmView.setOnClickListener(new ContinuePlayShowViewClickListener(this, video, previewView, parentView));
        trafficLayout.setVisibility(View.VISIBLE);
        previewView.setVisibility(View.INVISIBLE);
        playingPreview = previewView;
        lastTrafficView = trafficLayout;
    }

    /**
     * Sets up the shared small-screen controller for this video, with gestures off, page 1 and
     * full-screen buttons shown. It then starts playback in the row's container, with the cover
     * view passed in, and opens the default-quality URL.
     */
    private void playInlinePreview(View parentView, Video video) {
        ViewGroup playerContainer = parentView.findViewById(R.id.personal_video_item_container);
        View coverView = parentView.findViewById(R.id.list_item_preview_layout);
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance();
        SmallScreenControllerView smallController = videoPlayerManager.getSmallScreenController(getActivity());
        smallController.setGestureOn(false);
        smallController.setVideoInfo(video);
        smallController.setFromChoiceness(false, 0);
        smallController.setFromPage(1);
        smallController.showFullScreenButtons();
        smallController.setOnPlaybackCompletedListener(null);
        smallController.pendingResume = false;
        videoPlayerManager.startPlayback(
                playerContainer,
                1,
                coverView,
                video,
                true,
                4).openVideoAfterSpeech(video.getPlayUrlByDefaultQuality());
        // Stored so that a later traffic tip or detail playback makes this cover visible again.
        playingPreview = coverView;
    }

    /**
     * Only records which action needs a login. performPendingAction runs it later.
     */
    @Override
    public void goLogin(int type) {
        pendingActionType = type;
        hasPendingAction = true;
    }

    /**
     * Clears the flag before acting, so a second call does nothing. Type 0 runs only when the top
     * fragment is a PersonalCenterFragment. Type 1 flips isCollection on currentVideo before
     * sending the collect or uncollect request, and both callbacks hold this fragment.
     */
    final void performPendingAction() {
        if (!hasPendingAction) {
            return;
        }
        hasPendingAction = false;
        if (pendingActionType == 0) {
            Fragment detailFragment = FragmentStackManager.getInstance().peekTopFragment();
            if (detailFragment instanceof PersonalCenterFragment) {
                ((PersonalCenterFragment) detailFragment).performAttentionClick();
            }
        } else if (pendingActionType == 1) {
            if (currentVideo != null) {
                if (currentVideo.isCollection) {
                    currentVideo.isCollection = false;
                    VideoManager.getInstance().uncollectVideo(KLMApplication.getMainActivity(), currentVideo, new CancelFavoriteCallback(this), PersonalTrendsFragment.class.getName());
                } else {
                    currentVideo.isCollection = true;
                    VideoManager.getInstance().collectVideo(KLMApplication.getMainActivity(), currentVideo, new FavoriteCallback3(this), PersonalTrendsFragment.class.getName());
                }
            }
        }
    }

    /**
     * Marks the page as the user's own only when someone is logged in and the ids match. The flag
     * is never cleared here if a different id is set later.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        if (AccountManager.isLogin() && AccountManager.getUserId().equals(userId)) {
            isSelfPage = true;
        }
    }

    /**
     * Needs mRecyclerView, so it can only be called after onViewCreated.
     */
    public void setCanScroll(boolean canScroll) {
        mRecyclerView.setCanScroll(canScroll);
    }

    /**
     * Empty, so returning from the detail page changes nothing here.
     */
    @Override
    public void onDetailBackPressed(int videoId) {

    }

    /**
     * Empty, so dismissing the share popup changes nothing here.
     */
    @Override
    public void onDismiss() {
    }
}
