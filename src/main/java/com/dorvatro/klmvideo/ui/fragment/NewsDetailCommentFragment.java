/*
 * Builds an article page in one RecyclerView from a title item, items the article result adds on a
 * background thread, comment items fetched ten per request, an empty-comments placeholder and up
 * to eight recommended videos. All of these live in mData, which is handed to NewsAdapter again
 * after most changes. initData starts the chain by requesting the article, and the loader
 * callbacks reach the private handlers through the static dispatch methods at the end of the
 * class. The bottom bar switches between a collapsed entry view, a text input with the soft
 * keyboard, and an emoji panel sized from the last measured keyboard height. Replies rely on
 * fields (isReplyToComment, mainCommentId, replyComment) that are set when a comment is tapped and
 * read when the comment is sent and inserted locally. Broadcasts are sent and received to keep
 * likes, reply counts and deletions in step, and a comment detail view can borrow the emoji panel
 * while it is open.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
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
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.DetailCommentItemInfo;
import com.dorvatro.klmvideo.item.DetailCommentNullItemInfo;
import com.dorvatro.klmvideo.item.DetailRecommendVideoItemInfo;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.request.AccusationCommentRequest;
import com.dorvatro.klmvideo.request.AddArticleCommentRequest;
import com.dorvatro.klmvideo.request.AddCommentLikeRequest;
import com.dorvatro.klmvideo.request.ArticleCommentListRequest;
import com.dorvatro.klmvideo.request.ArticleInfoRequest;
import com.dorvatro.klmvideo.request.DeleteCommentNetBean;
import com.dorvatro.klmvideo.request.DetailRecommendVideoNetBean;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.NewsAdapter;
import com.dorvatro.klmvideo.ui.adapter.NewsAdapter.NewsImageItemType;
import com.dorvatro.klmvideo.ui.adapter.NewsAdapter.NewsTextItemType;
import com.dorvatro.klmvideo.ui.adapter.NewsAdapter.NewsTitleItemType;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconGridFragment;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconsFragment;
import com.dorvatro.klmvideo.video.KeyboardLayout;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.CommentDetailView;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconEditText;
import com.dorvatro.klmvideo.widget.emojicon.emoji.Emojicon;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * One instance is the listener for emoji keys, clicks, long clicks, keyboard changes and the
 * comment detail view, so most views wired in onViewCreated call straight back into this fragment.
 */
public class NewsDetailCommentFragment extends KLMBaseFragment implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener, View.OnClickListener, KeyboardLayout.KeyboardLayoutListener, OnRecyclerViewClickListener, OnRecyclerViewItemLongClickListener, OnRecyclerViewItemClickListener, CommentDetailView.CommentCallBack {
    NetWorkErrorView mErrorView;
    EndlessRecyclerView mRecyclerView;
    NewsAdapter mAdapter;
    /**
     * Read from the arguments in initData and empty until then; it is the id sent with the
     * article, comment-list, recommend and add-comment requests and stamped on locally built
     * comments as videoId.
     */
    String articleId = "";
    /**
     * Backing list for the adapter, whose positions match adapter positions; most mutations are
     * followed by setData and notifyDataSetChanged, and onReplyRemoved uses notifyItemChanged
     * instead.
     */
    List<AdapterItem> mData = new ArrayList<>();
    /**
     * Last soft-keyboard height seen, 0 until the keyboard first opens; the emoji panel is resized
     * only when a new value differs from this one.
     */
    private int keyboardHeight;
    /**
     * Set when a send is held back for login; while it is true, the keyboard closing leaves the
     * typed text in the input instead of clearing it.
     */
    boolean loginRequested;
    private TextView headerText;
    /**
     * Picks the path in insertNewComment: false inserts a new top-level comment, true adds a reply
     * under the thread root named by mainCommentId.
     */
    private boolean isReplyToComment;
    /**
     * Comment handed in through setComment; on the first page it is placed ahead of the loaded
     * comments and becomes the item that shows the title row.
     */
    private CommentListResultBean.Data.Comment initialComment;
    /**
     * When set together with initialComment, the first page also opens the detail view for
     * initialComment; the broadcast methods adjust its reply count rn.
     */
    private CommentListResultBean.Data.Comment parentComment;
    /**
     * True only when page 1 began with initialComment, and scrollToFirstComment scrolls only in
     * that case.
     */
    private boolean hasTopComment;
    /**
     * Mirrors the keyboard state reported to onKeyboardStateChanged, so repeated show events are
     * ignored and the emoji button knows which way to toggle.
     */
    boolean keyboardVisible;
    /**
     * Id of the last comment in the most recent page, sent with the next list request together
     * with pageNo; it keeps its old value when a page comes back empty.
     */
    private String lastCommentId = "";
    /**
     * Starts at 1; only page 1 adds the empty placeholder, places initialComment, picks the title
     * holder and scrolls to the first comment.
     */
    int pageNo = 1;
    private EmojiconsFragment emojiconsFragment;
    View editLayout;
    private TextView commentCountText;
    TextView sendButton;
    View emojiButton;
    /**
     * True while the emoji panel rather than the keyboard is the input; when the keyboard hides in
     * this mode, the input bar stays open.
     */
    boolean emojiMode;
    FrameLayout emojiLayout;
    /**
     * Comment being answered; its id is sent as the parent id of the new comment, and null means a
     * top-level comment.
     */
    CommentListResultBean.Data.Comment replyComment;
    /**
     * Id of the thread root a reply is filed under; when replying to a reply it comes from that
     * reply's mainCommentId, and it is empty for top-level comments.
     */
    String mainCommentId = "";
    /**
     * Kept as a decimal string and parsed with Integer.parseInt on every change, so it must stay
     * numeric; exactly "0" hides the count badge.
     */
    String totalCommentCount = "0";
    TextView mTitleText;
    LinearLayout bottomEditLayout;
    EmojiconEditText mEditText;
    private CommentDetailView commentDetailView;
    /**
     * While true, emoji input and backspace are routed to the detail view's edit box instead of
     * mEditText.
     */
    private boolean commentDetailShown;
    private NewsResultBean.Data articleData;
    int pendingCount = 0;
    int maxCommentLength = 200;
    /**
     * Built once in initJoinPoints and handed to the click aspect from onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Holds this fragment; it is registered in onCreate and unregistered in onDestroy for the four
     * actions listed in onCreate.
     */
    BroadcastReceiver mReceiver = new CommentBroadcastReceiver2(this);
    /**
     * Kept between calls so that a long press or a more tap while the menu is showing dismisses it
     * instead of stacking a second window.
     */
    PopupWindow popupWindow;

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.commentDetailView = (CommentDetailView)view.findViewById(R.id.comment_detail_view);
        KeyboardLayout keyboardLayout = (KeyboardLayout)view.findViewById(R.id.keyboard_layout);
        // Keyboard show and hide events from this layout drive onKeyboardStateChanged, which sizes
        // the emoji panel.
        keyboardLayout.setKeyboardListener(this);
        // The emoji fragment survives view recreation in this field, so the same instance is
        // reused and showEmojiFragment can tell from isAdded whether to add or show it.
        if (this.emojiconsFragment == null) {
            this.emojiconsFragment = EmojiconsFragment.newInstance(false);
        }

        view.findViewById(R.id.news_detail_fragment_blank_view).setOnTouchListener(new EmojiPanelTouchListener(this));
        view.findViewById(R.id.news_detail_fragment_more_btn).setOnClickListener(this);
        this.mErrorView = (NetWorkErrorView)view.findViewById(R.id.error_view);
        view.findViewById(R.id.news_detail_fragment_comment_btn).setOnClickListener(this);
        view.findViewById(R.id.news_detail_fragment_share_btn).setOnClickListener(this);
        this.mTitleText = (TextView)view.findViewById(R.id.news_detail_fragment_title_text);
        view.findViewById(R.id.news_detail_fragment_back_btn).setOnClickListener(this);
        this.commentCountText = (TextView)view.findViewById(R.id.detail_fragment_comment_count_text);
        this.sendButton = (TextView)view.findViewById(R.id.detail_fragment_send_btn);
        this.sendButton.setOnClickListener(this);
        view.findViewById(R.id.iv_detail_message_emojicon_bottom).setOnClickListener(this);
        this.emojiButton = view.findViewById(R.id.rl_detail_message_emojicon);
        this.editLayout = view.findViewById(R.id.detail_fragment_edit_layout);
        this.mEditText = (EmojiconEditText)view.findViewById(R.id.detail_fragment_real_edit_text);
        this.mEditText.setOnClickListener(this);
        this.bottomEditLayout = (LinearLayout)view.findViewById(R.id.edit_layout);
        this.emojiLayout = (FrameLayout)view.findViewById(R.id.fl_bottom_emoji);
        this.mRecyclerView = (EndlessRecyclerView)view.findViewById(R.id.news_recycler_view);
        // The layout manager and the adapter take the main activity as their context, not this
        // fragment's context.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity()));
        this.mAdapter = new NewsAdapter(KLMApplication.getMainActivity());
        this.mAdapter.setClickListener(this);
        this.mAdapter.setItemLongClickListener(this);
        this.mAdapter.setItemClickListener(this);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.editLayout.setOnClickListener(this);
        view.findViewById(R.id.rl_detail_message_emojicon).setOnClickListener(this);
        this.mRecyclerView.setOnLoadMoreListener(new PageLoadMoreListener(this));
        this.mRecyclerView.addOnScrollListener(new TitleScrollListener(this));
        this.mEditText.addTextChangedListener(new SearchTextColorWatcher(this));
        // Adds the emoji fragment into its container straight away but leaves the container gone,
        // so later toggles only need to change the visibility of emojiLayout.
        this.hideEmojiFragment();
        // Runs last because the load callbacks write into mErrorView, mRecyclerView and mAdapter,
        // which are all assigned above.
        this.initData();
    }

    /**
     * Sends the removal broadcast, first lowering parentComment's reply count when the reply being
     * removed answered that comment. For example, rn "3" becomes "2", while an empty rn or "0"
     * becomes "0", so the count never goes negative.
     */
    final void broadcastRemoveReply() {
        Intent intent = new Intent("broadcast_action_remove_reply_comment");
        if (this.replyComment != null && this.parentComment != null && this.parentComment.commentId.equals(this.replyComment.replayCommentId)) {
            String rn = this.parentComment.rn;
            if (TextUtils.isEmpty(rn) || "0".equals(this.parentComment.rn)) {
                this.parentComment.rn = "0";
            } else {
                this.parentComment.rn = String.valueOf(Integer.parseInt(rn) - 1);
            }
        }

        // The reply id extra is added only when replyComment is set; otherwise the intent carries
        // the action alone.
        if (this.replyComment != null) {
            intent.putExtra("broadcast_key_reply_comment_id", this.replyComment.replayCommentId);
        }

        KLMApplication.getMainActivity().sendBroadcast(intent);
    }

    /**
     * Counterpart of broadcastRemoveReply: it matches parentComment against replyComment.commentId
     * and raises rn, so an empty rn becomes "1" and "4" becomes "5". Unlike the removal, nothing
     * is broadcast when replyComment is null.
     */
    final void broadcastSendReply() {
        if (this.replyComment != null && this.parentComment != null && this.parentComment.commentId.equals(this.replyComment.commentId)) {
            String rn = this.parentComment.rn;
            if (TextUtils.isEmpty(rn)) {
                this.parentComment.rn = "1";
            } else {
                this.parentComment.rn = String.valueOf(Integer.parseInt(rn) + 1);
            }
        }

        if (this.replyComment != null) {
            Intent intent = new Intent("broadcast_action_send_reply_comment");
            intent.putExtra("broadcast_key_reply_comment_id", this.replyComment.commentId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
        }

    }

    /**
     * Opens the keyboard input with the default hint and leaves the reply fields exactly as they
     * are.
     */
    private void showNewCommentInput(View v) {
        this.showReplyInput(v, (CommentListResultBean.Data.Comment)null);
    }

    private void showReplyInput(View v, CommentListResultBean.Data.Comment comment) {
        String hint = "我来说两句...";
        // With a comment the hint is a reply prefix followed by that author's nickname; without
        // one it stays the default prompt. getUser() must be non-null here.
        if (comment != null) {
            hint = "回复 " + comment.getUser().nickName + "：";
        }
        this.mEditText.setHint(hint);

        // Switches to keyboard mode so that, when the keyboard later closes,
        // onKeyboardStateChanged collapses the bar again.
        this.emojiMode = false;
        this.emojiButton.setBackground(this.getResources().getDrawable(R.drawable.icon_emoji));
        KeyboardUtils.showSoftInput(KLMApplication.getMainActivity());
        // The focus step runs 200 ms later on the edit layout's message queue, after the soft
        // keyboard has already been requested.
        this.editLayout.postDelayed(new EditFocusRunnable(this), 200L);
    }

    /**
     * Opens the input straight into emoji mode: the hint is set, then the collapsed entry hides,
     * the real input takes focus and the emoji panel is shown.
     */
    private void showCommentInput(View v, CommentListResultBean.Data.Comment comment) {
        String hint = "我来说两句...";
        if (comment != null) {
            hint = "回复 " + comment.getUser().nickName + "：";
        }
        this.mEditText.setHint(hint);

        // While the shared video player is full screen only the hint changes; the bar and the
        // panel stay as they are.
        if (VideoView.getVideoView().isFullScreen()) {
            return;
        }

        this.editLayout.setVisibility(View.GONE);
        this.mEditText.requestFocus();
        this.bottomEditLayout.setVisibility(View.VISIBLE);
        this.emojiMode = true;
        this.emojiButton.setBackground(this.getResources().getDrawable(R.drawable.icon_keyboard));
        this.showEmojiFragment();
    }

    private void showCommentPopup(View v, CommentListResultBean.Data.Comment comment, boolean isReply) {
        // Toggle behaviour: a call while the menu is showing only dismisses it, and any other call
        // builds a new window.
        if (this.popupWindow == null || !this.popupWindow.isShowing()) {
            View contentView = LayoutInflater.from(KLMApplication.getMainActivity()).inflate(R.layout.detail_comment_popup_window, null);
            View replyText = contentView.findViewById(R.id.reply_text);
            View copyText = contentView.findViewById(R.id.copy_text);
            View delText = contentView.findViewById(R.id.delete_text);
            View reportText = contentView.findViewById(R.id.report_text);
            View popupRootView = contentView.findViewById(R.id.comment_popup_window_root_view);
            popupRootView.setOnClickListener(new DismissClickListener(this));
            // The reply entry is always hidden, the copy and report entries always show, and the
            // delete entry shows only for the signed-in user's own comments.
            replyText.setVisibility(View.GONE);
            // comment and its userId must be non-null, because equals is called on userId.
            if (comment.userId.equals(AccountManager.getUserId())) {
                delText.setVisibility(View.VISIBLE);
            } else {
                delText.setVisibility(View.GONE);
            }

            // Each entry gets its own listener that holds this fragment and the comment; the
            // delete entry's listener also receives isReply so it can tell a reply from a
            // top-level comment.
            copyText.setOnClickListener(new CommentCopyListener(this, comment));
            delText.setOnClickListener(new CommentItemClickListener(this, comment, isReply));
            reportText.setOnClickListener(new CommentDeleteClickListener(this, comment));
            // The popup covers the whole screen so a tap outside the menu lands on the root view
            // and dismisses it.
            this.popupWindow = new PopupWindow(KLMApplication.screenWidth, KLMApplication.screenHeight);
            this.popupWindow.setContentView(contentView);
            this.popupWindow.setTouchable(true);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setClippingEnabled(false);
            // Shown at the bottom of the fragment's root view with no offset; with clipping off,
            // the screen-sized window is not trimmed to the display bounds.
            this.popupWindow.showAtLocation(this.rootView, Gravity.BOTTOM, 0, 0);
        } else {
            this.popupWindow.dismiss();
        }

    }

    /**
     * Marks the comment liked and raises its like count in the model and in the row's views before
     * any request is sent. For example, ln 9 becomes 10 and the text shows
     * CommonUtils.formatCount("10"). The like icon and the count are looked up inside v, so v must
     * be the comment row.
     */
    private void updateLikeUi(View v, CommentListResultBean.Data.Comment commentItem, int position) {
        ImageView likeIcon = (ImageView)v.findViewById(R.id.detail_comment_item_video_like_btn);
        TextView likeCountView = (TextView)v.findViewById(R.id.detail_comment_item_video_like_num_text);
        commentItem.isLike = true;
        likeIcon.setImageResource(R.drawable.attention_icon_praise_select);
        // Fixed ARGB color used for a liked count.
        likeCountView.setTextColor(-42401);
        ++commentItem.ln;
        likeCountView.setText(CommonUtils.formatCount("" + commentItem.ln));
        KLMApplication.getMainActivity().playLikeAnimation(likeIcon, null, new LikeAnimationCallback(this, commentItem, position));
    }

    /**
     * Turns load-more off while the request runs; onCommentsLoaded turns it back on. Each request
     * asks for 10 comments for pageNo after lastCommentId through the application's shared loader.
     */
    final void loadCommentList(String articleId) {
        this.mRecyclerView.setLoadMoreEnable(false);
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new CommentListLoadCallback2(this));
        beanLoader.loadHttp(new ArticleCommentListRequest(articleId, this.lastCommentId, this.pageNo, 10));
    }

    /**
     * Requests the recommended-video list for articleId through a new loader, with load-more off;
     * it uses the same callback class as loadRecommendList.
     */
    final void loadArticleComments() {
        this.mRecyclerView.setLoadMoreEnable(false);
        IBeanLoader beanLoader = BeanLoaderFactory.create(KLMApplication.getMainActivity());
        beanLoader.setCallback(new RecommendLoadCallback(this));
        beanLoader.loadHttp(new DetailRecommendVideoNetBean(this.articleId));
    }

    /**
     * Without a connection it only shows the no-network toast and sends nothing.
     */
    final void loadRecommendList(String articleId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
        } else {
            IBeanLoader beanLoader = BeanLoaderFactory.create(this.getContext());
            beanLoader.setCallback(new RecommendLoadCallback(this));
            // Sends an AccusationCommentRequest with "1", the given id and an empty string,
            // through a loader created from the fragment's context and using the recommend
            // callback.
            beanLoader.loadHttp(new AccusationCommentRequest("1", articleId, ""));
        }
    }

    /**
     * Puts a just-sent comment into the list locally so it shows without reloading; the comment id
     * and user come from the server result, and the display fields come from the local account.
     */
    void insertNewComment(AddCommentResultBean resultBean, String content) {
        String empty = "";
        int i;
        AdapterItem item;
        CommentListResultBean.Data.Comment comment;
        String avatar;
        // Top-level path: the new comment is inserted at the first comment item's index, so it
        // becomes the first comment shown under the article.
        if (!this.isReplyToComment) {
            // With an empty list, for example before the article has loaded, nothing is inserted
            // and the count is left unchanged.
            if (this.mData.size() == 0) {
                return;
            }

            // A trailing empty-comments placeholder is removed first so it does not stay below the
            // first real comment.
            if (this.mData.get(this.mData.size() - 1) instanceof DetailCommentNullItemInfo) {
                this.mData.remove(this.mData.size() - 1);
            }

            // Defaults to the end of the list when no comment item exists yet; for a title plus
            // two article items and no comments, i is 3.
            i = this.mData.size();

            for(int index = 0; index < this.mData.size(); ++index) {
                if (this.mData.get(index) instanceof DetailCommentItemInfo) {
                    i = index;
                    break;
                }
            }

            // The count is raised before the item is built so the new comment carries the new
            // total; "12" becomes "13" and the badge is refreshed.
            this.totalCommentCount = String.valueOf(Integer.parseInt(this.totalCommentCount) + 1);
            this.updateCommentCount();
            item = new DetailCommentItemInfo();
            // A viewType equal to its own index marks the item that shows the title row, and the
            // reply path below tests for that same mark.
            item.viewType = i;
            comment = new CommentListResultBean.Data.Comment();
            comment.isShowTitle = true;
            comment.content = content;
            comment.createTime = System.currentTimeMillis();
            avatar = AccountManager.getUserPhoto();
            // The user object comes from the server result, and its photo (empty string when the
            // account has none), nickname and verify flag are then overwritten from
            // AccountManager.
            comment.setUser(resultBean.data.user);
            comment.getUser().photo = avatar == null ? empty : avatar;
            comment.getUser().nickName = AccountManager.getUserNickName();
            comment.getUser().verify = AccountManager.getUserVerify();
            comment.videoId = this.articleId;
            comment.ln = 0;
            comment.commentId = resultBean.data.commentId;
            comment.userId = AccountManager.getUserId();
            // A new comment starts with no reply list and zero likes.
            comment.replayComments = null;
            comment.totalCn = this.totalCommentCount;
            item.setData(comment);
            this.mData.add(i, item);
            this.mAdapter.setData(this.mData);
            this.mAdapter.notifyDataSetChanged();
            // The scroll is posted so it runs after the adapter has taken the new data.
            this.mRecyclerView.post(new ScrollToPositionTask(this, i));
        } else {
            // Reply path: the total rises by one, and every comment item met before the thread
            // root whose viewType equals its index receives the new total; the loop stops at the
            // root.
            this.totalCommentCount = String.valueOf(Integer.parseInt(this.totalCommentCount) + 1);
            this.updateCommentCount();

            for(i = 0; i < this.mData.size(); ++i) {
                item = this.mData.get(i);
                if (item instanceof DetailCommentItemInfo) {
                    comment = ((DetailCommentItemInfo)item).getData();
                    // Only the comment whose viewType matches its position shows the title row,
                    // so only that comment carries the total.
                    if (item.viewType == i) {
                        comment.totalCn = this.totalCommentCount;
                    }

                    // Only the item whose id is mainCommentId takes the reply, at the front of its
                    // replayComments, and its rn rises by one: empty becomes "1" and "2" becomes
                    // "3".
                    if (comment.commentId.equals(this.mainCommentId)) {
                        if (comment.replayComments == null) {
                            comment.replayComments = new ArrayList<>();
                        }

                        CommentListResultBean.Data.Comment subComment = new CommentListResultBean.Data.Comment();
                        subComment.content = content;
                        subComment.createTime = System.currentTimeMillis();
                        avatar = AccountManager.getUserPhoto();
                        subComment.setUser(resultBean.data.user);
                        subComment.getUser().photo = avatar == null ? empty : avatar;
                        subComment.getUser().nickName = AccountManager.getUserNickName();
                        subComment.getUser().verify = AccountManager.getUserVerify();
                        subComment.videoId = this.articleId;
                        subComment.ln = 0;
                        subComment.mainCommentId = this.mainCommentId;
                        // replayCommentId records the comment actually answered, which is not the
                        // root when replying to a reply.
                        if (this.replyComment != null) {
                            subComment.replayCommentId = this.replyComment.commentId;
                        }

                        subComment.commentId = resultBean.data.commentId;
                        subComment.userId = AccountManager.getUserId();
                        subComment.getUser().id = AccountManager.getUserId();
                        // replayUser is set only when the answered comment is a reply rather than
                        // the root itself.
                        if (this.replyComment != null && !this.replyComment.commentId.equals(this.mainCommentId)) {
                            subComment.replayUser = this.replyComment.getUser();
                        }

                        comment.replayComments.add(0, subComment);
                        comment.rn = TextUtils.isEmpty(comment.rn) ? "1" : String.valueOf(Integer.parseInt(comment.rn) + 1);
                        break;
                    }
                }
            }

            // No matching main comment: scroll back to the top.
            if (i >= this.mData.size()) {
                i = 0;
            }

            this.mAdapter.setData(this.mData);
            this.mAdapter.notifyDataSetChanged();
            // i is the thread root's index, or 0 when no root matched; the scroll is posted after
            // the adapter update.
            this.mRecyclerView.post(new ScrollToTopTask(this, i));
        }

    }

    /**
     * Shows the loading state, reads the article id (empty when the argument is missing) and
     * requests the article; getArguments() must be non-null.
     */
    final void initData() {
        this.mErrorView.setLoadingData();
        this.articleId = this.getArguments().getString("news_detail_bundle_key_article_id", "");
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new NewsLoadCallback(this));
        beanLoader.loadHttp(new ArticleInfoRequest(this.articleId));
    }

    /**
     * Non-null data stores the article for the share and analytics calls, adds the title item and
     * hands the rest to a background thread; the adapter is not notified at this point.
     */
    private void onNewsLoaded(NewsResultBean result) {
        if (result.data != null) {
            this.articleData = result.data;
            NewsTitleItemType titleItem = new NewsTitleItemType();
            titleItem.setData(result.data);
            this.mData.add(titleItem);
            this.processNewsInBackground(result);
        } else {
            // Null data shows the empty-article state and removes the refresh listener, so no
            // retry is offered.
            this.mErrorView.setArticleResultIsEmpty();
            this.mErrorView.setonRefreshClickListener(null);
        }

    }

    /**
     * Starts a new plain thread for each call, whose runnable receives this fragment and the
     * result.
     */
    private void processNewsInBackground(NewsResultBean result) {
        Thread thread = new Thread(new HtmlParseRunnable(this, result));
        thread.start();
    }

    private void onCommentsLoaded(CommentListResultBean result) {
        // Ends the loading state and strips the loading footer before anything is appended, so a
        // footer is never left in the middle of the list.
        this.mRecyclerView.setLoadMoreEnable(true);
        this.mRecyclerView.setLoaded();
        EndlessListHelper.removeFootItem(this.mData);
        // A null comments list is replaced with an empty one so the size checks below work;
        // hotComments can still be null and is checked separately.
        if (result.data.comments == null) {
            result.data.comments = new ArrayList<>();
        }
        // Only page 1 with neither regular nor hot comments gets the placeholder, and paging stops
        // there.
        if (this.pageNo == 1 && (result.data.comments == null || result.data.comments.size() == 0) && (result.data.hotComments == null || result.data.hotComments.size() == 0)) {
            DetailCommentNullItemInfo item = new DetailCommentNullItemInfo();
            item.setData("false");
            this.mData.add(item);
            this.mAdapter.setData(this.mData);
            this.mAdapter.notifyDataSetChanged();
            this.mRecyclerView.setLoadMoreEnable(false);
        } else {
            if (this.pageNo == 1) {
                // On page 1 a comment given through setComment goes right after the existing
                // items, shows the title row and is marked as title holder by a viewType equal to
                // its index.
                if (this.initialComment != null) {
                    this.hasTopComment = true;
                    // With a parent comment as well, the detail view opens for the initial comment
                    // without showing the keyboard.
                    if (this.parentComment != null) {
                        DetailCommentItemInfo item = new DetailCommentItemInfo();
                        this.initialComment.isShowTitle = true;
                        item.viewType = this.mData.size();
                        item.setData(this.initialComment);
                        this.mData.add(item);
                        this.showCommentDetail(this.initialComment, false);
                    } else {
                        DetailCommentItemInfo item = new DetailCommentItemInfo();
                        this.initialComment.isShowTitle = true;
                        item.viewType = this.mData.size();
                        item.setData(this.initialComment);
                        this.mData.add(item);
                    }
                } else {
                    this.hasTopComment = false;
                }
            }

            // Each page comment is tagged for this article, as non-hot, with its like state taken
            // from CommonUtils.isCommentLiked.
            for(int index = 0; index < result.data.comments.size(); ++index) {
                CommentListResultBean.Data.Comment commentItem = result.data.comments.get(index);
                // Comments already present as non-hot items are skipped, so the initial comment or
                // an overlapping page is not added twice.
                if (!this.isCommentExisting(commentItem)) {
                    commentItem.videoId = this.articleId;
                    commentItem.isHot = false;
                    commentItem.isArticle = true;
                    commentItem.isLike = CommonUtils.isCommentLiked(commentItem.commentId);
                    DetailCommentItemInfo item = new DetailCommentItemInfo();
                    item.setData(commentItem);
                    // Every comment gets -1 except the title holder; the first comment of page 1
                    // takes that role, with its index as viewType, only when no initial comment
                    // already holds it.
                    int viewType = -1;
                    if (index == 0 && this.pageNo == 1 && this.initialComment == null) {
                        commentItem.isShowTitle = true;
                        viewType = this.mData.size();
                    } else {
                        commentItem.isShowTitle = false;
                    }

                    item.viewType = viewType;
                    this.mData.add(item);
                }

                // Runs on each iteration, so after the loop it holds the last comment's id; with
                // an empty page it keeps its previous value.
                this.lastCommentId = result.data.comments.get(result.data.comments.size() - 1).commentId;
            }

            // Paging goes on only while fewer comment items are loaded than pager.totalCount. For
            // example, with a total of 25 and 20 loaded, a 10-item page adds the footer and keeps
            // load-more on, a 3-item page keeps load-more on without a footer, and an empty page
            // turns it off.
            int itemCount = this.countCommentItems(this.mData);
            if (result.data.pager != null && itemCount < result.data.pager.totalCount) {
                if (result.data.comments.size() >= 10) {
                    EndlessListHelper.addFootItem(this.mData);
                    this.mRecyclerView.setLoadMoreEnable(true);
                } else if (result.data.comments.size() <= 0) {
                    this.mRecyclerView.setLoadMoreEnable(false);
                } else {
                    this.mRecyclerView.setLoadMoreEnable(true);
                }
            } else {
                this.mRecyclerView.setLoadMoreEnable(false);
            }

            this.mAdapter.setData(this.mData);
            this.mAdapter.notifyDataSetChanged();
            // The scroll to the first comment runs only after the first page has been handed to
            // the adapter.
            if (this.pageNo == 1) {
                this.scrollToFirstComment();
            }
        }

    }

    /**
     * Linear scan over mData that is true only for a non-hot item with the same id.
     */
    private boolean isCommentExisting(CommentListResultBean.Data.Comment item) {
        for(int i = 0; i < this.mData.size(); ++i) {
            AdapterItem adapterItem = this.mData.get(i);
            if (adapterItem instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment comment = ((DetailCommentItemInfo)adapterItem).getData();
                // Hot items are ignored, so the same comment can appear once as hot and once as
                // regular.
                if (!comment.isHot && comment.commentId.equals(item.commentId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Backspace acts on the detail view's edit box while that view is open, and on the main input
     * otherwise; onEmojiconClicked routes input the same way.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(this.commentDetailShown ? this.commentDetailView.getRealEditView() : this.mEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(this.commentDetailShown ? this.commentDetailView.getRealEditView() : this.mEditText, emojicon);
    }

    /**
     * A slide-back gesture is treated exactly like a back press.
     */
    @Override
    protected void prepareSlideAnimation() {
        this.handleBackPress();
    }

    /**
     * Hides the keyboard and logs the close before deciding where the back press goes.
     */
    @Override
    public void handleBackPress() {
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.CLOSE_BTN);
        // An open comment detail view is closed first, and only when none is shown does the back
        // press reach the base class.
        if (this.commentDetailView != null && this.commentDetailView.isShown()) {
            this.onCommentDetailViewHide();
        } else {
            super.handleBackPress();
        }

    }

    /**
     * Repeated clicks, as judged by CommonUtils under this class's simple name, are dropped; only
     * a tap on a comment's root view counts, and it likes the comment stored in that view's tag.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (!CommonUtils.isRepeatClick(NewsDetailCommentFragment.class.getSimpleName())) {
            if (v.getId() == R.id.detail_fragment_comment_root_view) {
                CommentListResultBean.Data.Comment commentItem = (CommentListResultBean.Data.Comment)v.getTag();
                this.likeComment(v, commentItem, position);
            }

        }
    }

    /**
     * Each comment can be liked once, and a second try only shows a toast.
     */
    private void likeComment(View v, CommentListResultBean.Data.Comment commentItem, int position) {
        if (!commentItem.isLike) {
            this.updateLikeUi(v, commentItem, position);
            Intent intent = new Intent("broadcast_action_comment_add_like");
            intent.putExtra("broadcast_action_comment_add_like", commentItem.commentId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
            // The like is recorded locally by comment id after the UI update and broadcast, then
            // sent to the server with a callback that holds only this fragment.
            CommonUtils.saveCommentLike(commentItem.commentId);
            IBeanLoader beanLoader = BeanLoaderFactory.create(KLMApplication.getMainActivity());
            beanLoader.setCallback(new EmptyLoadCallback(this));
            beanLoader.loadHttp(new AddCommentLikeRequest(commentItem.videoId, commentItem.commentId));
        } else {
            ToastUtils.showToast("你已经点过赞了");
        }

    }

    /**
     * A long press on a comment's text opens the menu for a top-level comment; on a reply row it
     * opens it with isReply true. Both read the comment from the view's tag.
     */
    @Override
    public void onItemLongClick(View v, int position) {
        if (v.getId() == R.id.detail_fragment_item_comment_content_text) {
            CommentListResultBean.Data.Comment commentItem = (CommentListResultBean.Data.Comment)v.getTag();
            this.showCommentPopup(v, commentItem, false);
        } else if (v.getId() == R.id.reply_comment_layout) {
            CommentListResultBean.Data.Comment commentItem = (CommentListResultBean.Data.Comment)v.getTag();
            this.showCommentPopup(v, commentItem, true);
        }

    }

    /**
     * Keeps keyboardVisible in step with the keyboard, sizes the emoji panel when it opens and
     * collapses the bar when it closes outside emoji mode.
     */
    @Override
    public void onKeyboardStateChanged(boolean active, int height) {
        if (active) {
            Logger.debug("byron", "onKeyboardStateChanged(): active; keyboard height = " + height);
            // Repeated show events while the keyboard is already up are ignored, so the height
            // comes from the first event after each opening.
            if (this.keyboardVisible) {
                return;
            }

            Logger.error("keyboardHeight" + height);
            // The emoji panel is resized only when the height changes.
            if (this.keyboardHeight != height) {
                this.keyboardHeight = height;
                ViewGroup.LayoutParams emojiParams = this.emojiLayout.getLayoutParams();
                // When CommonUtils reports the navigation bar hidden, its height is subtracted;
                // for example, a 900 px keyboard with a 120 px bar gives a 780 px panel.
                emojiParams.height = CommonUtils.isNavigationBarHidden() ? this.keyboardHeight - com.blankj.utilcode.util.BarUtils.getNavBarHeight() : this.keyboardHeight;
                this.emojiLayout.setLayoutParams(emojiParams);
            }

            this.keyboardVisible = true;
        } else if (this.keyboardVisible) {
            Logger.debug("byron", "onKeyboardStateChanged(): !active");
            if (!this.emojiMode) {
                if (!this.loginRequested) {
                    this.mEditText.setText("");
                }

                this.editLayout.setVisibility(View.VISIBLE);
                this.bottomEditLayout.setVisibility(View.GONE);
            }

            this.keyboardVisible = false;
        } else {
            this.keyboardVisible = false;
        }

    }

    /**
     * view is the clicked child and carries the model in its tag; v is the row and position its
     * adapter index.
     */
    @Override
    public void onRecyclerViewClick(View view, View v, int position) {
        CommentListResultBean.Data.Comment commentItem;
        String commentId;
        switch(view.getId()) {
            case R.id.comment_item_more:
                commentItem = (CommentListResultBean.Data.Comment)view.getTag();
                this.showCommentPopup(view, commentItem, false);
                break;
            // The comment comes from view's tag, while the like icon and count are updated inside
            // v, the row passed as the second argument.
            case R.id.detail_comment_item_video_like_layout:
                commentItem = (CommentListResultBean.Data.Comment)view.getTag();
                commentId = commentItem.commentId;
                KlmEventManager.trackButtonClick(commentId, null, commentItem.eventIndex, commentItem.eventPageNo, KlmEventManager.buildTypeParams(true), KlmEventManager.ButtonType.LIKE_BTN);
                this.likeComment(v, commentItem, position);
                break;
            // Tapping a top-level comment's text starts a reply in which that comment is both the
            // answered comment and the thread root.
            case R.id.detail_fragment_item_comment_content_text:
                commentItem = (CommentListResultBean.Data.Comment)view.getTag();
                this.isReplyToComment = true;
                commentId = commentItem.commentId;
                this.mainCommentId = commentId;
                this.replyComment = commentItem;
                KlmEventManager.trackButtonClick(commentId, null, commentItem.eventIndex, commentItem.eventPageNo, null, KlmEventManager.ButtonType.COMMENT_AREA);
                this.showReplyInput(view, commentItem);
                break;
            // A recommended video opens its detail page, with the video id under "vid".
            case R.id.detail_recommend_video_root_view:
                Video video = (Video)view.getTag();
                Intent i = new Intent();
                i.putExtra("vid", video.videoId);
                PageNavigator.openDetailFromIntent(i, this);
                break;
            // Tapping a reply answers that reply, while the thread root is taken from the reply's
            // mainCommentId.
            case R.id.reply_comment_layout:
                commentItem = (CommentListResultBean.Data.Comment)view.getTag();
                this.isReplyToComment = true;
                this.mainCommentId = commentItem.mainCommentId;
                this.replyComment = commentItem;
                KlmEventManager.trackButtonClick(commentItem.commentId, null, commentItem.eventIndex, commentItem.eventPageNo, null, KlmEventManager.ButtonType.COMMENT_AREA);
                this.showReplyInput(view, commentItem);
                break;
            default:
                break;
        }

    }

    /**
     * Returns 0 when no comment item exists, which is also the first position, so callers check
     * hasCommentItems first.
     */
    private int findFirstCommentIndex() {
        for(int i = 0; i < this.mData.size(); ++i) {
            if (this.mData.get(i) instanceof DetailCommentItemInfo) {
                return i;
            }
        }

        return 0;
    }

    private boolean hasCommentItems() {
        for(int i = 0; i < this.mData.size(); ++i) {
            if (this.mData.get(i) instanceof DetailCommentItemInfo) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when the first fully visible row is a comment item.
     */
    private boolean isFirstItemComment() {
        LinearLayoutManager lm = (LinearLayoutManager)this.mRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();
        // findFirstCompletelyVisibleItemPosition gives -1 when no row is fully visible, and a
        // position past mData would be out of range, so both return false.
        if (firstVisibleItemPosition < 0) {
            return false;
        } else if (firstVisibleItemPosition >= this.mData.size()) {
            return false;
        } else {
            AdapterItem adapterItem = this.mData.get(firstVisibleItemPosition);
            return adapterItem instanceof DetailCommentItemInfo;
        }
    }

    @Override
    public void onClick(View v) {
        // The join point is built before the switch and handed to the click aspect in finally, so
        // every click is reported even if a branch throws.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            String newsTitle;
            switch(v.getId()) {
                // A tap on the collapsed input clears the reply state so the next send is a
                // top-level comment, then opens the keyboard.
                case R.id.detail_fragment_edit_layout:
                    this.mainCommentId = "";
                    this.replyComment = null;
                    this.isReplyToComment = false;
                    newsTitle = this.articleData != null ? this.articleData.title : null;
                    KlmEventManager.trackButtonClick(this.articleId, newsTitle, 0, 0, null, KlmEventManager.ButtonType.COMMENT_INPUT);
                    this.showReplyInput(v, (CommentListResultBean.Data.Comment)null);
                    break;
                // A tap on the real input while the emoji panel is open hides the panel, returns
                // to keyboard mode and schedules a runnable 300 ms later.
                case R.id.detail_fragment_real_edit_text:
                    this.emojiButton.setBackground(this.getResources().getDrawable(R.drawable.icon_emoji));
                    this.emojiLayout.setVisibility(View.GONE);
                    this.bottomEditLayout.postDelayed(new ShowKeyboardRunnable3(this), 300L);
                    this.emojiMode = false;
                    break;
                case R.id.detail_fragment_send_btn:
                    this.validateAndSendComment();
                    break;
                // The bottom emoji icon resets the reply state and opens the input straight into
                // emoji mode.
                case R.id.iv_detail_message_emojicon_bottom:
                    this.mainCommentId = "";
                    this.replyComment = null;
                    this.isReplyToComment = false;
                    newsTitle = this.articleData != null ? this.articleData.title : null;
                    KlmEventManager.trackButtonClick(this.articleId, newsTitle, 0, 0, null, KlmEventManager.ButtonType.EMOJI_BTN);
                    this.showCommentInput(v, (CommentListResultBean.Data.Comment)null);
                    break;
                case R.id.news_detail_fragment_back_btn:
                    this.handleBackPress();
                    break;
                // When a comment is already at the top, this jumps back to the article start;
                // otherwise it jumps to the first comment, and with no comments it opens the
                // input.
                case R.id.news_detail_fragment_comment_btn:
                    LinearLayoutManager layoutManager = (LinearLayoutManager)this.mRecyclerView.getLayoutManager();
                    if (this.isFirstItemComment()) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    } else if (this.hasCommentItems()) {
                        int firstCommentIndex = this.findFirstCommentIndex();
                        layoutManager.scrollToPositionWithOffset(firstCommentIndex, 0);
                    } else {
                        this.showNewCommentInput(v);
                    }

                    newsTitle = this.articleData != null ? this.articleData.title : null;
                    KlmEventManager.trackButtonClick(this.articleId, newsTitle, 0, 0, null, KlmEventManager.ButtonType.COMMENT_BTN);
                    break;
                // Both share branches pass the same article fields and need the article to be
                // loaded; only the last argument differs between the more and share buttons.
                case R.id.news_detail_fragment_more_btn:
                    if (this.articleData != null) {
                        CommonUtils.showSharePopup(this.articleData.title, this.articleData.shareTitle, this.articleData.cover, this.articleData.shareUrl, 6, false, 0, true);
                    }
                    break;
                case R.id.news_detail_fragment_share_btn:
                    if (this.articleData != null) {
                        CommonUtils.showSharePopup(this.articleData.title, this.articleData.shareTitle, this.articleData.cover, this.articleData.shareUrl, 6, false, 0, false);
                    }
                    break;
                // With the keyboard up, this switches to emoji mode and hides the keyboard, then
                // runs a view task 200 ms later. Otherwise it shows the keyboard, hides the panel
                // and runs a different task after 200 ms.
                case R.id.rl_detail_message_emojicon:
                    if (this.keyboardVisible) {
                        this.emojiButton.setBackground(this.getResources().getDrawable(R.drawable.icon_keyboard));
                        KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.EMOJI_BTN);
                        this.emojiMode = true;
                        KeyboardUtils.hideSoftInput(this.mEditText);
                        this.bottomEditLayout.postDelayed(new ShowViewTask(this), 200L);
                    } else {
                        this.emojiButton.setBackground(this.getResources().getDrawable(R.drawable.icon_emoji));
                        KeyboardUtils.showSoftInput(this.mEditText);
                        this.emojiMode = false;
                        this.emojiLayout.setVisibility(View.GONE);
                        this.bottomEditLayout.postDelayed(new ShowViewsRunnable(this), 200L);
                    }
                    break;
                default:
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    /**
     * Uses the child fragment manager of the fragment on top of FragmentStackManager's stack, not
     * necessarily this one; the emoji fragment is added into fl_bottom_emoji once and shown on
     * later calls.
     */
    final void showEmojiFragment() {
        FragmentTransaction fragmentTransaction = FragmentStackManager.getInstance().peekTopFragment().getChildFragmentManager().beginTransaction();
        if (this.emojiconsFragment.isAdded()) {
            fragmentTransaction.show(this.emojiconsFragment);
        } else {
            fragmentTransaction.add(R.id.fl_bottom_emoji, this.emojiconsFragment);
        }

        // commit() applies the transaction later, but the container becomes visible at once.
        fragmentTransaction.commit();
        this.emojiLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the same transaction as showEmojiFragment but leaves the container gone, so whether the
     * panel is seen depends only on emojiLayout's visibility.
     */
    private void hideEmojiFragment() {
        FragmentTransaction fragmentTransaction = FragmentStackManager.getInstance().peekTopFragment().getChildFragmentManager().beginTransaction();
        if (this.emojiconsFragment.isAdded()) {
            fragmentTransaction.show(this.emojiconsFragment);
        } else {
            fragmentTransaction.add(R.id.fl_bottom_emoji, this.emojiconsFragment);
        }

        fragmentTransaction.commit();
        this.emojiLayout.setVisibility(View.GONE);
    }

    /**
     * Sends the comment, then clears the input and collapses the bar even when nothing was sent.
     */
    public void submitComment() {
        // Newlines become spaces and the text is trimmed, so " a\nb " is sent as "a b".
        String content = this.mEditText.getText().toString().replace("\n", " ").trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("评论不能为空");
        } else {
            IBeanLoader beanLoader = KLMApplication.getBeanLoader();
            beanLoader.setCallback(new AddCommentLoadCallback(this, content));
            // The parent id is replyComment's id, or empty for a top-level comment; the callback
            // keeps the content for the local insert.
            String parentId = this.replyComment != null ? this.replyComment.commentId : "";
            beanLoader.loadHttp(new AddArticleCommentRequest(this.articleId, content, parentId));
            this.mEditText.setText("");
        }

        // Runs for empty input as well, so an empty send still closes the keyboard and restores
        // the collapsed entry.
        KeyboardUtils.hideSoftInput(this.mEditText);
        this.bottomEditLayout.setVisibility(View.GONE);
        this.editLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Checks run in order: empty text, network, length after trimming, then login.
     */
    private void validateAndSendComment() {
        String content = this.mEditText.getText().toString().replace("\n", " ").trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("你还没有输入评论哦");
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
        } else if (content.length() > 200) {
            ToastUtils.showToast("评论最多可输入200字，当前已输入" + content.length() + "字");
        } else if (AccountManager.isLogin()) {
            this.submitComment();
        } else {
            this.loginRequested = true;
            KeyboardUtils.hideSoftInput(this.mEditText);
            this.editLayout.setVisibility(View.VISIBLE);
            this.bottomEditLayout.setVisibility(View.GONE);
            KLMApplication.getMainActivity().showLoginDialog();
        }

    }

    /**
     * Only exactly "0" hides the badge; any other string, including an empty one, is formatted and
     * shown.
     */
    final void updateCommentCount() {
        if (!"0".equals(this.totalCommentCount)) {
            this.commentCountText.setText(CommonUtils.formatCount(this.totalCommentCount));
            this.commentCountText.setVisibility(View.VISIBLE);
        } else {
            this.commentCountText.setVisibility(View.GONE);
        }

    }

    /**
     * Appends at the end of mData without notifying the adapter, so the item shows after a later
     * setData and notify; addNoticeItem works the same way.
     */
    public void addTipItem(String tip) {
        NewsImageItemType item = new NewsImageItemType();
        item.setData(tip);
        this.mData.add(item);
    }

    public void addNoticeItem(String notice) {
        NewsTextItemType item = new NewsTextItemType();
        item.setData(notice);
        this.mData.add(item);
    }

    /**
     * Takes effect only if called before the first comment page arrives, because onCommentsLoaded
     * reads both fields on page 1 alone.
     */
    public void setComment(CommentListResultBean.Data.Comment comment, CommentListResultBean.Data.Comment parentComment) {
        this.initialComment = comment;
        this.parentComment = parentComment;
    }

    /**
     * The receiver is registered on the activity for the fragment's whole lifetime, from onCreate
     * to onDestroy, not only while the view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_login_success");
        intentFilter.addAction("broadcast_action_remove_reply_comment");
        intentFilter.addAction("broadcast_action_send_reply_comment");
        intentFilter.addAction("broadcast_action_remove_comment");
        this.getActivity().registerReceiver(this.mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity it was registered with in onCreate, so the two calls
        // must stay paired.
        this.getActivity().unregisterReceiver(this.mReceiver);
    }

    /**
     * The system bars are bound to the main activity with keyboard handling on and navigation-bar
     * handling on KitKat off.
     */
    @Override
    protected void initImmersionBar() {
        this.immersionBar = ImmersionBar.with(KLMApplication.getMainActivity());
        this.immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

    /**
     * Counts every comment item, hot or not and including the initial comment; onCommentsLoaded
     * compares the result with the server's total to decide on paging.
     */
    public int countCommentItems(List<AdapterItem> items) {
        int count = 0;

        for(int i = 0; i < items.size(); ++i) {
            if (items.get(i) instanceof DetailCommentItemInfo) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Scrolls only when page 1 began with an initial comment; the target is the first comment or
     * empty placeholder, and the scroll is posted so it runs after the adapter update.
     */
    private void scrollToFirstComment() {
        if (this.hasTopComment) {
            for(int i = 0; i < this.mData.size(); ++i) {
                AdapterItem item = this.mData.get(i);
                if (item instanceof DetailCommentItemInfo || item instanceof DetailCommentNullItemInfo) {
                    this.mRecyclerView.post(new ScrollToPositionRunnable3(this, i));
                    break;
                }
            }

        }
    }

    /**
     * Opens one comment's thread in the detail view and lends it the shared emoji panel.
     */
    public void showCommentDetail(CommentListResultBean.Data.Comment comment, boolean showKeyboard) {
        this.commentDetailShown = true;
        // The panel is detached from the bottom bar before it is handed over, because a view can
        // have only one parent; onCommentDetailViewHide moves it back.
        this.bottomEditLayout.removeView(this.emojiLayout);
        this.commentDetailView.setEmojiLayout(this.emojiLayout);
        this.commentDetailView.setCommentCallBack(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)this.commentDetailView.getLayoutParams();
        params.topMargin = SizeUtils.dp2px(0.0F);
        this.commentDetailView.setLayoutParams(params);
        this.commentDetailView.showComment(comment, true, this.articleId);
        // Looks up an edit box with the same id as the main input, but within the detail view.
        EditText realEdit = (EmojiconEditText)this.commentDetailView.findViewById(R.id.detail_fragment_real_edit_text);
        realEdit.setHint("我来说两句...");
        if (showKeyboard) {
            KeyboardUtils.showSoftInput(realEdit);
        }

    }

    /**
     * Reclaims whatever layout the detail view holds as emojiLayout and puts it back at the end of
     * the bottom bar.
     */
    @Override
    public void onCommentDetailViewHide() {
        this.commentDetailShown = false;
        this.emojiLayout = this.commentDetailView.getEmojiLayout();
        // addView throws if the child already has a parent, so the panel is detached from its
        // current parent first.
        if (this.emojiLayout.getParent() != null) {
            ((ViewGroup)this.emojiLayout.getParent()).removeView(this.emojiLayout);
        }

        this.bottomEditLayout.addView(this.emojiLayout);
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        this.commentDetailView.hide();
    }

    public TextView getHeaderText() {
        return this.headerText;
    }

    public void setHeaderText(TextView headerText) {
        this.headerText = headerText;
    }

    /**
     * Detail-view backspace goes through the same routing as the emoji panel's backspace key.
     */
    @Override
    public void onDeleteClick() {
        EmojiconsFragment.backspace(this.commentDetailShown ? this.commentDetailView.getRealEditView() : this.mEditText);
    }

    public void hideNetworkError() {
        this.mErrorView.setHideNetWork();
    }

    /**
     * Only the id and the hot flag are forwarded.
     */
    private void deleteComment(CommentListResultBean.Data.Comment comment, boolean hotItem) {
        this.deleteCommentById(comment.commentId, hotItem);
    }

    /**
     * Without network only a toast is shown; otherwise the delete request goes out with a callback
     * that holds the id and the hot flag.
     */
    private void deleteCommentById(String commentId, boolean isHotItem) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
        } else {
            IBeanLoader beanLoader = BeanLoaderFactory.create(this.getContext());
            beanLoader.setCallback(new RemoveCommentCallback(this, commentId, isHotItem));
            beanLoader.loadHttp(new DeleteCommentNetBean(commentId));
        }

    }

    /**
     * Reads the thread root and reply ids from the intent extras; the loop does not stop at the
     * first match, so hot and regular copies of the root are both updated.
     */
    void onReplyRemoved(Intent intent, boolean hot) {
        String mainCommentId = intent.getStringExtra("broadcast_key_main_comment_id");

        for(int i = 0; i < this.mData.size(); ++i) {
            AdapterItem item = this.mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment mainComment = ((DetailCommentItemInfo)item).getData();
                if (mainComment.commentId.equals(mainCommentId)) {
                    List<CommentListResultBean.Data.Comment> subComments = mainComment.replayComments;
                    // Only the first reply with a matching id is removed; the row is refreshed
                    // even when the root has no reply list.
                    if (subComments != null) {
                        String commentId = intent.getStringExtra("broadcast_key_comment_id");

                        for(int j = 0; j < subComments.size(); ++j) {
                            if (subComments.get(j).commentId.equals(commentId)) {
                                subComments.remove(j);
                                break;
                            }
                        }
                    }

                    // Only this row is refreshed, and the reply count rn is left unchanged.
                    this.mAdapter.notifyItemChanged(i);
                }
            }
        }

    }

    /**
     * Copies the like state from a comment to its other copy in the list, meaning the same id, the
     * opposite hot flag and a different position. For example, liking the hot copy at index 5
     * updates the regular copy at 12.
     */
    void syncCommentState(CommentListResultBean.Data.Comment srcComment, int position) {
        boolean changed = false;

        for(int i = 0; i < this.mData.size(); ++i) {
            AdapterItem item = this.mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment comment = ((DetailCommentItemInfo)item).getData();
                // The position check leaves the row just changed alone, and the hot-flag check
                // confines the copy to the other copy.
                if (comment.commentId.equals(srcComment.commentId) && comment.isHot != srcComment.isHot && position != i) {
                    comment.isLike = srcComment.isLike;
                    comment.ln = srcComment.ln;
                    changed = true;
                }
            }
        }

        if (changed) {
            this.mAdapter.setData(this.mData);
            this.mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Walks backwards so that removing index i does not shift items still to be visited.
     */
    final void removeCommentFromList(String cid, boolean isReply) {
        // 1、删除
        for(int i = this.mData.size() - 1; i >= 0; --i) {
            AdapterItem item = this.mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment comment = ((DetailCommentItemInfo)item).getData();
                // A null rn is treated as "0" so the parseInt calls below do not fail.
                if(comment.rn == null) {
                    comment.rn = "0";
                }
                // A reply removal drops every reply with that id from every thread, lowering the
                // total and that root's rn by one for each one removed.
                if (isReply) {
                    if(comment.replayComments != null && comment.replayComments.size() > 0) {
                        for (int j = comment.replayComments.size() - 1; j >= 0; --j) {
                            if (comment.replayComments.get(j).commentId.equals(cid)) {
                                comment.replayComments.remove(j);
                                this.totalCommentCount = String.valueOf(Integer.parseInt(this.totalCommentCount) - 1);
                                comment.rn = String.valueOf(Integer.parseInt(comment.rn) - 1);
                            }
                        }
                    }
                } else {
                    // A top-level removal also subtracts the comment's replies, floored at 0; with
                    // a total of 10 and rn "3", the total becomes 6.
                    if (comment.commentId.equals(cid)) {
                        int commentCount = Integer.parseInt(this.totalCommentCount) - Integer.parseInt(comment.rn) - 1;
                        if(commentCount < 0) {
                            commentCount = 0;
                        }
                        this.totalCommentCount = String.valueOf(commentCount);
                        this.mData.remove(i);
                    }
                }
            }
        }

        // An empty or "0" total appends the empty-comments placeholder at the end.
        if (TextUtils.isEmpty(this.totalCommentCount) || this.totalCommentCount.equals("0")) {
            DetailCommentNullItemInfo nullInfo = new DetailCommentNullItemInfo();
            nullInfo.setData("false");
            this.mData.add(nullInfo);
        }

        // 2、更新标题评论数
        for(int i = 0; i < this.mData.size(); ++i) {
            // The first comment item is made the title holder. It carries the refreshed total and
            // shows the title row.
            AdapterItem item = this.mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                // A viewType equal to the index is the title-holder mark that insertNewComment
                // tests for.
                item.viewType = i;
                CommentListResultBean.Data.Comment comment = ((DetailCommentItemInfo)item).getData();
                comment.totalCn = this.totalCommentCount;
                comment.isShowTitle = true;
                break;
            }
        }
        this.mAdapter.setData(this.mData);
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the recommended videos after everything already in mData and refreshes the adapter.
     */
    final void addRecommendVideos(List<Video> videoList) {
        // At most eight are taken, from the front of the list.
        int doNum = videoList.size() > 8 ? 8 : videoList.size();

        // Appended in reverse order: from ten videos, indices 7 down to 0 are added, so the eighth
        // video comes first.
        for(int i = doNum - 1; i >= 0; --i) {
            Video video = videoList.get(i);
            DetailRecommendVideoItemInfo item = new DetailRecommendVideoItemInfo();
            item.setData(video);
            this.mData.add(item);
        }

        this.mAdapter.setData(this.mData);
        this.mAdapter.notifyDataSetChanged();
    }

    // Entry points used by the callback classes of this package.
    static void dispatchReplyRemoved(NewsDetailCommentFragment fragment, Intent intent, boolean hot) {
        fragment.onReplyRemoved(intent, hot);
    }

    static void dispatchNewComment(NewsDetailCommentFragment fragment, AddCommentResultBean resultBean, String content) {
        fragment.insertNewComment(resultBean, content);
    }

    static void dispatchSyncCommentState(NewsDetailCommentFragment fragment, CommentListResultBean.Data.Comment comment, int position) {
        fragment.syncCommentState(comment, position);
    }

    static void dispatchDeleteComment(NewsDetailCommentFragment fragment, CommentListResultBean.Data.Comment comment, boolean hotItem) {
        fragment.deleteComment(comment, hotItem);
    }

    static void dispatchCommentsLoaded(NewsDetailCommentFragment fragment, CommentListResultBean result) {
        fragment.onCommentsLoaded(result);
    }

    static void dispatchNewsLoaded(NewsDetailCommentFragment fragment, NewsResultBean result) {
        fragment.onNewsLoaded(result);
    }

    static {
        // Runs once when the class loads, so the join point exists before any onClick.
        initJoinPoints();
    }

    /**
     * Builds the static method-execution join point that describes onClick(View) for the click
     * aspect.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NewsDetailFragment.java", NewsDetailCommentFragment.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.NewsDetailFragment", "android.view.View", "v", "", "void"), 625);
    }

}
