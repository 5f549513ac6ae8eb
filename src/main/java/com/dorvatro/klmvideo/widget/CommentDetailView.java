/*
 * Shows a panel that displays one main comment with its replies and lets the user reply, like,
 * copy, delete, report and play audio comments. A session begins with showForComment, which resets
 * the per-session state, clears the list and calls initData. The list request's callback hands the
 * result to onCommentsLoaded, which builds mData as the main comment, then an optional pinned
 * comment, then reply items; later load-more pages are appended the same way. The input area
 * switches between a collapsed bar (editLayout) and an expanded editor (realEditLayout), driven by
 * onKeyboardStateChanged and the emoji toggles, and unsent drafts live in KLMApplication.hashMap
 * keyed by comment id or video id. Reply counts and send, like and delete events reach other
 * screens through broadcasts sent on the main activity, and setEmojiLayout must supply the emoji
 * panel before any input path runs.
 */
package com.dorvatro.klmvideo.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.KlmNetBean;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.item.DetailCommentItemInfo;
import com.dorvatro.klmvideo.item.DetailCommentNullItemInfo;
import com.dorvatro.klmvideo.viewholder.DetailCommentNullViewHolder;
import com.dorvatro.klmvideo.request.AccusationCommentRequest;
import com.dorvatro.klmvideo.request.AddArticleCommentRequest;
import com.dorvatro.klmvideo.request.AddCommentLikeRequest;
import com.dorvatro.klmvideo.request.AddCommentRequest;
import com.dorvatro.klmvideo.request.CommentReplyListRequest;
import com.dorvatro.klmvideo.request.DeleteCommentNetBean;
import com.dorvatro.klmvideo.request.ReplyCommentListNetBean;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.speech.AudioPlayer;
import com.dorvatro.klmvideo.ui.adapter.CommentAdapter;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.ui.fragment.NewsDetailCommentFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.listener.VideoSlideTouchListener;
import com.dorvatro.klmvideo.video.KeyboardLayout;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconEditText;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own click, keyboard-state, row-click and row-long-click listener, so every
 * interaction lands in one of the dispatch methods below.
 */
public class CommentDetailView extends FrameLayout implements View.OnClickListener,
        KeyboardLayout.KeyboardLayoutListener, OnRecyclerViewClickListener, OnRecyclerViewItemLongClickListener {

    /**
     * Built once when the class loads and describes onClick, so each click can hand a join point
     * to the click analytics aspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Static, so every instance sees it. It is set when a send is deferred for a user who is not
     * logged in, and while it is set the keyboard-hide path keeps the typed text instead of
     * clearing it; showForComment resets it.
     */
    public static boolean isSending;
    private KeyboardLayout keyboardLayout;
    /**
     * Tracks whether the expanded editor is already open, so repeated keyboard reports of the same
     * state are ignored.
     */
    private boolean isKeyboardActive;
    EndlessRecyclerView mRecyclerView;
    View editLayout;
    LinearLayout realEditLayout;
    EmojiconEditText editText;
    TextView sendBtn;
    private String videoId;
    private ImageView emojiIcon;
    private ImageView backImg;
    FrameLayout emojiLayout;
    /**
     * True while the emoji panel stands in for the keyboard. When the keyboard hides in that
     * state, the editor stays expanded instead of collapsing.
     */
    private boolean isEmojiShown;
    /**
     * Root of the thread. It is always placed at index 0 of mData on the first page, and deleting
     * it closes the panel.
     */
    CommentListResultBean.Data.Comment mainComment;
    /**
     * Target of the next send. It is set to the main comment for top-level input or to the tapped
     * comment for replies, and its id becomes the reply id in the request.
     */
    CommentListResultBean.Data.Comment replyComment;
    /**
     * Remembers the animation and icon of the audio row last started, so the next play request can
     * reset them first.
     */
    private AnimationDrawable playingAnimation;
    private ImageView playingIcon;
    private boolean isArticle;
    PopupWindow popupWindow;
    ImageView audioIconBottom;
    View editTextLayout;
    View audioSendBtn;
    /**
     * True only when a specific row was tapped for reply. getCurrentCommentId keys drafts by
     * comment id only in that state.
     */
    private boolean isReplying;
    private CommentAdapter mAdapter;
    /**
     * Host whose mask is shown while the panel is open and hidden in hide(); it may be null, and
     * both call sites check for that.
     */
    AutoPlayDetailFragment mFragment;
    /**
     * Static id lists shared across instances; showForComment swaps in fresh empty lists each time
     * a thread opens.
     */
    public static List<String> collapsedCommentIds = new ArrayList<>();
    public static List<String> expandedCommentIds = new ArrayList<>();

    /**
     * Overlay shown while the editor is expanded; its click listener collapses the input.
     */
    private View maskView;

    private CommentCallBack mCallBack;
    private ViewGroup.MarginLayoutParams mLayoutParams;

    /**
     * Optional comment shown right after the main comment. showForComment does not reset it, so it
     * must be set through setComment before the first page loads.
     */
    private CommentListResultBean.Data.Comment pinnedComment;

    /**
     * Page number of the next list request; showForComment resets it to 1, and the first-page
     * layout logic in onCommentsLoaded keys on it.
     */
    int pageNo = 1;
    /**
     * Total comment count kept as a decimal string. It is taken from the pager, raised by locally
     * added comments and lowered by deletions.
     */
    private String totalCount = "";
    /**
     * Id of the last DetailCommentItemInfo in mData, refreshed by getLastCommentId before each
     * list request; it is empty when there is none.
     */
    private String lastCommentId = "";
    /**
     * Backing list for the adapter, which is handed to the adapter again and fully redrawn after
     * each change.
     */
    private List<AdapterItem> mData = new ArrayList<>();
    private List<CommentListResultBean.Data.Comment> comments = new ArrayList<>();

    static {
        // Prepares the static join point before any instance handles a click.
        ajc$preClinit();
    }

    /**
     * Builds the static part that identifies onClick for the click aspect; the trailing number is
     * passed through as given.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("CommentDetailView.java", CommentDetailView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.widget.CommentDetailView", "android.view.View", "v", "", "void"), 521);
    }

    /**
     * Delegates to the three-argument constructor, so every construction path inflates the layout
     * once.
     */
    public CommentDetailView(@NonNull Context context) {
        this(context, null);
    }

    public CommentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates and wires the child views immediately, so every findViewById field is set before
     * any public method is called.
     */
    public CommentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    /**
     * Checks the fragment currently on top of the app's fragment stack. It is true for topic and
     * news-comment screens, where audio input is hidden and loaded comments are stripped of audio.
     */
    private boolean isInSpecialFragment() {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        return fragment instanceof TopicDetailFragment || fragment instanceof NewsDetailCommentFragment;
    }

    /**
     * Inflates the layout into this view and connects the input, keyboard, list and load-more
     * listeners. The emoji panel is not created here and arrives later through setEmojiLayout.
     */
    private void initView() {
        // Passing this as the root attaches the inflated children directly to this FrameLayout.
        inflate(this.getContext(), R.layout.comment_detail_view, this);

        setBackgroundColor(Color.WHITE);
        View audioKeyboardIcon = findViewById(R.id.keyboard_audio_icon);
        // The top keyboard icon and the bottom audio icon each get their own toggle listener
        // object.
        audioKeyboardIcon.setOnClickListener(new KeyboardToggleListener(this));
        audioIconBottom = findViewById(R.id.audio_icon_bottom);
        audioSendBtn = findViewById(R.id.audio_send_btn);
        editTextLayout = findViewById(R.id.detail_fragment_edit_text);
        audioIconBottom.setOnClickListener(new CommentDetailViewKeyboardToggleListener(this));
        // In topic and news-comment screens both audio icons are removed and the text field gets
        // 12dp of left padding; elsewhere the padding is zero.
        if (isInSpecialFragment()) {
            audioKeyboardIcon.setVisibility(View.GONE);
            audioIconBottom.setVisibility(View.GONE);
            editTextLayout.setPadding(SizeUtils.dp2px(12f), 0, 0, 0);
        } else {
            editTextLayout.setPadding(0, 0, 0, 0);
        }
        // A long press on the audio send button starts audio input, and the touch listener tracks
        // the finger while the button is held.
        audioSendBtn.setOnLongClickListener(new CommentLongClickListener(this));
        audioSendBtn.setOnTouchListener(new VideoSlideTouchListener());
        maskView = findViewById(R.id.auto_detail_comment_mask_view);
        mRecyclerView = findViewById(R.id.detail_fragment_recycler_view);
        editLayout = findViewById(R.id.detail_fragment_edit_layout);
        realEditLayout = findViewById(R.id.detail_fragment_real_edit_layout);
        editText = findViewById(R.id.detail_fragment_real_edit_text);
        sendBtn = findViewById(R.id.detail_fragment_send_btn);
        emojiIcon = findViewById(R.id.iv_detail_message_emojicon);
        keyboardLayout = findViewById(R.id.keyboard_layout);
        keyboardLayout.setKeyboardListener(this);

        // Both the layout manager and the adapter are built with the main activity as their
        // context, not with this view's context.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity()));
        mAdapter = new CommentAdapter(KLMApplication.getMainActivity());
        mAdapter.setClickListener(this);
        mAdapter.setItemLongClickListener(this);
        mRecyclerView.setAdapter(this.mAdapter);
        // Load-more events go to CommentLoadMoreListener; initData and onCommentsLoaded switch
        // this on and off around each request.
        mRecyclerView.setOnLoadMoreListener(new CommentLoadMoreListener(this));
        backImg = findViewById(R.id.comment_back_img);
        findViewById(R.id.comment_back_btn).setOnClickListener(this);
        editText.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        // Registering a listener on the panel itself makes it clickable, so touches on its
        // background are consumed here.
        setOnClickListener(this);
        findViewById(R.id.rl_detail_message_emojicon).setOnClickListener(this);
        findViewById(R.id.iv_detail_message_emojicon_bottom).setOnClickListener(this);

        // Watches edits to the input text for the listener's own handling.
        editText.addTextChangedListener(new CommentInputWatcher(this));
    }

    /**
     * Applies its checks in a fixed order: empty text, then connectivity, then length, then login.
     * Only a logged-in user with 1 to 200 characters reaches sendComment. Newlines become spaces
     * before trimming, so "\n\n" counts as empty and "a\nb" is sent as "a b". For 201 characters
     * the toast reports the count 201. emojiLayout must already be set.
     */
    private void validateAndSubmit() {
        String content = editText.getText().toString().replace("\n", " ").trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("你还没有输入评论哦");
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
        } else if (content.length() > 200) {
            ToastUtils.showToast("评论最多可输入200字，当前已输入" + content.length() + "字");
        } else if (AccountManager.isLogin()) {
            sendComment();
        } else {
            // For a user who is not logged in, the text is kept: isSending stops the keyboard-hide
            // handler from clearing it, and the refresh runnable runs 500 ms later, after the
            // keyboard has gone.
            isSending = true;
            KeyboardUtils.hideSoftInput(editText);
            if (emojiLayout.isShown()) {
                hideEmojiLayout();
            }

            postDelayed(new CommentDetailViewFragmentRefreshRunnable(this), 500);
        }

    }

    final void showEmojiLayout() {
        emojiLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Besides hiding the panel this clears the input text, so calling it also drops any unsaved
     * draft. The empty-list text is updated 200 ms later through NullTextRunnable.
     */
    final void hideEmojiLayout() {
        emojiLayout.setVisibility(View.GONE);
        editText.setText("");
        mRecyclerView.postDelayed(new NullTextRunnable(this), 200);
    }

    /**
     * Notifies the main activity with state true, except when the news-comment fragment is on top.
     */
    final void refreshMainPage() {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (!(fragment instanceof NewsDetailCommentFragment)) {
            KLMApplication.getMainActivity().onStateChanged(true);
        }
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

    private String currentCommentId = "";
    /**
     * Last reported keyboard height in pixels, starting at 400 until the first report. The emoji
     * panel is resized only when a new height differs from it.
     */
    private int keyboardHeight = 400;

    /**
     * Returns the reply target's id only while isReplying is set and a reply target exists;
     * otherwise it returns "". The result also decides the draft key: comment id for row replies,
     * videoId for top-level input.
     */
    private String getCurrentCommentId() {
        String currentCommentId = "";
        if (isReplying && replyComment != null) {
            this.currentCommentId = replyComment.commentId;
        } else {
            this.currentCommentId = currentCommentId;
        }
        return this.currentCommentId;
    }

    /**
     * Sends a text comment or reply through the shared bean loader, whose callback receives the
     * content so the new item can be shown locally. The request type depends on isArticle: video
     * comments also carry the player's current position. After dispatch the input is cleared, the
     * draft entry is blanked, and the keyboard and emoji panel are closed.
     */
    public void sendComment() {
        String content = editText.getText().toString().replace("\n", " ").trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("评论不能为空");

            KeyboardUtils.hideSoftInput(editText);
            if (emojiLayout.isShown()) {
                hideEmojiLayout();
            }
        } else {
            IBeanLoader loader = KLMApplication.getBeanLoader();
            loader.setCallback(new CommentDetailViewSubmitCallback(this, content));
            KlmNetBean bean = null;
            // The reply id stays "" when there is no reply target, which sends a top-level
            // comment.
            String replayCommentId = "";
            if (replyComment != null) {
                replayCommentId = replyComment.commentId;
            }
            if (isArticle) {
                bean = new AddArticleCommentRequest(videoId, content, replayCommentId);
            } else {
                Logger.debug("morgan", "mVid = " + videoId + "; replyCommentId = " + replayCommentId);
                bean = new AddCommentRequest(videoId, content, replayCommentId, VideoView.getVideoView().getCurrentPosition());
            }
            loader.loadHttp(bean);
            editText.setText("");

            // Blanks the draft for the key the draft was stored under, which is the reply comment
            // id while replying and videoId otherwise, so the sent text does not come back on the
            // next open.
            if (!TextUtils.isEmpty(getCurrentCommentId())) {
                KLMApplication.hashMap.put(getCurrentCommentId(), "");
            } else if (TextUtils.isEmpty(getCurrentCommentId())) {
                KLMApplication.hashMap.put(videoId, "");
            }

            KeyboardUtils.hideSoftInput(editText);
            if (emojiLayout.isShown()) {
                hideEmojiLayout();
            }
        }
    }

    /**
     * Called after a reply is sent. If the reply target is the pinned or main comment, that
     * comment's rn string goes up by one ("" becomes "1", "4" becomes "5"). The broadcast then
     * carries the reply target id and the main comment id.
     */
    final void broadcastSendReply() {
        if (replyComment != null) {
            if (pinnedComment != null && pinnedComment.commentId.equals(replyComment.commentId)) {
                if (TextUtils.isEmpty(pinnedComment.rn)) {
                    pinnedComment.rn = "1";
                } else {
                    pinnedComment.rn = String.valueOf(Integer.parseInt(pinnedComment.rn) + 1);
                }
            }

            if (mainComment != null && mainComment.commentId.equals(replyComment.commentId)) {
                if (TextUtils.isEmpty(mainComment.rn)) {
                    mainComment.rn = "1";
                } else {
                    mainComment.rn = String.valueOf(Integer.parseInt(mainComment.rn) + 1);
                }
            }

            Intent intent = new Intent("broadcast_action_send_reply_comment");
            intent.putExtra("broadcast_key_reply_comment_id", replyComment.commentId);
            intent.putExtra("broadcast_key_main_comment_id", mainComment.commentId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
        }

    }

    /**
     * Called after a reply is deleted. If the removed reply's replayCommentId names the main or
     * pinned comment, that comment's rn goes down by one with a floor at "0" ("3" becomes "2", and
     * "" or "0" becomes "0"). The broadcast is sent even without a reply target, but then it
     * carries no extras.
     */
    final void broadcastRemoveReply() {
        Intent intent = new Intent("broadcast_action_remove_reply_comment");
        if (replyComment != null) {
            if (mainComment.commentId.equals(replyComment.replayCommentId)) {
                String replyCount = mainComment.rn;
                if (TextUtils.isEmpty(replyCount) || "0".equals(mainComment.rn)) {
                    mainComment.rn = "0";
                } else {
                    mainComment.rn = String.valueOf(Integer.parseInt(replyCount) - 1);
                }
            }

            if (pinnedComment != null && pinnedComment.commentId.equals(replyComment.replayCommentId)) {
                String replyCount = pinnedComment.rn;
                if (TextUtils.isEmpty(replyCount) || "0".equals(pinnedComment.rn)) {
                    pinnedComment.rn = "0";
                } else {
                    pinnedComment.rn = String.valueOf(Integer.parseInt(replyCount) - 1);
                }
            }

            intent.putExtra("broadcast_key_reply_comment_id", replyComment.replayCommentId);
            intent.putExtra("broadcast_key_comment_id", replyComment.commentId);
            intent.putExtra("broadcast_key_main_comment_id", mainComment.commentId);
        }

        KLMApplication.getMainActivity().sendBroadcast(intent);
    }

    /**
     * Scans mData from the end and keeps the id of the last DetailCommentItemInfo; other item
     * types are skipped.
     */
    private void getLastCommentId() {
        lastCommentId = "";

        for (int i = mData.size() - 1; i >= 0; i--) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                lastCommentId = ((DetailCommentItemInfo) item).getData().commentId;
                break;
            }
        }
    }

    /**
     * Opens a thread with the default white page style.
     */
    public void showComment(CommentListResultBean.Data.Comment comment, boolean isArticle, String videoId) {
        showForComment(comment, isArticle, videoId, false);
    }

    /**
     * Resets all per-thread state and clears the list before initData requests page 1, so rows
     * from a previous thread never mix with the new one. hideTvPage chooses between the close icon
     * on the comment background and the login-close icon on plain white. The panel then slides up
     * from below the screen.
     */
    public void showForComment(CommentListResultBean.Data.Comment comment, boolean isArticle, String videoId,
                               boolean hideTvPage) {
        Logger.debug("morgan", "main comment = " + comment.content);

        if (hideTvPage) {
            backImg.setImageResource(R.drawable.comment_icon_close);
            setBackgroundResource(R.drawable.comment_detail_bg);
        } else {
            backImg.setImageResource(R.drawable.icon_login_close);
            setBackgroundColor(Color.WHITE);
        }

        this.mainComment = comment;
        this.isArticle = isArticle;
        isKeyboardActive = false;
        collapsedCommentIds = new ArrayList<>();
        expandedCommentIds = new ArrayList<>();
        isSending = false;
        this.videoId = videoId;
        replyComment = null;
        pageNo = 1;
        mData.clear();
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        setVisibility(View.VISIBLE);
        initData();

        if (mFragment != null) {
            // Shows the host fragment's mask; CommentDetailCloseListener handles taps on it.
            mFragment.setMaskVisible(true, new CommentDetailCloseListener(this));
        }

        if (getParent() != null) {
            ((View) getParent()).setVisibility(View.VISIBLE);
        }

        // Start below the screen and slide up into place
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        // Putting the top margin at screen height moves the panel fully off screen, so the
        // animation toward margins (0, 0) slides it up. The 300 ms set here replaces the 200 ms
        // default from createSlideAnimator.
        lp.topMargin = KLMApplication.screenHeight;
        setLayoutParams(lp);
        ObjectAnimator animator = createSlideAnimator(0, 0);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Undoes showForComment: it hides the host mask, this view and its parent, and closes the
     * emoji panel, which also clears the input. On the vertical video screen it restores the
     * status bar and the right-side controls.
     */
    public void hide() {
        if (mFragment != null) {
            mFragment.setMaskVisible(false, null);
        }

        setVisibility(View.GONE);
        if (getParent() != null) {
            ((View) getParent()).setVisibility(GONE);
        }

        hideEmojiLayout();
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        boolean isVideoPlayFrag = fragment instanceof VerticalVideoFragment;
        if (isVideoPlayFrag) {
            ((VerticalVideoFragment) fragment).updateStatusBar();
        }

        if (isVideoPlayFrag) {
            ((VerticalVideoFragment) fragment).showRightLayout();
        }

    }

    /**
     * Requests page pageNo of replies to the main comment, 10 per page, with
     * CommentListLoadCallback as the receiver. Load-more is switched off first and
     * onCommentsLoaded switches it back on, so a scroll cannot start a second request for the same
     * page.
     */
    final void initData() {
        mRecyclerView.setLoadMoreEnable(false);
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new CommentListLoadCallback(this));
        getLastCommentId();
        KlmNetBean bean = null;
        if (isArticle) {
            bean = new CommentReplyListRequest(mainComment.commentId, pageNo, 10);
        } else {
            bean = new ReplyCommentListNetBean(mainComment.commentId, pageNo, 10);
        }

        loader.loadHttp(bean);
    }

    /**
     * Every branch runs inside try/finally, so the click aspect receives the join point even when
     * a branch throws. The outer catch rethrows any throwable unchanged through rethrow.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);

            try {
                switch (v.getId()) {
                    // The back button only notifies the callback; hiding is left to the callback's
                    // owner.
                    case R.id.comment_back_btn:
                        if (mCallBack != null) {
                            mCallBack.onCommentDetailViewHide();
                        }
                        break;
                    case R.id.detail_fragment_edit_layout:
                        // Tapping the collapsed bar targets the main comment. With isReplying
                        // false, the draft key is videoId.
                        isReplying = false;
                        replyComment = mainComment;
                        showReplyInput(v, null);
                        break;
                    case R.id.rl_detail_message_emojicon: {
                        // This toggles between keyboard and emoji panel. Setting isEmojiShown
                        // before hiding the keyboard keeps onKeyboardStateChanged from collapsing
                        // the editor, and the runnable runs 200 ms later, once the keyboard is
                        // gone.
                        if (keyboardLayout.isKeyboardShowing()) {
                            emojiIcon.setBackground(getResources().getDrawable(R.drawable.icon_keyboard));
                            KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.EMOJI_BTN);
                            isEmojiShown = true;
                            KeyboardUtils.hideSoftInput(editText);
                            editLayout.postDelayed(new CommentDetailHideRunnable(this), 200);
                        } else {
                            emojiIcon.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
                            KeyboardUtils.showSoftInput(editText);
                            isEmojiShown = false;
                            emojiLayout.setVisibility(View.GONE);
                            editLayout.postDelayed(new CommentDetailShowRunnable(this), 200);
                        }
                    }
                    break;
                    case R.id.detail_fragment_send_btn:
                        validateAndSubmit();
                        break;
                    // Tapping the text field while the emoji panel is open closes the panel and
                    // brings the input back after 300 ms.
                    case R.id.detail_fragment_real_edit_text:
                        emojiIcon.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
                        emojiLayout.setVisibility(View.GONE);
                        editLayout.postDelayed(new CommentDetailShowInputRunnable(this), 300);
                        isEmojiShown = false;
                        break;
                    // The bottom emoji icon opens the editor with the emoji panel instead of the
                    // keyboard, for a top-level comment.
                    case R.id.iv_detail_message_emojicon_bottom:
                        isReplying = false;
                        replyComment = mainComment;
                        KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.EMOJI_BTN);
                        showInputPanel(v, null);
                        break;
                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

    }

    public EmojiconEditText getRealEditView() {
        return editText;
    }

    /**
     * Reacts only while this panel is visible, the video is not full screen, and one of the listed
     * detail fragments is on top. A hide report matters only when the editor was active, and a
     * show report is ignored when it already is, so duplicate reports do nothing.
     */
    @Override
    public void onKeyboardStateChanged(boolean active, int height) {
        boolean isFullScreen = VideoView.getVideoView().isFullScreen();
        if (isShown() && !isFullScreen) {
            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
            boolean isDetail = fragment instanceof AutoPlayDetailFragment || fragment instanceof VerticalVideoFragment || fragment instanceof TopicDetailFragment || fragment instanceof DetailFragment || fragment instanceof NewsDetailCommentFragment;
            if (isDetail) {
                if (!active) {

                    if (isKeyboardActive) {

                        Logger.debug("morgan", "onKeyboardStateChanged(): !active");

                        // Before collapsing, non-empty text is saved as a draft under the reply
                        // comment id or, for top-level input, under videoId.
                        if (editText != null && !TextUtils.isEmpty(editText.getText().toString()) && !TextUtils
                                .isEmpty(getCurrentCommentId())) {
                            KLMApplication.hashMap.put(getCurrentCommentId(), editText.getText().toString());
                        } else if (editText != null && !TextUtils.isEmpty(editText.getText().toString()) && TextUtils
                                .isEmpty(getCurrentCommentId())) {
                            KLMApplication.hashMap.put(videoId, editText.getText().toString());
                        }

                        // When the keyboard hid because the emoji panel replaced it, the editor
                        // stays expanded; otherwise it collapses back to the bar and the text is
                        // cleared unless a send is pending.
                        if (!isEmojiShown) {
                            if (!isSending) {
                                editText.setText("");
                            }

                            if (fragment instanceof VerticalVideoFragment) {
                                ((VerticalVideoFragment) fragment).updateStatusBar();
                            }
                            editLayout.setVisibility(View.VISIBLE);
                            realEditLayout.setVisibility(View.GONE);
                            refreshMainPage();
                            maskView.setVisibility(View.GONE);
                            mRecyclerView.postDelayed(new CommentDetailNullTextRunnable(this), 200);
                        }

                        if (fragment instanceof VerticalVideoFragment) {
                            ((VerticalVideoFragment) fragment).showRightLayout();
                        }
                    }

                    isKeyboardActive = false;
                } else {
                    Logger.debug("morgan", "onKeyboardStateChanged(): active" + "; keyboard height = " + height);
                    if (isKeyboardActive) {
                        return;
                    }

                    // The expanded editor replaces the bar, the main activity is told state false,
                    // and the mask is armed to dismiss input on tap.
                    setNullTextVisibility(false);
                    editLayout.setVisibility(View.GONE);
                    realEditLayout.setVisibility(View.VISIBLE);
                    KLMApplication.getMainActivity().onStateChanged(false);
                    editText.requestFocus();
                    maskView.setVisibility(View.VISIBLE);
                    maskView.setOnClickListener(new CommentDetailViewKeyboardDismissListener(this));

                    Logger.error("keyboardHeight" + height);
                    // Resizes the emoji panel to the keyboard height, minus the navigation bar
                    // height when CommonUtils reports the bar hidden. For example, height 800 with
                    // a 48 px bar gives a 752 px panel.
                    if (keyboardHeight != height) {
                        keyboardHeight = height;
                        ViewGroup.LayoutParams params = emojiLayout.getLayoutParams();
                        params.height = CommonUtils.isNavigationBarHidden() ? keyboardHeight - com.blankj.utilcode.util.BarUtils.getNavBarHeight() : keyboardHeight;
                        emojiLayout.setLayoutParams(params);
                    }
                    isKeyboardActive = true;

                    if (fragment instanceof VerticalVideoFragment) {
                        ((VerticalVideoFragment) fragment).hideRightLayout();
                    }
                }
            }
        }
    }

    /**
     * Updates the tapped row before the server answers: it marks the comment liked, colors the
     * count, adds one to ln and shows the formatted value, then plays the like animation with a
     * callback that knows the comment and its position.
     */
    private void updateLikeState(View view, CommentListResultBean.Data.Comment comment, int position) {
        ImageView likeBtn = view.findViewById(R.id.detail_comment_item_video_like_btn);
        TextView likeCountText = view.findViewById(R.id.detail_comment_item_video_like_num_text);
        comment.isLike = true;
        likeCountText.setTextColor(0xFFFF5A5F);
        likeBtn.setImageResource(R.drawable.attention_icon_praise_select);
        ++comment.ln;
        likeCountText.setText(CommonUtils.formatCount("" + comment.ln));
        KLMApplication.getMainActivity().playLikeAnimation(likeBtn, null, new CommentLikeAnimationCallback2(this, comment,
                position));
    }

    /**
     * Dispatches row clicks by the id of the clicked child. The adapter puts the row's comment in
     * the view tag, which the reply, menu and like branches read back.
     */
    @Override
    public void onRecyclerViewClick(View view, View itemView, int position) {
        CommentListResultBean.Data.Comment comment;
        switch (view.getId()) {
            case R.id.audio_comment_btn:
                playAudioComment(view, itemView, position);
                break;
            case R.id.audio_comment_btn1:
                playAudioCommentAlt(view, itemView, position);
                break;
            case R.id.audio_comment_layout:
            case R.id.audio_comment_layout1:
            case R.id.detail_fragment_item_comment_content_text:
            case R.id.reply_comment_layout:
                // Any tap on a comment's body, audio area or reply block makes that comment the
                // reply target, scrolls it into view and opens input with a hint naming its
                // author.
                comment = (CommentListResultBean.Data.Comment) view.getTag();
                isReplying = true;
                replyComment = comment;
                scrollToPosition(position);
                KlmEventManager.trackButtonClick(comment.commentId, null, comment.eventIndex,
                        comment.eventPageNo, null, KlmEventManager.ButtonType.COMMENT_AREA);
                showReplyInput(view, comment);
                break;
            case R.id.comment_item_more:
                showCommentMenu(view, (CommentListResultBean.Data.Comment) view.getTag(), false);
                break;
            case R.id.detail_comment_item_video_like_layout:
                comment = (CommentListResultBean.Data.Comment) view.getTag();
                KlmEventManager.trackButtonClick(comment.commentId, null, comment.eventIndex,
                        comment.eventPageNo, KlmEventManager.buildTypeParams(true),
                        KlmEventManager.ButtonType.LIKE_BTN);
                likeComment(itemView, comment, position);
                break;
            case R.id.detail_fragment_comment_back_btn:
                if (mCallBack != null) {
                    mCallBack.onCommentDetailViewHide();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Works like playAudioComment but drives the second voice icon (audio_comment_voice_img1) and
     * uses CommentDetailSoundPlayCallback.
     */
    private void playAudioCommentAlt(View view, View itemView, int position) {
        if (playingIcon != null) {
            playingIcon.setBackgroundResource(R.drawable.comment_icon_sound);
        }

        if (playingAnimation != null) {
            playingAnimation.stop();
        }

        CommentListResultBean.Data.Comment comment = (CommentListResultBean.Data.Comment) view.getTag();
        ImageView imageView = (ImageView) itemView.findViewById(R.id.audio_comment_voice_img1);
        imageView.setBackgroundResource(R.drawable.audio_voice_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();

        String convertUrl = AudioPlayer.getInstance().getUrl();
        if (convertUrl != null && convertUrl.equals(comment.ossUrl) && AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().release();
            animationDrawable.stop();
            imageView.setBackgroundResource(R.drawable.comment_icon_sound);
        } else {
            AudioPlayer.getInstance().play(comment.ossUrl, new CommentDetailSoundPlayCallback(this,
                    animationDrawable, imageView));
        }

        playingIcon = imageView;
        playingAnimation = animationDrawable;
    }

    /**
     * Resets the previously playing row's icon and animation, then starts the animation on the
     * tapped row. If the player is already playing this comment's URL, the tap stops it instead.
     * Either way the tapped row is recorded as current, so the next tap can reset it.
     */
    private void playAudioComment(View view, View itemView, int position) {
        if (playingIcon != null) {
            playingIcon.setBackgroundResource(R.drawable.comment_icon_sound);
        }

        if (playingAnimation != null) {
            playingAnimation.stop();
        }

        CommentListResultBean.Data.Comment comment = (CommentListResultBean.Data.Comment) view.getTag();
        ImageView imageView = (ImageView) itemView.findViewById(R.id.audio_comment_voice_img);
        imageView.setBackgroundResource(R.drawable.audio_voice_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();

        String convertUrl = AudioPlayer.getInstance().getUrl();
        // Tapping the same comment while it plays releases the player and restores the static
        // icon, which works as a stop toggle.
        if (convertUrl != null && convertUrl.equals(comment.ossUrl) && AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().release();
            animationDrawable.stop();
            imageView.setBackgroundResource(R.drawable.comment_icon_sound);
        } else {
            AudioPlayer.getInstance().play(comment.ossUrl, new CommentDetailSoundCallback(this, animationDrawable,
                    imageView));
        }

        playingIcon = imageView;
        playingAnimation = animationDrawable;
    }

    /**
     * Toggles a full-screen action popup anchored to the bottom of this view: if it is showing,
     * the call only dismisses it. Reply is always hidden and delete is shown only for the current
     * user's own comment. Tapping the popup's root area dismisses it.
     */
    private void showCommentMenu(View view, CommentListResultBean.Data.Comment comment, boolean needHideMoreBtn) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            View contentView = LayoutInflater.from(KLMApplication.getMainActivity())
                    .inflate(R.layout.detail_comment_popup_window, null);
            View replyView = contentView.findViewById(R.id.reply_text);
            View copyView = contentView.findViewById(R.id.copy_text);
            View deleteView = contentView.findViewById(R.id.delete_text);
            View reportView = contentView.findViewById(R.id.report_text);
            View rootView = contentView.findViewById(R.id.comment_popup_window_root_view);

            rootView.setOnClickListener(new DismissClickListener(this));
            replyView.setVisibility(View.GONE);

            if (comment.userId.equals(AccountManager.getUserId())) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }

            copyView.setOnClickListener(new CopyCommentClickListener(this, comment));
            deleteView.setOnClickListener(new CommentDetailClickListener(this, comment, needHideMoreBtn));
            // Report taps go to CommentDeleteClickListener, while delete taps go to
            // CommentDetailClickListener with needHideMoreBtn.
            reportView.setOnClickListener(new CommentDeleteClickListener(this, comment));

            popupWindow = new PopupWindow(KLMApplication.screenWidth, KLMApplication.screenHeight);
            popupWindow.setContentView(contentView);
            popupWindow.setTouchable(true);
            popupWindow.setClippingEnabled(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Matches comments by commentId among CommentItemType rows and ignores rows flagged hot, so a
     * hot copy of a comment does not block its regular copy. onCommentsLoaded uses it to skip
     * duplicates across pages.
     */
    private boolean containsComment(CommentListResultBean.Data.Comment comment) {
        for (int i = 0; i < mData.size(); ++i) {
            AdapterItem item = mData.get(i);
            if (item instanceof CommentAdapter.CommentItemType) {
                CommentListResultBean.Data.Comment data = ((CommentAdapter.CommentItemType) item).getData();
                if (!data.isHot && data.commentId.equals(comment.commentId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Long presses open the action menu only on a comment's text or a reply block, and any other
     * view returns early. Reply blocks pass needHideMoreBtn true to the delete handler.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        boolean needHideMoreBtn = false;
        CommentListResultBean.Data.Comment comment;
        if (view.getId() == R.id.detail_fragment_item_comment_content_text) {
            comment = (CommentListResultBean.Data.Comment) view.getTag();
            needHideMoreBtn = false;
        } else {
            if (view.getId() != R.id.reply_comment_layout) {
                return;
            }

            comment = (CommentListResultBean.Data.Comment) view.getTag();
            needHideMoreBtn = true;
        }
        showCommentMenu(view, comment, needHideMoreBtn);
    }

    /**
     * Scrolls the tapped row to the top. Row 0 gets a -40 dp offset, which leaves the top 40 dp of
     * the first row above the list edge; other rows align flush.
     */
    private void scrollToPosition(int index) {
        int topPadding = 0;
        if (index == 0) {
            topPadding = SizeUtils.dp2px(-40f);
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index, topPadding);
        } else {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index, topPadding);
        }
    }

    /**
     * A comment already marked liked only gets a toast. Otherwise the row updates at once, other
     * screens are notified, the like is stored locally so CommonUtils.isCommentLiked reports it on
     * later loads, and the request is sent with a fresh loader.
     */
    private void likeComment(View itemView, CommentListResultBean.Data.Comment data, int position) {
        if (!data.isLike) {
            updateLikeState(itemView, data, position);
            Intent intent = new Intent("broadcast_action_comment_add_like");
            intent.putExtra("broadcast_action_comment_add_like", data.commentId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
            CommonUtils.saveCommentLike(data.commentId);
            IBeanLoader loader = BeanLoaderFactory.create(KLMApplication.getMainActivity());
            loader.setCallback(new CommentDetailLoadCallback(this));
            loader.loadHttp(new AddCommentLikeRequest(data.videoId, data.commentId));
        } else {
            ToastUtils.showToast("你已经点过赞了");
        }
    }

    /**
     * Shows a just-sent text comment without reloading. It returns when mData is empty, drops a
     * trailing empty-list placeholder, raises totalCount ("" becomes "1", "7" becomes "8"), and
     * inserts the new item at index 1, just under the main comment. replyComment must be non-null
     * here.
     */
    void addSentComment(AddCommentResultBean resultBean, String content) {
        if (mData.size() == 0) {
            return;
        }

        if (mData.get(mData.size() - 1) instanceof DetailCommentNullItemInfo) {
            mData.remove(mData.size() - 1);
        }

        totalCount = TextUtils.isEmpty(totalCount) ? "1" : String.valueOf(Integer.parseInt(totalCount) + 1);
        AdapterItem<CommentListResultBean.Data.Comment> itemInfo = new CommentAdapter.CommentItemType();
        CommentListResultBean.Data.Comment comment = new CommentListResultBean.Data.Comment();
        comment.isShowTitle = false;
        comment.content = content;
        comment.createTime = System.currentTimeMillis();
        String photo = AccountManager.getUserPhoto();
        comment.setUser(resultBean.data.user);
        // Uses the user object from the server's answer but overwrites its photo, nickname and
        // verify fields with the local account values; a null photo becomes "".
        comment.getUser().photo = photo == null ? "" : photo;
        comment.getUser().nickName = AccountManager.getUserNickName();
        comment.getUser().verify = AccountManager.getUserVerify();
        comment.videoId = videoId;
        comment.ln = 0;
        comment.replayCommentId = replyComment.commentId;
        comment.commentId = resultBean.data.commentId;
        comment.userId = AccountManager.getUserId();
        comment.replayComments = null;
        comment.totalCn = totalCount;
        // The reply-to fields are filled only for a reply to a comment other than the main one, so
        // a plain reply to the thread shows no quoted target.
        if (isReplying && replyComment != null && !mainComment.commentId.equals(replyComment.commentId)) {
            comment.replayComment = replyComment;
            comment.replayUser = comment.replayComment.getUser();
        }

        itemInfo.setData(comment);
        mData.add(1, itemInfo);
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.post(new CommentDetailViewScrollRunnable(this));
        Intent intent = new Intent("broadcast_action_send_comment");
        intent.putExtra("broadcast_extras_key_video_id", videoId);
        KLMApplication.getMainActivity().sendBroadcast(intent);
    }

    public void setFragment(AutoPlayDetailFragment fragment) {
        this.mFragment = fragment;
    }

    public void setCanScroll(boolean value) {
        mRecyclerView.setCanScroll(value);
    }

    /**
     * Sets the comment shown second on the first page. It is kept across showForComment calls
     * until replaced.
     */
    public void setComment(CommentListResultBean.Data.Comment comment) {
        pinnedComment = comment;
    }

    /**
     * Sets the hint, restores a saved draft for the current target with the cursor at its end,
     * then opens the soft keyboard; the editor itself opens through the keyboard-state callback
     * and the runnable 200 ms later.
     */
    private void showReplyInput(View v, CommentListResultBean.Data.Comment comment) {
        if (comment != null) {
            editText.setHint("回复 " + comment.getUser().nickName + "：");
        } else {
            editText.setHint("我来说两句...");
        }
        // Drafts are looked up under the reply comment id when one is current and under videoId
        // otherwise.
        if (!(TextUtils.isEmpty(getCurrentCommentId())) && (KLMApplication.hashMap.get(getCurrentCommentId()) ==
                null)) {
            KLMApplication.hashMap.get(videoId);
        } else {
            if (!TextUtils.isEmpty(getCurrentCommentId()) && (KLMApplication.hashMap.get(getCurrentCommentId()) !=
                    null)) {
                editText.setText(KLMApplication.hashMap.get(getCurrentCommentId()).toString());
                editText.setSelection(KLMApplication.hashMap.get(getCurrentCommentId()).toString().length());
            } else {
                if (TextUtils.isEmpty(getCurrentCommentId()) && (KLMApplication.hashMap.get(videoId) != null)) {
                    editText.setText(KLMApplication.hashMap.get(videoId).toString());
                    editText.setSelection(KLMApplication.hashMap.get(videoId).toString().length());
                }
            }
        }
        isEmojiShown = false;
        emojiIcon.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
        KeyboardUtils.showSoftInput(KLMApplication.getMainActivity());
        editLayout.postDelayed(new CommentDetailViewShowCommentRunnable(this), 200);
    }

    /**
     * Restores the draft like showReplyInput, but then, when the panel is visible and the video is
     * not full screen, expands the editor directly with the emoji panel instead of waiting for a
     * keyboard report.
     */
    private void showInputPanel(View v, CommentListResultBean.Data.Comment comment) {
        if (comment != null) {
            editText.setHint("回复 " + comment.getUser().nickName + "：");
        } else {
            editText.setHint("我来说两句...");
        }
        if (!(TextUtils.isEmpty(getCurrentCommentId())) && (KLMApplication.hashMap.get(getCurrentCommentId()) ==
                null)) {
            KLMApplication.hashMap.get(videoId);
        } else {
            if (!TextUtils.isEmpty(getCurrentCommentId()) && (KLMApplication.hashMap.get(getCurrentCommentId()) !=
                    null)) {
                editText.setText(KLMApplication.hashMap.get(getCurrentCommentId()).toString());
                editText.setSelection(KLMApplication.hashMap.get(getCurrentCommentId()).toString().length());
            } else {
                if (TextUtils.isEmpty(getCurrentCommentId()) && (KLMApplication.hashMap.get(videoId) != null)) {
                    editText.setText(KLMApplication.hashMap.get(videoId).toString());
                    editText.setSelection(KLMApplication.hashMap.get(videoId).toString().length());
                }
            }
        }
        boolean isFullScreen = VideoView.getVideoView().isFullScreen();
        if (isShown() && !isFullScreen) {
            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
            editLayout.setVisibility(View.GONE);
            realEditLayout.setVisibility(View.VISIBLE);
            KLMApplication.getMainActivity().onStateChanged(false);
            editText.requestFocus();
            maskView.setVisibility(View.VISIBLE);
            maskView.setOnClickListener(new CommentDetailViewKeyboardDismissListenerB(this));
            // The auto-play detail host also gets its own mask, whose taps end input through a
            // separate listener.
            if (fragment instanceof AutoPlayDetailFragment) {
                ((AutoPlayDetailFragment) fragment).setMaskVisible(true, new CommentDetailViewKeyboardDismissListenerC(this));
            }
            realEditLayout.setVisibility(View.VISIBLE);
            KLMApplication.getMainActivity().onStateChanged(false);
            // Marking the emoji panel as shown makes a later keyboard-hide report keep the editor
            // expanded.
            isEmojiShown = true;
            emojiIcon.setBackground(getResources().getDrawable(R.drawable.icon_keyboard));
            showEmojiLayout();
        }


    }

    /**
     * Collapses the input to the bar, hides the mask and the emoji panel, and clears the text.
     */
    public void resetEditLayout() {
        editLayout.setVisibility(View.VISIBLE);
        realEditLayout.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        hideEmojiLayout();
    }

    /**
     * With no connection it shows a toast and sends nothing. Otherwise CommentDeleteCallback
     * receives the id, the comment and isReply, so it can update the list after the server
     * responds.
     */
    private void requestDeleteComment(String commentId, boolean isReply, CommentListResultBean.Data.Comment comment) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
        } else {
            IBeanLoader loader = BeanLoaderFactory.create(this.getContext());
            loader.setCallback(new CommentDeleteCallback(this, commentId, comment, isReply));
            loader.loadHttp(new DeleteCommentNetBean(commentId));
        }
    }

    final void deleteComment(CommentListResultBean.Data.Comment comment, boolean isReply) {
        requestDeleteComment(comment.commentId, isReply, comment);
    }

    /**
     * Deleting the main comment closes the whole panel. Otherwise mData is walked from the end, so
     * removing by index never shifts rows still to be visited. When isReply is set, matching
     * nested replies are removed and totalCount and that row's rn each drop by one. Any row with
     * the deleted id is removed, and the rest are counted. For [main, A, B] with B deleted, B goes
     * and count ends at 2, so no placeholder is added.
     */
    final void removeCommentFromList(CommentListResultBean.Data.Comment comment, boolean isReply) {
        if (comment.commentId.equals(mainComment.commentId)) {
            hide();
        } else {
            int count = 0;

            for (int i = mData.size() - 1; i >= 0; --i) {
                AdapterItem item = mData.get(i);
                if (item instanceof CommentAdapter.CommentItemType) {
                    CommentListResultBean.Data.Comment data = ((CommentAdapter.CommentItemType) item).getData();
                    // A null rn is treated as "0" so the decrement below can parse it.
                    if (data.rn == null) {
                        data.rn = "0";
                    }

                    List list;
                    int j;
                    if (isReply) {
                        list = data.replayComments;
                        if (list != null && list.size() > 0) {
                            for (j = data.replayComments.size() - 1; j >= 0; --j) {
                                if (data.replayComments.get(j).commentId.equals(comment.commentId)) {
                                    data.replayComments.remove(j);
                                    totalCount = String.valueOf(Integer.parseInt(totalCount) - 1);
                                    data.rn = String.valueOf(Integer.parseInt(data.rn) - 1);
                                }
                            }
                        }
                    }

                    if (data.commentId.equals(comment.commentId)) {
                        mData.remove(i);
                    } else {
                        ++count;
                    }
                }
            }

            // When no comment rows remain, the empty-list placeholder is appended.
            if (count == 0) {
                AdapterItem<String> item1 = new DetailCommentNullItemInfo();
                item1.setData("");
                mData.add(item1);
            }

            // The first row is reset to view type 0, and if it is a DetailCommentItemInfo it gets
            // the new total and loses its title.
            if (mData.size() > 0) {
                AdapterItem item1 = mData.get(0);
                item1.viewType = 0;
                if (item1 instanceof DetailCommentItemInfo) {
                    CommentListResultBean.Data.Comment data = ((DetailCommentItemInfo) item1).getData();
                    data.totalCn = totalCount;
                    data.isShowTitle = false;
                }
            }

            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        }
    }

    boolean isPendingHide;

    /**
     * Copies like state and ln from the comment just changed onto the other copy with the same id
     * at other positions. Such a copy has the opposite hot flag, so the hot and regular versions
     * stay in step. The list redraws only when something was copied.
     */
    void syncHotComment(CommentListResultBean.Data.Comment comment, int position) {
        boolean needRefresh = false;

        for (int i = 0; i < mData.size(); ++i) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment data = ((DetailCommentItemInfo) item).getData();
                if (data.commentId.equals(comment.commentId) && data.isHot != comment.isHot && position != i) {
                    data.isLike = comment.isLike;
                    data.ln = comment.ln;
                    needRefresh = true;
                }
            }
        }

        if (needRefresh) {
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles each page result. On page 1 the main comment goes first, then the pinned comment if
     * one is set. Each new reply is tagged with its 1-based index in the page and with the page
     * number, and comments already shown are skipped. Load-more is left on only while more items
     * are expected.
     */
    void onCommentsLoaded(CommentListResultBean loadResult) {
        mRecyclerView.setLoadMoreEnable(true);//初始化完成之后激活加载更多
        mRecyclerView.setLoaded();

        if (pageNo == 1) {
            // A first page with neither regular nor hot comments shows the placeholder, turns
            // load-more off, and clicks the collapsed bar so the input opens for the main comment.
            if ((loadResult.data.comments == null || loadResult.data.comments.size() == 0) && (loadResult.data.hotComments == null || loadResult.data.hotComments
                    .size() == 0)) {
                AdapterItem<String> item = new DetailCommentNullItemInfo();
                item.setData("");
                mData.add(item);
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setLoadMoreEnable(false);
                mRecyclerView.postDelayed(new EmptyRunnable(this), 300);
                if (pageNo == 1) {
                    editLayout.performClick();
                }

                return;
            }
        }
        totalCount = String.valueOf(loadResult.data.pager.totalCount);

        if (pageNo == 1) {
            AdapterItem<CommentListResultBean.Data.Comment> mainCommentFeedItem = new CommentAdapter.CommentItemType();
            // The main item's viewType equals its index, which is 0 after showForComment cleared
            // the list; the pinned item that follows gets 1.
            mainCommentFeedItem.viewType = mData.size();
            mainComment.isShowTitle = false;
            mainComment.isShowDividerLine = false;
            mainCommentFeedItem.setData(mainComment);
            mData.add(mainCommentFeedItem);

            if (pinnedComment != null) {
                AdapterItem<CommentListResultBean.Data.Comment> pinnedCommentFeedItem = new CommentAdapter.CommentItemType();
                mainComment.isShowTitle = true;
                pinnedComment.parent = mainComment;
                pinnedCommentFeedItem.viewType = mData.size();
                pinnedCommentFeedItem.setData(pinnedComment);
                mData.add(pinnedCommentFeedItem);
            }
        }

        if (loadResult.data.comments == null) {
            loadResult.data.comments = new ArrayList<>();
        }
        for (int i = 0; i < loadResult.data.comments.size(); i++) {
            CommentListResultBean.Data.Comment comment = loadResult.data.comments.get(i);
            comment.eventIndex = (i + 1);
            comment.eventPageNo = pageNo;
            // In topic and news-comment screens every loaded comment has its type reset to 0 and
            // its ossUrl cleared, so no audio playback is offered there.
            if (isInSpecialFragment()) {
                comment.type = 0;
                comment.ossUrl = null;
            }
            if (!containsComment(comment)) {
                comment.videoId = videoId;
                comment.isLittleVideo = true;
                comment.parent = mainComment;
                comment.isLike = CommonUtils.isCommentLiked(comment.commentId);
                AdapterItem<CommentListResultBean.Data.Comment> item = new CommentAdapter.CommentItemType();
                item.setData(comment);

                // Only the first reply of page 1 without a pinned comment gets a positive viewType
                // and the server's totalCn; every other reply gets viewType -1.
                if (i == 0 && pageNo == 1 && pinnedComment == null) {
                    item.viewType = mData.size();
                    comment.isShowTitle = false;
                    CommentListResultBean.Data.Comment data = item.getData();
                    data.totalCn = loadResult.data.totalCn;
                    mRecyclerView.postDelayed(new EmptyRunnable(this), 300);
                    data.isShowDividerLine = comments.size() == 0;
                } else {
                    item.viewType = -1;
                    item.getData().isShowDividerLine = false;
                }

                mData.add(item);
            }
        }

        // Load-more stays on when a pager exists, the DetailCommentItemInfo count in mData is
        // below pager.totalCount, and this page returned at least one comment. With totalCount 25,
        // a count of 10 and 10 returned it stays on; with 0 returned it turns off.
        int commentItemCount = countCommentItems(mData);
        CommentListResultBean.Data.Pager pager = loadResult.data.pager;
        if (pager != null && commentItemCount < pager.totalCount && (loadResult.data.comments.size() >= 10
                || loadResult.data.comments.size() > 0)) {
            mRecyclerView.setLoadMoreEnable(true);
        } else {
            mRecyclerView.setLoadMoreEnable(false);
        }

        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With no connection it shows a toast; otherwise it sends an AccusationCommentRequest built
     * from "1" and the given id, with ReplyListLoadCallback as the receiver.
     */
    final void loadReplies(String lastCommentId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
        } else {
            IBeanLoader loader = BeanLoaderFactory.create(this.getContext());
            loader.setCallback(new ReplyListLoadCallback(this));
            loader.loadHttp(new AccusationCommentRequest("1", lastCommentId, ""));
        }
    }

    /**
     * Animates the xcoor and ycoor properties, which ObjectAnimator resolves by name to setXcoor
     * and setYcoor. Each starts at the current left or top margin and ends at the given argument,
     * so the arguments are end values, not offsets. The layout params must be margin params.
     */
    public ObjectAnimator createSlideAnimator(int horizontalDelta, int verticalDelta) {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("xcoor", lp.leftMargin, horizontalDelta),
                PropertyValuesHolder.ofFloat("ycoor", lp.topMargin, verticalDelta));

        anim.setDuration(200);

        return anim;

    }

    /**
     * A view can have only one parent, and addView throws for a child that still has one, so the
     * panel is detached from its old parent before it goes into realEditLayout.
     */
    public void setEmojiLayout(FrameLayout emojiLayout) {
        this.emojiLayout = emojiLayout;
        ViewParent oldParent = this.emojiLayout.getParent();
        if (oldParent != null) {
            ((ViewGroup) oldParent).removeView(this.emojiLayout);
        }

        if (this.emojiLayout.getParent() == null) {
            realEditLayout.addView(this.emojiLayout);
        }

    }

    /**
     * Detaches the panel from realEditLayout and returns it so the caller can attach it elsewhere;
     * it returns null if no panel was ever set. The field keeps the reference.
     */
    public FrameLayout getEmojiLayout() {
        if (emojiLayout != null) {
            realEditLayout.removeView(emojiLayout);
            return emojiLayout;
        } else {
            return null;
        }
    }

    public void setCommentCallBack(CommentCallBack commentCallBack) {
        mCallBack = commentCallBack;
    }

    /**
     * Kept under its exact name because it is reached by reflection through the property name. It
     * re-reads the layout params each time, and does nothing while the view has none.
     */
    @Keep
    public void setWidth(float w) {
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (mLayoutParams != null) {
            mLayoutParams.width = (int) w;
            super.setLayoutParams(mLayoutParams);
        }
    }

    @Keep
    public void setHeight(float h) {
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (mLayoutParams != null) {
            mLayoutParams.height = (int) h;
            super.setLayoutParams(mLayoutParams);
        }
    }

    /**
     * Target of the xcoor animation property: each frame writes the value, truncated to an int,
     * into the left margin and reapplies the params.
     */
    @Keep
    public void setXcoor(float x) {
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (mLayoutParams != null) {
            mLayoutParams.leftMargin = (int) x;
            super.setLayoutParams(mLayoutParams);
        }
    }

    /**
     * Target of the ycoor animation property; showForComment's slide-up animates this top margin
     * from screen height to 0.
     */
    @Keep
    public void setYcoor(float y) {
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (mLayoutParams != null) {
            mLayoutParams.topMargin = (int) y;
            super.setLayoutParams(mLayoutParams);
        }
    }

    /**
     * Acts only when adapter position 0 is currently bound and holds the empty-list placeholder;
     * findViewHolderForAdapterPosition gives null for rows not laid out, so the call then does
     * nothing.
     */
    public void setNullTextVisibility(boolean visibility) {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder instanceof DetailCommentNullViewHolder) {
            ((DetailCommentNullViewHolder) viewHolder).setNullTextVisibility(visibility);
        }
    }

    /**
     * Shows a just-uploaded audio reply without reloading. It returns when mData is empty, drops a
     * trailing placeholder and raises totalCount like addSentComment. The new item, typed 1 with
     * the uploaded URL and length, goes to index 1; comment must be non-null as the reply target.
     * No broadcast is sent here.
     */
    public void addAudioComment(AudioUploadResultBean resultBean, CommentListResultBean.Data.Comment comment) {
        if (mData.size() == 0) {
            return;
        }

        if (mData.get(mData.size() - 1) instanceof DetailCommentNullItemInfo) {
            mData.remove(mData.size() - 1);
        }
        totalCount = TextUtils.isEmpty(totalCount) ? "1" : String.valueOf(Integer.parseInt(totalCount) + 1);
        AdapterItem<CommentListResultBean.Data.Comment> itemInfo = new CommentAdapter.CommentItemType();
        CommentListResultBean.Data.Comment commentNew = new CommentListResultBean.Data.Comment();
        commentNew.isShowTitle = false;
        commentNew.content = resultBean.data.item.content;
        commentNew.createTime = System.currentTimeMillis();
        commentNew.setUser(AccountManager.getUser());
        commentNew.userId = AccountManager.getUserId();
        commentNew.parent = mainComment;
        commentNew.videoId = (videoId);
        commentNew.type = 1;
        commentNew.ossUrl = resultBean.data.item.ossUrl;
        commentNew.audioLength = resultBean.data.item.audioLength;
        commentNew.replayComment = comment;
        commentNew.replayUser = (comment.getUser());
        // The server's numeric item id becomes the string commentId used for later matching and
        // deletion.
        commentNew.commentId = String.valueOf(resultBean.data.item.id);
        commentNew.totalCn = totalCount;

        itemInfo.setData(commentNew);
        mData.add(1, itemInfo);
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.post(new ScrollToFirstItemTask(this));
    }

    /**
     * Counts only DetailCommentItemInfo entries; placeholders and other item classes are not
     * counted.
     */
    public int countCommentItems(List<AdapterItem> mData) {
        int count = 0;

        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                count++;
            }
        }

        return count;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable passes through unchanged.
        // The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Receives requests from the back buttons; this view does not hide itself on those taps, so
     * the owner must call hide() or remove it.
     */
    public interface CommentCallBack {
        void onCommentDetailViewHide();
    }
}
