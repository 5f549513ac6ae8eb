/*
 * Shows a slide-up comment panel for one video. It pages comments from the server into an
 * EndlessRecyclerView and keeps them in one list, mData, that the adapter renders: hot comments
 * first, then an optional title comment, then normal comments, with a placeholder item when
 * nothing is left. Sends, replies, likes, deletes and audio uploads update mData and the string
 * counter commentTotal locally instead of reloading, and tell other screens through broadcasts.
 * Input switches between a collapsed bar (editLayout) and an expanded bar (realEditLayout) with an
 * emoji panel (frameLayout), driven by taps and by onKeyboardStateChanged. Unsent text is kept in
 * KLMApplication.hashMap under the reply target's id or the video id. showForVideo must run first,
 * since it sets videoId, resets paging and reply state, and requests page 1.
 */
package com.dorvatro.klmvideo.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.item.DetailCommentItemInfo;
import com.dorvatro.klmvideo.item.DetailCommentNullItemInfo;
import com.dorvatro.klmvideo.viewholder.DetailCommentNullViewHolder;
import com.dorvatro.klmvideo.listener.VideoSlideTouchListener;
import com.dorvatro.klmvideo.request.AccusationCommentRequest;
import com.dorvatro.klmvideo.request.AddCommentLikeRequest;
import com.dorvatro.klmvideo.request.AddCommentRequest;
import com.dorvatro.klmvideo.request.CommentListRequest;
import com.dorvatro.klmvideo.request.DeleteCommentNetBean;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;
import com.dorvatro.klmvideo.resultbean.AudioUploadResultBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.speech.AudioPlayer;
import com.dorvatro.klmvideo.ui.adapter.CommentAdapter;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.NewsDetailCommentFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconsFragment;
import com.dorvatro.klmvideo.video.KeyboardLayout;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, keyboard and list-item listener, so every tap on the panel, the input bar
 * and the comment rows is dispatched by view id in the methods below.
 */
public class CommentView extends FrameLayout implements View.OnClickListener, KeyboardLayout.KeyboardLayoutListener, OnRecyclerViewClickListener, OnRecyclerViewItemLongClickListener {
    /**
     * Reports the soft keyboard opening and closing, with its height, to onKeyboardStateChanged.
     */
    private KeyboardLayout keyboardLayout;
    /**
     * Container of the emoji fragment. Its height is set from the keyboard height, and it can be
     * swapped out through setEmojiLayout.
     */
    FrameLayout frameLayout;
    EmojiconEditText realEditText;
    /**
     * Shown behind the expanded input while typing. Its click listener is replaced each time the
     * input opens.
     */
    private View maskView;
    private TextView commentCountText;
    private EmojiconsFragment emojiconsFragment;

    TextView sendButton;
    EndlessRecyclerView mRecyclerView;
    private CommentAdapter mAdapter;

    LinearLayout realEditLayout;
    View editTextContainer;
    View editLayout;
    View audioSendButton;
    ImageView audioIconView;

    private ImageView emojiIconView;
    /**
     * True while the emoji panel takes the keyboard's place. A keyboard-close event then leaves
     * the input expanded instead of collapsing it.
     */
    private boolean emojiPanelShown;

    /**
     * Last keyboard state acted on. It lets repeated "open" events be ignored, and lets the close
     * handling run only after an open was seen.
     */
    private boolean keyboardActive;
    /**
     * Together with replyTargetComment, picks the draft key in getCurrentCommentId and the branch
     * taken in insertSentComment.
     */
    private boolean isReplyMode;

    private ViewGroup.MarginLayoutParams mLayoutParams;
    /**
     * Last reported keyboard height. The emoji panel is resized only when a new report differs
     * from it; 400 is used until the first report arrives.
     */
    private int keyboardHeight = 400;

    PopupWindow popupWindow;

    String videoId;
    /**
     * 1-based page index sent with each list request. The load-more listener increments it and
     * showForVideo resets it; value 1 means the header sections (hot and title comments) are being
     * built.
     */
    int pageNo = 1;
    /**
     * Comment total as a decimal string, or empty before the first load. Several methods run
     * Integer.parseInt on it, so it must hold digits whenever it is non-empty.
     */
    String commentTotal = "";
    /**
     * Id of the main comment that a new reply attaches to; empty while writing a top-level
     * comment.
     */
    String mainCommentId = "";

    private Video videoInfo;
    private CommentCallBack mCallBack;
    private KLMBaseFragment mFragment;
    /**
     * Cursor for the next page: the id of the last comment item in mData, or empty when there is
     * none.
     */
    private String lastCommentId = "";
    private String currentCommentId = "";

    /**
     * Comment being answered, or null for a top-level comment. Its commentId goes into
     * AddCommentRequest.
     */
    CommentListResultBean.Data.Comment replyTargetComment;
    /**
     * Set through setComment. Its reply counter rn is kept in step by broadcastSendReply and
     * broadcastRemoveReply.
     */
    private CommentListResultBean.Data.Comment parentComment;
    /**
     * When set, it is inserted after the hot comments on page 1, and the first normal comment then
     * does not take the section-head settings.
     */
    private CommentListResultBean.Data.Comment titleComment;

    /**
     * Single backing list handed to the adapter. Hot items, the title item and normal items are
     * all DetailCommentItemInfo and are told apart by the comment's isHot flag; a
     * DetailCommentNullItemInfo marks an empty list.
     */
    private List<AdapterItem> mData = new ArrayList<>();
    /**
     * Hot comments of page 1. Its size is the offset at which insertSentComment puts a new
     * top-level comment.
     */
    private List<CommentListResultBean.Data.Comment> hotCommentList = new ArrayList<>();

    boolean hasPendingState;
    /**
     * Static, so it outlives a single panel. It is set when a logged-out user presses send, and
     * while it is true a keyboard close does not clear the typed text. showForVideo clears it.
     */
    public static boolean pendingLoginSend;
    /**
     * Static lists that showForVideo replaces with fresh empty lists each time a video's comments
     * are opened.
     */
    public static List<String> pendingCommentIds = new ArrayList<>();
    public static List<String> pendingReplyIds = new ArrayList<>();

    /**
     * Told when the user presses either back button, so the host can close the panel.
     */
    public interface CommentCallBack {
        void onCommentViewHide();
    }

    public CommentView(@NonNull Context context) {
        this(context, null);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. initView needs a fragment on top of FragmentStackManager,
     * because setupEmojiFragment adds the emoji fragment through that fragment's child manager.
     */
    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Inflates the layout, looks up the views and wires their listeners. Inflation must come
     * before any findViewById, and setupEmojiFragment runs last because it hides realEditLayout,
     * which is looked up earlier in this method.
     */
    private void initView() {
        if (emojiconsFragment == null) {
            emojiconsFragment = EmojiconsFragment.newInstance(false);
        }

        inflate(getContext(), R.layout.auto_detail_comment_view, this);

        View audioIcon = findViewById(R.id.keyboard_audio_icon);

        audioIcon.setOnClickListener(new CommentKeyboardClickListener(this));
        audioIconView = (ImageView) findViewById(R.id.audio_icon_bottom);
        audioSendButton = findViewById(R.id.audio_send_btn);
        editTextContainer = findViewById(R.id.detail_fragment_edit_text);
        audioIconView.setOnClickListener(new CommentKeyboardToggleClickListener(this));

        // Audio comments are not offered on these screens
        if (isRestrictedFragment()) {
            audioIcon.setVisibility(GONE);
            audioIconView.setVisibility(GONE);

            // With the audio icons gone, the text box gets a 12dp left inset instead of none.
            editTextContainer.setPadding(SizeUtils.dp2px(12f), 0, 0, 0);
        } else {
            editTextContainer.setPadding(0, 0, 0, 0);
        }

        // Returning true consumes the long press, so only the touch listener set on the next
        // statement drives the audio send button.
        audioSendButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        audioSendButton.setOnTouchListener(new VideoSlideTouchListener());

        commentCountText = (TextView) findViewById(R.id.comment_count_text);
        maskView = findViewById(R.id.auto_detail_comment_mask_view);
        mRecyclerView = (EndlessRecyclerView) findViewById(R.id.detail_fragment_recycler_view);
        editLayout = findViewById(R.id.detail_fragment_edit_layout);
        realEditLayout = (LinearLayout) findViewById(R.id.detail_fragment_real_edit_layout);
        realEditText = (EmojiconEditText) findViewById(R.id.detail_fragment_real_edit_text);
        sendButton = (TextView) findViewById(R.id.detail_fragment_send_btn);
        emojiIconView = (ImageView) findViewById(R.id.iv_detail_message_emojicon);
        frameLayout = (FrameLayout) findViewById(R.id.fl_bottom_emoji);
        keyboardLayout = (KeyboardLayout) findViewById(R.id.keyboard_layout);
        keyboardLayout.setKeyboardListener(this);

        // The layout manager and the adapter use the main activity as their context, not this
        // view's context.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity()));
        mAdapter = new CommentAdapter(KLMApplication.getMainActivity());
        mAdapter.setClickListener(this);
        mAdapter.setItemLongClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Advances the page and then loads it. loadComments turns load-more off until
        // bindCommentList decides whether another page exists.
        mRecyclerView.setOnLoadMoreListener(new com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo = pageNo + 1;
                loadComments(videoId);
            }
        });

        findViewById(R.id.comment_back_btn).setOnClickListener(this);
        realEditText.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // With the panel as its own click listener, taps on empty areas reach onClick, match no
        // case and go nowhere else.
        setOnClickListener(this);
        findViewById(R.id.rl_detail_message_emojicon).setOnClickListener(this);
        findViewById(R.id.iv_detail_message_emojicon_bottom).setOnClickListener(this);
        realEditText.addTextChangedListener(new CommentViewInputColorWatcher(this));

        setupEmojiFragment();
    }

    /**
     * Checks the fragment on top of the stack at the moment of the call. It is used both here and
     * in bindCommentList, where it strips audio from listed comments.
     */
    private boolean isRestrictedFragment() {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        return fragment instanceof TopicDetailFragment ||
                fragment instanceof NewsDetailCommentFragment;
    }

    /**
     * Attaches the emoji fragment to fl_bottom_emoji under the top fragment's child manager, or
     * only shows it if it is already added. The expanded input is hidden so the panel starts
     * collapsed. commit() is asynchronous, so the fragment appears on a later frame.
     */
    private void setupEmojiFragment() {
        Fragment contentFragment = FragmentStackManager.getInstance().peekTopFragment();
        FragmentTransaction trans = contentFragment.getChildFragmentManager().beginTransaction();
        if (emojiconsFragment.isAdded()) {
            trans.show(emojiconsFragment);
        } else {
            trans.add(R.id.fl_bottom_emoji, emojiconsFragment);
        }
        trans.commit();
        realEditLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_fragment_send_btn:
                sendComment();
                break;
            // A tap on the text box while the emoji panel is up hides the panel and restores the
            // emoji icon. Focus and the keyboard are requested 300 ms later.
            case R.id.detail_fragment_real_edit_text:
                emojiIconView.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
                frameLayout.setVisibility(GONE);
                editLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        realEditText.requestFocus();
                        realEditText.setCursorVisible(true);

                        KeyboardUtils.showSoftInput(realEditText);
                    }
                }, 300);
                emojiPanelShown = false;
                break;
            // A tap on the collapsed bar starts a top-level comment. The reply target is cleared
            // before prepareReplyInput, so draft lookup falls back to the video id.
            case R.id.detail_fragment_edit_layout:
                mainCommentId = "";
                replyTargetComment = null;
                isReplyMode = false;
                KlmEventManager.trackButtonClick(videoId, videoInfo != null ? videoInfo.title : "",
                        0, 0, null, KlmEventManager.ButtonType.COMMENT_INPUT);
                prepareReplyInput(v, null);
                break;
            case R.id.rl_detail_message_emojicon:
                // With the keyboard up, the panel switches to emoji mode. emojiPanelShown is set
                // before the keyboard is hidden, so the resulting close event in
                // onKeyboardStateChanged keeps the input expanded; CommentShowRunnable is posted
                // 200 ms later.
                if (keyboardLayout.isKeyboardShowing()) {
                    emojiIconView.setBackground(getResources().getDrawable(R.drawable.icon_keyboard));

                    KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.EMOJI_BTN);

                    emojiPanelShown = true;
                    KeyboardUtils.hideSoftInput(realEditText);
                    editLayout.postDelayed(new CommentShowRunnable(CommentView.this), 200);
                } else {
                    // With no keyboard showing, the panel switches back to typing: the emoji panel
                    // is hidden, the keyboard is shown and the text box is focused after 200 ms.
                    emojiIconView.setBackground(getResources().getDrawable(R.drawable.icon_emoji));

                    KeyboardUtils.showSoftInput(realEditText);
                    emojiPanelShown = false;
                    frameLayout.setVisibility(GONE);
                    editLayout.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    realEditText.requestFocus();
                                    realEditText.setCursorVisible(true);
                                }
                            }, 200);
                }
                break;
            // The bottom emoji icon opens the input directly in emoji mode for a top-level
            // comment, through showReplyInput instead of prepareReplyInput.
            case R.id.iv_detail_message_emojicon_bottom:
                mainCommentId = "";
                replyTargetComment = null;
                isReplyMode = false;
                KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.EMOJI_BTN);

                showReplyInput(v, null);
                break;
            case R.id.comment_back_btn:
                if (mCallBack != null) {
                    mCallBack.onCommentViewHide();
                }
                break;
        }
    }

    /**
     * Long press on a main comment's text opens the popup with reply=false, and long press on a
     * reply row opens it with reply=true. The comment comes from the view's tag.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        switch (view.getId()) {
            case R.id.detail_fragment_item_comment_content_text:
                showCommentPopup(view, (CommentListResultBean.Data.Comment) view.getTag(), false);
                break;
            case R.id.reply_comment_layout:
                showCommentPopup(view, (CommentListResultBean.Data.Comment) view.getTag(), true);
                break;
        }
    }

    /**
     * Reacts only while the panel is shown, the video is not full screen, and the top fragment is
     * an auto-play detail, vertical video or topic detail fragment. On open it expands the input
     * and sizes the emoji panel. On close after an open it saves the draft and collapses the
     * input, unless the emoji panel took the keyboard's place.
     */
    @Override
    public void onKeyboardStateChanged(boolean active, int keyboardHeight) {
        boolean isFullScreen = VideoView.getVideoView().isFullScreen();
        if (!isShown() || isFullScreen) {
            return;
        }

        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof AutoPlayDetailFragment || fragment instanceof VerticalVideoFragment || fragment instanceof TopicDetailFragment) {
            if (!active) {
                if (keyboardActive) {
                    Logger.debug("CommentView", "onKeyboardStateChanged(): !active");
                    // Keep the typed text as a draft for the current target
                    if (realEditText != null) {
                        // Only non-empty text is stored, so closing with an empty box leaves any
                        // earlier draft for that key in place.
                        if (!TextUtils.isEmpty(realEditText.getText().toString()) && !TextUtils.isEmpty(getCurrentCommentId())) {
                            KLMApplication.hashMap.put(getCurrentCommentId(), realEditText.getText().toString());
                        } else if (realEditText != null && !TextUtils.isEmpty(realEditText.getText().toString()) && TextUtils.isEmpty(getCurrentCommentId())) {
                            KLMApplication.hashMap.put(videoId, realEditText.getText().toString());
                        }
                    }

                    // Collapse only when the keyboard really went away. When it was swapped for
                    // the emoji panel, the expanded input and mask stay.
                    if (!emojiPanelShown) {
                        // A send that waits for login keeps its text in the box, so it can still
                        // be sent afterwards.
                        if (!pendingLoginSend) {
                            realEditText.setText("");
                        }
                        if (fragment instanceof VerticalVideoFragment) {
                            ((VerticalVideoFragment) fragment).updateStatusBar();
                        }

                        editLayout.setVisibility(View.VISIBLE);
                        realEditLayout.setVisibility(View.GONE);
                        KLMApplication.getMainActivity().onStateChanged(true);
                        maskView.setVisibility(View.GONE);

                        // After 200 ms, a posted task sets the visibility of the empty-list text
                        // again.
                        mRecyclerView.postDelayed(new CommentNullTextVisibilityTask(CommentView.this), 200);
                    }

                    if (fragment instanceof VerticalVideoFragment) {
                        ((VerticalVideoFragment) fragment).showRightLayout();
                    }
                }
                keyboardActive = false;
            } else {
                Logger.debug("CommentView", "onKeyboardStateChanged(): active; keyboard height = " + keyboardHeight);
                // Repeated "open" reports while already open change nothing.
                if (keyboardActive) return;

                // The empty-list text is hidden while the input is expanded.
                setNullTextVisibility(false);
                editLayout.setVisibility(View.GONE);
                realEditLayout.setVisibility(VISIBLE);
                KLMApplication.getMainActivity().onStateChanged(false);

                realEditText.requestFocus();
                maskView.setVisibility(View.VISIBLE);
                maskView.setOnClickListener(new EmojiHideClickListener(CommentView.this));

                Logger.error("keyboardHeight" + keyboardHeight);
                // The emoji panel takes the keyboard's height so the two can replace each other.
                // For example, a keyboard of 800 px with a hidden navigation bar of 126 px gives a
                // panel of 674 px; with the bar visible it gives 800 px.
                if (this.keyboardHeight != keyboardHeight) {
                    this.keyboardHeight = keyboardHeight;

                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();

                    if (CommonUtils.isNavigationBarHidden()) {
                        layoutParams.height = this.keyboardHeight - com.blankj.utilcode.util.BarUtils.getNavBarHeight();
                    } else {
                        layoutParams.height = this.keyboardHeight;
                    }

                    frameLayout.setLayoutParams(layoutParams);
                }
                keyboardActive = true;

                if (fragment instanceof VerticalVideoFragment) {
                    ((VerticalVideoFragment) fragment).hideRightLayout();
                }
            }
        }
    }

    /**
     * Dispatches taps inside list rows by the clicked view's id; each row view carries its Comment
     * in its tag. The reply cases set isReplyMode, mainCommentId and replyTargetComment before
     * prepareReplyInput, because its draft lookup reads them.
     */
    @Override
    public void onRecyclerViewClick(View view, View clickView, int position) {
        CommentListResultBean.Data.Comment comment;
        switch (view.getId()) {
            case R.id.audio_comment_btn:
                // Audio playback gets the row view and the clicked child, from which it finds the
                // voice icon to animate.
                playAudioComment(view, clickView, position);
                break;
            case R.id.audio_comment_layout:
                scrollToPosition(position);
                comment = (CommentListResultBean.Data.Comment) view.getTag();
                isReplyMode = true;
                mainCommentId = comment.commentId;
                replyTargetComment = comment;
                KlmEventManager.trackButtonClick(replyTargetComment.commentId, null, replyTargetComment.eventIndex,
                        replyTargetComment.eventPageNo, null, KlmEventManager.ButtonType.COMMENT_AREA);
                prepareReplyInput(view, comment);
                break;
            case R.id.detail_fragment_item_comment_content_text:
                scrollToPosition(position);
                comment = (CommentListResultBean.Data.Comment) view.getTag();
                isReplyMode = true;
                mainCommentId = comment.commentId;
                replyTargetComment = comment;
                KlmEventManager.trackButtonClick(replyTargetComment.commentId, null, replyTargetComment.eventIndex,
                        replyTargetComment.eventPageNo, null, KlmEventManager.ButtonType.COMMENT_AREA);
                prepareReplyInput(view, comment);
                break;
            case R.id.detail_comment_item_video_like_layout:
                comment = (CommentListResultBean.Data.Comment) view.getTag();
                KlmEventManager.trackButtonClick(comment.commentId, null, comment.eventIndex, comment.eventPageNo,
                        KlmEventManager.buildTypeParams(true), KlmEventManager.ButtonType.LIKE_BTN);
                likeComment(clickView, comment, position);
                break;
            // A tap on a reply answers within its thread: mainCommentId takes the reply's own
            // mainCommentId, while the reply itself becomes the target.
            case R.id.reply_comment_layout:
                scrollToPosition(position);
                comment = (CommentListResultBean.Data.Comment) view.getTag();
                isReplyMode = true;
                mainCommentId = comment.mainCommentId;
                replyTargetComment = comment;
                KlmEventManager.trackButtonClick(replyTargetComment.commentId, null, replyTargetComment.eventIndex,
                        replyTargetComment.eventPageNo, null, KlmEventManager.ButtonType.COMMENT_AREA);
                prepareReplyInput(view, comment);
                break;
            case R.id.comment_item_more:
                showCommentPopup(view, (CommentListResultBean.Data.Comment) view.getTag(), false);
                break;
            case R.id.detail_fragment_comment_back_btn:
                if (mCallBack != null) {
                    mCallBack.onCommentViewHide();
                }
                break;
        }
    }

    /**
     * Row 0 is placed with a -40dp offset, so its top sits 40dp above the list's top edge; any
     * other row is aligned with the top edge.
     */
    private void scrollToPosition(int position) {
        if (position == 0) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, SizeUtils.dp2px(-40f));
        } else {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Opens the keyboard for a new comment or a reply. The hint names the target's nickname when
     * there is a target; otherwise the default hint is used. The matching draft is restored, the
     * emoji icon is reset, and CommentPanelRunnable is posted after 200 ms.
     */
    private void prepareReplyInput(View view, CommentListResultBean.Data.Comment comment) {
        realEditText.setHint(comment != null ? "回复 " + comment.getUser().nickName + "：" : "我来说两句...");

        // Restore the saved draft for the reply target, or for the video
        if (!TextUtils.isEmpty(getCurrentCommentId())) {
            // Without a stored draft for the reply target, the text box is left as it is.
            if (KLMApplication.hashMap.get(getCurrentCommentId()) == null) {
                KLMApplication.hashMap.get(videoId);
            } else {
                realEditText.setText(KLMApplication.hashMap.get(getCurrentCommentId()).toString());
                realEditText.setSelection(KLMApplication.hashMap.get(getCurrentCommentId()).toString().length());
            }

        } else if (TextUtils.isEmpty(getCurrentCommentId())) {
            if (KLMApplication.hashMap.get(videoId) != null) {
                realEditText.setText(KLMApplication.hashMap.get(videoId).toString());
                realEditText.setSelection(KLMApplication.hashMap.get(videoId).toString().length());
            }
        }

        emojiPanelShown = false;
        emojiIconView.setBackground(getResources().getDrawable(R.drawable.icon_emoji));

        KeyboardUtils.showSoftInput(KLMApplication.getMainActivity());
        editLayout.postDelayed(new CommentPanelRunnable(this), 200);
    }

    /**
     * Plays or stops an audio comment. The vertical video player is stopped unless an audio load
     * is already pending. The icon animated by the previous tap is reset, and the tapped icon
     * starts an endless animation. Tapping the comment whose URL is currently playing releases the
     * player instead of restarting it.
     */
    private void playAudioComment(View view, View clickView, int position) {
        if (!audioLoading && FragmentStackManager.getInstance().peekTopFragment() instanceof VerticalVideoFragment) {
            VideoPlayerManager.getInstance().getVerticalVideoController(KLMApplication.getMainActivity()).stopPlayback();
        }

        if(playingIconView != null) {
            playingIconView.setBackgroundResource(R.drawable.comment_icon_sound);
        }
        if(playingDrawable != null) {
            playingDrawable.stop();
        }

        // The tag holds the Comment whose ossUrl is played, and the icon is looked up inside
        // clickView.
        CommentListResultBean.Data.Comment comment = (CommentListResultBean.Data.Comment)view.getTag();
        ImageView iconImageView = (ImageView) clickView.findViewById(R.id.audio_comment_voice_img);
        iconImageView.setBackgroundResource(R.drawable.audio_voice_animation);
        AnimationDrawable drawable = (AnimationDrawable)iconImageView.getBackground();
        drawable.setOneShot(false);
        drawable.start();

        // A second tap on the playing comment stops it
        String url = AudioPlayer.getInstance().getUrl();
        if(url != null && url.equals(comment.ossUrl) && AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().release();
            drawable.stop();
            iconImageView.setBackgroundResource(R.drawable.comment_icon_sound);
        } else {
            audioLoading = true;
            AudioPlayer.getInstance().play(comment.ossUrl, new AudioPlayCompletedCallback(this, drawable, iconImageView));
        }

        // Remembered, so the next tap on any audio row can reset this icon and stop its animation.
        playingIconView = iconImageView;
        playingDrawable = drawable;
    }

    private ImageView playingIconView;
    /**
     * Set when playback is requested. While it is true, a tap does not stop the vertical video
     * player again.
     */
    private boolean audioLoading;
    private AnimationDrawable playingDrawable;

    /**
     * Likes a comment once, judged by its local isLike flag; a second attempt only shows a toast.
     * The row and count update before the request, a broadcast carries the comment id, and the
     * like is saved through CommonUtils so later page binds mark the comment as liked.
     */
    private void likeComment(View view, CommentListResultBean.Data.Comment comment, int position) {
        boolean isLike = comment.isLike;
        if (!isLike) {
            updateLikeView(view, comment, position);

            Intent commentLikeIntent = new Intent("broadcast_action_comment_add_like");
            commentLikeIntent.putExtra("broadcast_action_comment_add_like", comment.commentId);
            KLMApplication.getMainActivity().sendBroadcast(commentLikeIntent);

            CommonUtils.saveCommentLike(comment.commentId);

            IBeanLoader beanLoader = BeanLoaderFactory.createLoader(KLMApplication.getMainActivity());
            beanLoader.setCallback(new CommentLoadCallback(CommentView.this));
            beanLoader.loadHttp(new AddCommentLikeRequest(comment.videoId, comment.commentId));
        } else {
            ToastUtils.showToast("你已经点过赞了");
        }
    }

    /**
     * Works like prepareReplyInput, but opens the emoji panel instead of the keyboard. The draft
     * is restored before the visibility check, so the text is filled in even when the panel is
     * hidden or the video is full screen and nothing else happens.
     */
    private void showReplyInput(View view, CommentListResultBean.Data.Comment comment) {
        realEditText.setHint(comment != null ? "回复 " + comment.getUser().nickName + "：" : "我来说两句...");

        if (!TextUtils.isEmpty(getCurrentCommentId())) {
            if (KLMApplication.hashMap.get(getCurrentCommentId()) == null) {
                KLMApplication.hashMap.get(videoId);
            } else {
                realEditText.setText(KLMApplication.hashMap.get(getCurrentCommentId()).toString());
                realEditText.setSelection(KLMApplication.hashMap.get(getCurrentCommentId()).toString().length());
            }

        } else if (TextUtils.isEmpty(getCurrentCommentId())) {
            if (KLMApplication.hashMap.get(videoId) != null) {
                realEditText.setText(KLMApplication.hashMap.get(videoId).toString());
                realEditText.setSelection(KLMApplication.hashMap.get(videoId).toString().length());
            }
        }

        boolean isFullScreen = VideoView.getVideoView().isFullScreen();
        if (!isShown() || isFullScreen) {
            return;
        }

        Fragment contentFragment = FragmentStackManager.getInstance().peekTopFragment();
        editLayout.setVisibility(View.GONE);
        realEditLayout.setVisibility(View.VISIBLE);
        KLMApplication.getMainActivity().onStateChanged(false);
        realEditText.requestFocus();
        maskView.setVisibility(View.VISIBLE);
        maskView.setOnClickListener(new CommentKeyboardHideListener(CommentView.this));

        // Inside an auto-play detail screen, the fragment's own mask is shown too, with a listener
        // that dismisses the input.
        if (contentFragment instanceof AutoPlayDetailFragment) {
            ((AutoPlayDetailFragment) contentFragment).setMaskVisible(true,
                    new CommentKeyboardDismissListener(CommentView.this));
        }

        realEditLayout.setVisibility(View.VISIBLE);
        KLMApplication.getMainActivity().onStateChanged(false);
        emojiPanelShown = true;

        emojiIconView.setBackground(getResources().getDrawable(R.drawable.icon_keyboard));

        showEmojiLayout();
    }

    /**
     * Marks the comment liked in its model and in the row. For example, ln 9 becomes 10 and is
     * shown through CommonUtils.formatCount("10"). The like animation's callback gets the comment
     * and its position.
     */
    private void updateLikeView(View view, CommentListResultBean.Data.Comment comment, int position) {
        ImageView likeButton = (ImageView) view.findViewById(R.id.detail_comment_item_video_like_btn);
        TextView likeNumText = (TextView) view.findViewById(R.id.detail_comment_item_video_like_num_text);
        comment.isLike = true;
        likeButton.setImageResource(R.drawable.attention_icon_praise_select);
        comment.ln++;
        likeNumText.setText(CommonUtils.formatCount("" + comment.ln));
        KLMApplication.getMainActivity().playLikeAnimation(likeButton, null,
                new CommentLikeAnimationCallback(this, comment, position));
    }

    /**
     * Opens the panel for one video. It restores a draft, resets keyboard, login-pending, reply
     * and paging state, empties the list and the adapter, requests page 1, shows the view and its
     * parent, and slides the panel in from below the screen over 300 ms.
     */
    public void showForVideo(final String videoId) {
        commentCountText.setText("");

        if (!TextUtils.isEmpty(getCurrentCommentId())) {
            if (KLMApplication.hashMap.get(getCurrentCommentId()) == null) {
                KLMApplication.hashMap.get(this.videoId);
            } else {
                realEditText.setText(KLMApplication.hashMap.get(getCurrentCommentId()).toString());
                realEditText.setSelection(KLMApplication.hashMap.get(getCurrentCommentId()).toString().length());
            }

        } else if (TextUtils.isEmpty(getCurrentCommentId())) {
            if (KLMApplication.hashMap.get(videoId) != null) {
                realEditText.setText(KLMApplication.hashMap.get(videoId).toString());
                realEditText.setSelection(KLMApplication.hashMap.get(videoId).toString().length());
            }
        }

        // A new session starts with the keyboard considered closed, so the first "open" event is
        // handled.
        keyboardActive = false;

        pendingCommentIds = new ArrayList<>();
        pendingReplyIds = new ArrayList<>();
        pendingLoginSend = false;

        this.videoId = videoId;

        mainCommentId = "";
        replyTargetComment = null;

        pageNo = 1;
        mData.clear();
        hotCommentList.clear();
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();

        setVisibility(View.VISIBLE);
        loadComments(videoId);

        if (getParent() != null) {
            ((View) getParent()).setVisibility(VISIBLE);
        }

        // Slide in from the bottom of the screen
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // A top margin equal to the screen height puts the panel just below the screen. The
        // animator reads this margin as its start value, so it must be set before
        // createPositionAnimator is called, and it then drives the margin to 0.
        layoutParams.topMargin = KLMApplication.screenHeight;
        setLayoutParams(layoutParams);
        ObjectAnimator animator = createPositionAnimator(0, 0);
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * Walks mData from the end to the last comment item. For example, [hot A, normal B, normal C,
     * null item] gives "C"; with no comment item it stays empty, which is the case for page 1.
     */
    private void getLastCommentId() {
        lastCommentId = "";
        for (int i = mData.size() - 1; i >= 0; i--) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                lastCommentId = (((DetailCommentItemInfo) item).getData()).commentId;
                break;
            }
        }
    }

    /**
     * Requests one page of 10 comments after lastCommentId. Load-more is turned off first, so
     * scrolling cannot fire a second request while this one is in flight. The shared application
     * loader gets this view's callback, replacing any callback it held.
     */
    final void loadComments(String videoId) {
        mRecyclerView.setLoadMoreEnable(false);
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new CommentViewLoadCallback(CommentView.this));
        getLastCommentId();
        CommentListRequest request = new CommentListRequest(videoId, lastCommentId, pageNo, 10);
        beanLoader.loadHttp(request);
    }

    /**
     * Sends an AccusationCommentRequest for commentId through a new loader. Without a network it
     * shows a toast and sends nothing.
     */
    final void loadCommentDetail(String commentId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
            return;
        }
        IBeanLoader beanLoader = BeanLoaderFactory.createLoader(getContext());
        beanLoader.setCallback(new CommentReportLoadCallback(CommentView.this));
        beanLoader.loadHttp(new AccusationCommentRequest("1", commentId, ""));
    }

    /**
     * Toggles the long-press menu: when a popup is already showing it is dismissed and no new one
     * opens. Otherwise a screen-sized popup is built with the reply entry hidden, and copy, delete
     * and report listeners are bound to the comment. Tapping the root view dismisses it.
     */
    private void showCommentPopup(View anchorView, final CommentListResultBean.Data.Comment comment, final boolean reply) {
        View popupView;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            LayoutInflater inflater = LayoutInflater.from(KLMApplication.getMainActivity());
            popupView = inflater.inflate(R.layout.detail_comment_popup_window, null);

            View replyText = popupView.findViewById(R.id.reply_text);
            View copyText = popupView.findViewById(R.id.copy_text);
            View deleteText = popupView.findViewById(R.id.delete_text);
            View reportText = popupView.findViewById(R.id.report_text);

            popupView.findViewById(R.id.comment_popup_window_root_view).setOnClickListener(new CommentDismissClickListener(this));

            replyText.setVisibility(GONE);

            // Only the author may delete a comment
            if (comment.userId.equals(AccountManager.getUserId())) {
                deleteText.setVisibility(VISIBLE);
            } else {
                deleteText.setVisibility(GONE);
            }

            copyText.setOnClickListener(new CopyCommentClickListener2(CommentView.this, comment));
            // The delete entry gets CommentReplyClickListener with the reply flag, and the report
            // entry gets CommentDeleteClickListener2.
            deleteText.setOnClickListener(new CommentReplyClickListener(CommentView.this, comment, reply));
            reportText.setOnClickListener(new CommentDeleteClickListener2(CommentView.this, comment));

            popupWindow = new PopupWindow(KLMApplication.screenWidth, KLMApplication.screenHeight);
            popupWindow.setContentView(popupView);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // With clipping disabled, the screen-sized popup may extend past the screen bounds.
            popupWindow.setClippingEnabled(false);
            popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Hides the emoji panel and clears the text box. Callers that keep drafts must save the text
     * first, as hide does. A runnable posted 200 ms later updates the list's empty state.
     */
    final void hideEmojiLayout() {
        frameLayout.setVisibility(View.GONE);
        realEditText.setText("");
        mRecyclerView.postDelayed(new CommentViewEmptyStateRunnable(CommentView.this), 200);
    }

    /**
     * Lowers the parent comment's reply count when the removed reply answered it: rn "3" becomes
     * "2", and an empty rn or "0" becomes "0". The broadcast is sent even with no reply target,
     * and then carries no reply id.
     */
    final void broadcastRemoveReply() {
        Intent intent = new Intent("broadcast_action_remove_reply_comment");
        if (replyTargetComment != null && parentComment != null && parentComment.commentId.equals(replyTargetComment.replayCommentId)) {
            String rn = parentComment.rn;
            if (!TextUtils.isEmpty(rn) && !"0".equals(parentComment.rn)) {
                parentComment.rn = String.valueOf(Integer.parseInt(rn) - 1);
            } else {
                parentComment.rn = "0";
            }
        }
        if(replyTargetComment != null) {
            intent.putExtra("broadcast_key_reply_comment_id", replyTargetComment.replayCommentId);
        }
        KLMApplication.getMainActivity().sendBroadcast(intent);
    }

    /**
     * Raises the parent's reply count when the reply target is the parent itself: an empty rn
     * becomes "1" and "4" becomes "5". Nothing is broadcast without a reply target.
     */
    final void broadcastSendReply() {
        if (replyTargetComment != null) {
            if (parentComment != null && parentComment.commentId.equals(replyTargetComment.commentId)) {
                String rn = parentComment.rn;
                if (TextUtils.isEmpty(rn)) {
                    parentComment.rn = "1";
                } else {
                    parentComment.rn = String.valueOf(Integer.parseInt(rn) + 1);
                }
            }
            Intent intent = new Intent("broadcast_action_send_reply_comment");
            intent.putExtra("broadcast_key_reply_comment_id", replyTargetComment.commentId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
        }
    }

    /**
     * Shows the total in the header. An empty total or "0" gives the zero label; any other value
     * goes through CommonUtils.formatCount. CommentRefreshBroadcastRunnable is posted 300 ms
     * later.
     */
    final void updateCommentCount() {
        TextView textView = commentCountText;
        String text;
        if (TextUtils.isEmpty(commentTotal) || "0".equals(commentTotal)) {
            text  = "0条评论";
        } else {
            text  = CommonUtils.formatCount(commentTotal) + "条评论";
        }
        textView.setText(text);
        mRecyclerView.postDelayed(new CommentRefreshBroadcastRunnable(this), 300);
    }

    void deleteComment(CommentListResultBean.Data.Comment comment, boolean reply) {
        deleteComment(comment.commentId, reply);
    }

    /**
     * Checks the network, then sends DeleteCommentNetBean. The id and reply flag go to the
     * callback, so the local list is only changed once the server answers.
     */
    private void deleteComment(String commentId, boolean reply) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
            return;
        }
        IBeanLoader beanLoader = BeanLoaderFactory.createLoader(getContext());
        beanLoader.setCallback(new CommentRemoveLoadCallback(CommentView.this, commentId, reply));
        beanLoader.loadHttp(new DeleteCommentNetBean(commentId));
    }

    /**
     * Removes a comment from mData and corrects the counters. The walk runs from the end, so
     * removing an item never shifts indexes still to be visited. Afterwards the first item gets
     * viewType 0 and the current total, a null item is appended when the total reaches zero, and
     * the header and adapter are refreshed.
     */
    public void removeComment(String commentId, boolean reply) {
        boolean countDecremented = false;
        for (int i = mData.size() - 1; i >= 0; i--) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment comment = ((DetailCommentItemInfo) item).getData();
                // A missing reply count is treated as "0", so the parseInt calls below get a
                // number.
                if (comment.rn == null) {
                    comment.rn = "0";
                }
                // For a reply, every main comment's reply list is searched. Each removed copy
                // lowers both the total and that comment's rn by one.
                if (reply) {
                    if (comment.replayComments != null && comment.replayComments.size() > 0) {
                        for (int j = comment.replayComments.size() - 1; j >= 0; j--) {
                            if (comment.replayComments.get(j).commentId.equals(commentId)) {
                                comment.replayComments.remove(j);
                                commentTotal = String.valueOf(Integer.parseInt(commentTotal) - 1);
                                comment.rn = String.valueOf(Integer.parseInt(comment.rn) - 1);
                            }
                        }
                    }
                } else {
                    if (comment.commentId.equals(commentId)) {
                        // A removed main comment takes its replies with it. Its copies in the hot
                        // and normal sections are counted once.
                        int total = Integer.parseInt(commentTotal) - Integer.parseInt(comment.rn) - 1;
                        if (total < 0) {
                            total = 0;
                        }
                        if (!countDecremented) {
                            commentTotal = String.valueOf(total);
                            countDecremented = true;
                        }
                        mData.remove(i);
                    }
                }
            }
        }

        // An empty or zero total shows the placeholder item.
        if (TextUtils.isEmpty(commentTotal) || commentTotal.equals("0")) {
            AdapterItem<String> nullItem = new DetailCommentNullItemInfo();
            nullItem.setData("");
            mData.add(nullItem);
        }

        // The item now at the top takes the section-head settings that bindCommentList gives to
        // the first item.
        if (mData.size() > 0) {
            AdapterItem firstItem = mData.get(0);
            firstItem.viewType = 0;
            if (firstItem instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment comment = ((DetailCommentItemInfo) firstItem).getData();
                comment.totalCn = commentTotal;
                comment.isShowTitle = false;
            }
        }

        commentCountText.setText(TextUtils.isEmpty(commentTotal) || "0".equals(commentTotal) ?
                "0条评论" : CommonUtils.formatCount(commentTotal) + "条评论");

        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the typed text without checks other than emptiness; sendComment does the network,
     * length and login checks first. Newlines become spaces and the text is trimmed. The request
     * carries the reply target id, or empty for a top-level comment, plus the video's current
     * playback position. The box is cleared and an empty draft is stored under the current key, so
     * the sent text is not restored later.
     */
    public void submitComment() {
        final String content = realEditText.getText().toString().replace("\n", " ").trim();

        if (TextUtils.isEmpty(content)) {
            // Empty input still closes the keyboard and the emoji panel.
            ToastUtils.showToast("评论不能为空");

            KeyboardUtils.hideSoftInput(realEditText);
            if (frameLayout.isShown()) {
                hideEmojiLayout();
            }
            return;
        } else {
            IBeanLoader beanLoader = KLMApplication.getBeanLoader();
            beanLoader.setCallback(new AddCommentCallback(CommentView.this, content));
            String commentId = replyTargetComment != null ? replyTargetComment.commentId : "";
            AddCommentRequest request = new AddCommentRequest(videoId, content, commentId, VideoView.getVideoView().getCurrentPosition());
            beanLoader.loadHttp(request);

            realEditText.setText("");

            if (!TextUtils.isEmpty(getCurrentCommentId())) {
                KLMApplication.hashMap.put(getCurrentCommentId(), "");
            } else if (TextUtils.isEmpty(getCurrentCommentId())) {
                KLMApplication.hashMap.put(videoId, "");
            }

            KeyboardUtils.hideSoftInput(realEditText);

            if (frameLayout.isShown()) {
                hideEmojiLayout();
            }
        }
    }

    /**
     * Checks in order: empty text, no network, more than 200 chars, then login. Length is counted
     * after newlines become spaces and the text is trimmed, so 205 chars fail with a toast naming
     * 205. Logged-out users get the input closed, pendingLoginSend set and CommentRefreshRunnable
     * posted after 500 ms.
     */
    private void sendComment() {
        String content = realEditText.getText().toString().replace("\n", " ").trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("你还没有输入评论哦");
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
        } else if (content.length() > 200) {
            ToastUtils.showToast("评论最多可输入200字，当前已输入" + content.length() + "字");
        } else {
            if (AccountManager.isLogin()) {
                submitComment();
            } else {
                // Remember the send until the user has logged in
                pendingLoginSend = true;
                KeyboardUtils.hideSoftInput(realEditText);
                if (frameLayout.isShown()) {
                    hideEmojiLayout();
                }
                postDelayed(new CommentRefreshRunnable(CommentView.this), 500);
            }
        }
    }

    /**
     * Adds a freshly sent comment to mData from the server result, without reloading the list.
     * Top-level comments are inserted after the hot comments; replies are prepended to their main
     * comment's reply list. Either way commentTotal rises by one, a broadcast carries the video
     * id, and updateCommentCount refreshes the header.
     */
    void insertSentComment(AddCommentResultBean result, String content) {
        if (!isReplyMode) {
            // An empty list means no page was bound yet. A list holding only the null item passes
            // this check and ends up empty after the removal below.
            if (mData.size() == 0) return;

            if (mData.get(mData.size() - 1) instanceof DetailCommentNullItemInfo) {
                mData.remove(mData.size() - 1);
            }

            // Insertion index is the first comment item's index plus the hot count. For example,
            // [hot A, hot B, normal C] gives 0 + 2 = 2, right before C. A list with no comment
            // items gives its own size, and with no hot comments that is the end of the list.
            int size = mData.size();
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i) instanceof DetailCommentItemInfo) {
                    size = i;
                    break;
                }
            }

            // New comments go right after the hot comments
            if (hotCommentList != null) {
                size += hotCommentList.size();
            }

            if (!TextUtils.isEmpty(commentTotal)) {
                commentTotal = String.valueOf(Integer.parseInt(commentTotal) + 1);
            } else {
                commentTotal = "1";
            }

            AdapterItem item = new DetailCommentItemInfo();
            item.viewType = size;

            CommentListResultBean.Data.Comment userComment = new CommentListResultBean.Data.Comment();
            userComment.isShowTitle = false;
            userComment.content = content;
            userComment.createTime = System.currentTimeMillis();

            String photo = AccountManager.getUserPhoto();

            // The user object comes from the server result and is then overwritten with the local
            // account's photo, nickname and verify state.
            userComment.setUser(result.data.user);
            userComment.getUser().photo = photo == null ? "" : photo;
            userComment.getUser().nickName = AccountManager.getUserNickName();
            userComment.getUser().verify = AccountManager.getUserVerify();
            userComment.videoId = videoId;
            userComment.ln = 0;

            userComment.commentId = result.data.commentId;
            userComment.userId = AccountManager.getUserId();
            userComment.replayComments = null;
            userComment.totalCn = commentTotal;
            item.setData(userComment);
            mData.add(size, item);

            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();

            // The list scrolls to the new item after the adapter has rebound.
            mRecyclerView.post(new CommentScrollPositionRunnable(CommentView.this, size));

            Intent intent = new Intent("broadcast_action_send_comment");
            intent.putExtra("broadcast_extras_key_video_id", videoId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
        } else {
            commentTotal = String.valueOf(Integer.parseInt(commentTotal) + 1);

            int position = 0;
            // Only the first comment item whose id matches mainCommentId gets the reply, so when
            // both a hot and a normal copy exist, the earlier one in mData, the hot copy, is
            // updated. The item at index 0 gets the new total.
            for (int i = 0; i < mData.size(); i++) {
                AdapterItem item = mData.get(i);
                if (item instanceof DetailCommentItemInfo) {
                    final CommentListResultBean.Data.Comment comment = ((DetailCommentItemInfo) item).getData();
                    if (i == 0) {
                        comment.totalCn = commentTotal;
                    }
                    if (comment.commentId.equals(mainCommentId)) {
                        if (comment.replayComments == null) {
                            comment.replayComments = new ArrayList<>();
                        }

                        CommentListResultBean.Data.Comment userComment = new CommentListResultBean.Data.Comment();
                        userComment.content = content;
                        userComment.createTime = System.currentTimeMillis();

                        String photo = AccountManager.getUserPhoto();

                        userComment.setUser(result.data.user);
                        userComment.getUser().photo = photo == null ? "" : photo;
                        userComment.getUser().nickName = AccountManager.getUserNickName();
                        userComment.getUser().verify = AccountManager.getUserVerify();
                        userComment.videoId = videoId;
                        userComment.ln = 0;
                        userComment.mainCommentId = mainCommentId;
                        if (replyTargetComment != null) {
                            userComment.replayCommentId = replyTargetComment.commentId;
                        }
                        userComment.commentId = result.data.commentId;

                        userComment.userId = AccountManager.getUserId();
                        userComment.getUser().id = AccountManager.getUserId();

                        // Replying to a reply names the user being answered
                        if (replyTargetComment != null && !replyTargetComment.commentId.equals(mainCommentId)) {
                            userComment.replayUser = replyTargetComment.getUser();
                        }

                        comment.replayComments.add(0, userComment);
                        position = i;
                        // An empty rn becomes "1"; otherwise it goes up by one, for example "2"
                        // becomes "3".
                        if (TextUtils.isEmpty(comment.rn)) {
                            comment.rn = "1";
                        } else {
                            comment.rn = String.valueOf(Integer.parseInt(comment.rn) + 1);
                        }
                        break;
                    }
                }
            }
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();

            mRecyclerView.post(new CommentScrollOffsetRunnable(CommentView.this, position));

            Intent intent = new Intent("broadcast_action_send_comment");
            intent.putExtra("broadcast_extras_key_video_id", videoId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
        }

        updateCommentCount();
    }

    /**
     * Binds one page of results. Page 1 with neither comments nor hot comments shows the
     * placeholder, sets the zero label, turns load-more off, opens the input by clicking the
     * collapsed bar, and returns without touching commentTotal. Otherwise it takes the server
     * total and appends hot comments (page 1 only), the title comment (page 1 only) and the normal
     * comments, skipping ids already shown in the same section.
     */
    void bindCommentList(CommentListResultBean result) {
        // The loader answered, so load-more is enabled again and its loading flag is reset before
        // the checks below.
        mRecyclerView.setLoadMoreEnable(true);
        mRecyclerView.setLoaded();

        if (pageNo == 1) {
            if ((result.data.comments == null || result.data.comments.size() == 0) &&
                    (result.data.hotComments == null || result.data.hotComments.size() == 0)) {

                AdapterItem nullItem = new DetailCommentNullItemInfo();
                nullItem.setData("");
                mData.add(nullItem);
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();

                mRecyclerView.setLoadMoreEnable(false);
                mRecyclerView.postDelayed(new CommentViewRefreshBroadcastRunnable(CommentView.this), 300);

                commentCountText.setText("0条评论");

                if (pageNo == 1) {
                    editLayout.performClick();
                }
                return;
            }
        }

        commentTotal = String.valueOf(result.data.totalCn);
        if (result.data.hotComments != null && result.data.hotComments.size() > 0 && pageNo == 1) {
            hotCommentList.clear();
            for (int i = 0; i < result.data.hotComments.size(); i++) {
                CommentListResultBean.Data.Comment itemComment = result.data.hotComments.get(i);
                // The locally saved like state overrides the server's flag.
                itemComment.isLike = CommonUtils.isCommentLiked(itemComment.commentId);

                itemComment.isHot = true;
                itemComment.isLittleVideo = true;

                itemComment.videoId = videoId;

                // Hot comments already in mData are skipped. The first hot comment of the page is
                // the section head: it gets viewType mData.size() and a divider line; the others
                // get -1 and no divider.
                if (!hasHotComment(itemComment)) {
                    AdapterItem item = new DetailCommentItemInfo();
                    item.setData(itemComment);
                    if (i == 0) {
                        item.viewType = mData.size();
                        ((CommentListResultBean.Data.Comment) item.getData()).isShowDividerLine = true;
                    } else {
                        item.viewType = -1;
                        ((CommentListResultBean.Data.Comment) item.getData()).isShowDividerLine = false;
                    }

                    mData.add(item);
                    hotCommentList.add(itemComment);
                }
            }
        }

        if (pageNo == 1 && titleComment != null) {
            AdapterItem item = new DetailCommentItemInfo();
            titleComment.isShowTitle = false;
            item.viewType = mData.size();
            item.setData(titleComment);
            mData.add(item);
        }

        if (result.data.comments == null) {
            result.data.comments = new ArrayList<>();
        }
        for (int i = 0; i < result.data.comments.size(); i++) {
            CommentListResultBean.Data.Comment itemComment = result.data.comments.get(i);

            // eventIndex and eventPageNo record the row's place within its page (1-based) and its
            // page number, for the click tracking done in onRecyclerViewClick.
            itemComment.eventIndex = i + 1;
            itemComment.eventPageNo = pageNo;

            // Comments already in the normal section, matched by id, are not added again. A
            // comment shown as hot can still appear here as a normal item.
            if (!hasNormalComment(itemComment)) {
                itemComment.videoId = videoId;
                itemComment.isHot = false;
                itemComment.isLittleVideo = true;

                // On screens without audio, comments are turned into text-only entries: type 0 and
                // no audio URL.
                if (isRestrictedFragment()) {
                    itemComment.type = 0;
                    itemComment.ossUrl = null;
                }

                itemComment.isLike = CommonUtils.isCommentLiked(itemComment.commentId);
                AdapterItem item = new DetailCommentItemInfo();
                item.setData(itemComment);
                // The first normal comment on page 1 heads the list when there is no title
                // comment. It carries the total, draws a divider only when there are no hot
                // comments, and a CommentViewCountBroadcastRunnable is posted 300 ms later with
                // it.
                if (i == 0 && pageNo == 1 && titleComment == null) {
                    item.viewType = mData.size();
                    itemComment.isShowTitle = false;
                    CommentListResultBean.Data.Comment data = (CommentListResultBean.Data.Comment) item.getData();
                    data.totalCn = result.data.totalCn;
                    mRecyclerView.postDelayed(new CommentViewCountBroadcastRunnable(CommentView.this, data), 300);
                    data.isShowDividerLine = hotCommentList.size() == 0;
                } else {
                    item.viewType = -1;

                    ((CommentListResultBean.Data.Comment) item.getData()).isShowDividerLine = false;
                }

                mData.add(item);
            }
        }

        updateCommentCount();

        // countNormalComments counts every comment item, hot and title included. For example,
        // pager.totalCount 25 with 2 hot and 20 normal items gives 22 < 25, so load-more stays on
        // as long as this page was not empty. The size test amounts to this page being non-empty.
        int total = countNormalComments(mData);
        if (result.data.pager != null && total < result.data.pager.totalCount &&
                (result.data.comments.size() >= 10 || result.data.comments.size() > 0)) {
            mRecyclerView.setLoadMoreEnable(true);
        } else {
            mRecyclerView.setLoadMoreEnable(false);
        }

        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan of the hot section by comment id.
     */
    private boolean hasHotComment(CommentListResultBean.Data.Comment comment) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment c = (CommentListResultBean.Data.Comment) item.getData();
                if (c.isHot) {
                    if (c.commentId.equals(comment.commentId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Linear scan of the normal section by comment id.
     */
    private boolean hasNormalComment(CommentListResultBean.Data.Comment comment) {
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment c = (CommentListResultBean.Data.Comment) item.getData();
                if (!c.isHot) {
                    if (c.commentId.equals(comment.commentId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Copies the like state to the same comment shown in the other (hot or normal) list
    void syncCommentState(CommentListResultBean.Data.Comment comment, int position) {
        boolean changed = false;
        for (int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment c = (CommentListResultBean.Data.Comment) item.getData();
                // Matches the copy with the same id in the other section. The row at position is
                // skipped, with position compared directly with the mData index. Only isLike and
                // ln are copied, and the adapter rebinds only when a copy changed.
                if (c.commentId.equals(comment.commentId) && c.isHot != comment.isHot) {
                    if(position != i) {
                        c.isLike = comment.isLike;
                        c.ln = comment.ln;
                        changed = true;
                    }
                }
            }
        }
        if(changed) {
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds the adapter to the current mData.
     */
    final void refreshAdapter() {
        for(int i = 0; i < mData.size(); i++) {
            AdapterItem item = mData.get(i);
        }

        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds an uploaded audio comment as a top-level item. It needs a result item and a non-empty
     * mData, and setVideoInfo must have been called, since videoInfo.videoId is read. It lands at
     * the first comment item's index, before any hot comments, because no hot offset is added
     * here. The comment task is recorded, and a toast is shown once that task is completed.
     */
    public void insertAudioComment(AudioUploadResultBean result) {
        if(result != null && result.data != null && result.data.item != null && mData.size() > 0) {
            if(mData.get(mData.size() - 1) instanceof DetailCommentNullItemInfo) {
                mData.remove(mData.size() - 1);
            }

            int size = mData.size();
            for(int i = 0; i < mData.size(); i++) {
                if(mData.get(i) instanceof DetailCommentItemInfo) {
                    size = i;
                    break;
                }
            }

            if (TextUtils.isEmpty(commentTotal)) {
                commentTotal = "1";
            } else {
                commentTotal = String.valueOf(Integer.parseInt(commentTotal) + 1);
            }

            updateCommentCount();

            AdapterItem item = new DetailCommentItemInfo();
            item.viewType = size;

            CommentListResultBean.Data.Comment userComment = new CommentListResultBean.Data.Comment();
            userComment.isShowTitle = false;
            userComment.type = 1;
            userComment.audioLength = result.data.item.audioLength;
            userComment.ossUrl = result.data.item.ossUrl;
            userComment.content = result.data.item.content;
            userComment.createTime = System.currentTimeMillis();

            String photo = AccountManager.getUserPhoto();

            userComment.getUser().photo = photo == null ? "" : photo;
            userComment.getUser().nickName = AccountManager.getUserNickName();
            userComment.getUser().verify = AccountManager.getUserVerify();
            userComment.videoId = videoInfo.videoId;
            userComment.ln = 0;

            // The server's numeric item id becomes the string comment id used everywhere else in
            // mData.
            userComment.commentId = String.valueOf(result.data.item.id);
            userComment.userId = AccountManager.getUserId();
            userComment.replayComments = null;
            userComment.totalCn = commentTotal;
            item.setData(userComment);
            mData.add(size, item);

            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();

            TaskUtils.recordCommentTask();
            if(TaskUtils.isCommentTaskCompleted()) {
                ToastUtils.showToast("评论成功，去“我的”领取奖励吧!");
            }
        }
    }

    /**
     * Prepends an uploaded audio reply to the first comment item whose id matches comment. It
     * links the answered comment and its user, and raises the total and that comment's rn; an
     * empty rn or "0" becomes "1". The adapter rebinds even when no item matched. videoInfo must
     * be set.
     */
    public void insertAudioReply(AudioUploadResultBean result, CommentListResultBean.Data.Comment comment, CommentListResultBean.Data.Comment replayComment) {
        for(int i=0; i<mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if(item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment data = (CommentListResultBean.Data.Comment)item.getData();

                Logger.debug("CommentView", "data.commentId = "+data.commentId+"; comment.commentId = "+comment.commentId);
                if(data.commentId.equals(comment.commentId)) {
                    if(data.replayComments == null) {
                        data.replayComments = new ArrayList<>();
                    }

                    CommentListResultBean.Data.Comment userComment = new CommentListResultBean.Data.Comment();
                    userComment.isShowTitle = true;
                    userComment.type = 1;
                    userComment.audioLength = result.data.item.audioLength;
                    userComment.ossUrl = result.data.item.ossUrl;
                    userComment.content = result.data.item.content;
                    userComment.createTime = System.currentTimeMillis();

                    String photo = AccountManager.getUserPhoto();

                    userComment.getUser().photo = photo == null ? "" : photo;
                    userComment.getUser().nickName = AccountManager.getUserNickName();
                    userComment.getUser().verify = AccountManager.getUserVerify();
                    userComment.videoId = videoInfo.videoId;
                    userComment.ln = 0;

                    userComment.commentId = String.valueOf(result.data.item.id);

                    userComment.userId = AccountManager.getUserId();
                    if (TextUtils.isEmpty(commentTotal)) {
                        commentTotal = "1";
                    } else {
                        commentTotal = String.valueOf(Integer.parseInt(commentTotal) + 1);
                    }

                    updateCommentCount();
                    userComment.totalCn = commentTotal;
                    userComment.replayComment = replayComment;
                    userComment.replayUser = replayComment.getUser();

                    data.replayComments.add(0, userComment);
                    if (TextUtils.isEmpty(data.rn) || data.rn.equals("0")) {
                        data.rn = "1";
                    } else {
                        data.rn = String.valueOf(Integer.parseInt(data.rn) + 1);
                    }

                    break;
                }
            }
        }

        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same as insertAudioReply, except that no answered comment or user is attached to the new
     * reply.
     */
    public void insertAudioSubReply(AudioUploadResultBean result,CommentListResultBean.Data.Comment comment) {
        for(int i=0; i<mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if(item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment data = (CommentListResultBean.Data.Comment)item.getData();
                Logger.debug("CommentView", "data.commentId = "+data.commentId+"; comment.commentId = "+comment.commentId);
                if(data.commentId.equals(comment.commentId)) {
                    if(data.replayComments == null) {
                        data.replayComments = new ArrayList<>();
                    }

                    CommentListResultBean.Data.Comment userComment = new CommentListResultBean.Data.Comment();
                    userComment.isShowTitle = true;
                    userComment.type = 1;
                    userComment.audioLength = result.data.item.audioLength;
                    userComment.ossUrl = result.data.item.ossUrl;
                    userComment.content = result.data.item.content;
                    userComment.createTime = System.currentTimeMillis();

                    String photo = AccountManager.getUserPhoto();

                    userComment.getUser().photo = photo == null ? "" : photo;
                    userComment.getUser().nickName = AccountManager.getUserNickName();
                    userComment.getUser().verify = AccountManager.getUserVerify();
                    userComment.videoId = videoInfo.videoId;
                    userComment.ln = 0;

                    userComment.commentId = String.valueOf(result.data.item.id);

                    userComment.userId = AccountManager.getUserId();
                    if (TextUtils.isEmpty(commentTotal)) {
                        commentTotal = "1";
                    } else {
                        commentTotal = String.valueOf(Integer.parseInt(commentTotal) + 1);
                    }

                    updateCommentCount();
                    userComment.totalCn = commentTotal;

                    data.replayComments.add(0, userComment);
                    if (TextUtils.isEmpty(data.rn) || data.rn.equals("0")) {
                        data.rn = "1";
                    } else {
                        data.rn = String.valueOf(Integer.parseInt(data.rn) + 1);
                    }

                    break;
                }
            }
        }

        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Makes the emoji container visible; the emoji fragment itself was placed in it by
     * setupEmojiFragment.
     */
    final void showEmojiLayout() {
        FragmentManager supportFragmentManager =
                FragmentStackManager.getInstance().peekTopFragment().getChildFragmentManager();
        supportFragmentManager.beginTransaction();
        frameLayout.setVisibility(VISIBLE);
    }

    /**
     * Closes the panel and saves the draft first, because hideEmojiLayout clears the text. In
     * reply mode the text is stored even when empty, replacing an earlier draft; a top-level draft
     * is stored only when non-empty. The parent view is hidden too, and a vertical video fragment
     * gets its status bar and right-side layout restored.
     */
    public void hide() {
        if (realEditText != null && !TextUtils.isEmpty(getCurrentCommentId())) {
            KLMApplication.hashMap.put(getCurrentCommentId(), realEditText.getText().toString());
        } else if (realEditText != null && !TextUtils.isEmpty(realEditText.getText().toString()) && TextUtils.isEmpty(getCurrentCommentId())) {
            KLMApplication.hashMap.put(videoId, realEditText.getText().toString());
        }
        setVisibility(GONE);

        if (getParent() != null) {
            ((View) getParent()).setVisibility(GONE);
        }

        hideEmojiLayout();

        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof VerticalVideoFragment) {
            ((VerticalVideoFragment) fragment).updateStatusBar();
        }

        if (fragment instanceof VerticalVideoFragment) {
            ((VerticalVideoFragment) fragment).showRightLayout();
        }
    }

    /**
     * Builds an animator for the properties "xcoor" and "ycoor", which ObjectAnimator resolves to
     * setXcoor and setYcoor by reflection. It starts from the current left and top margins, and
     * the default duration is 200 ms; showForVideo sets 300 ms.
     */
    public ObjectAnimator createPositionAnimator(int xcoor, int ycoor) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("xcoor", layoutParams.leftMargin, xcoor);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("ycoor", layoutParams.topMargin, ycoor);

        ObjectAnimator positionAnimator = ObjectAnimator.ofPropertyValuesHolder(this, xHolder, yHolder);
        positionAnimator.setDuration(200);

        return positionAnimator;
    }

    @Keep
    public void setWidth(float width) {
        mLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (mLayoutParams == null) return;
        mLayoutParams.width = (int) width;

        super.setLayoutParams(mLayoutParams);
    }

    @Keep
    public void setHeight(float height) {
        mLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (mLayoutParams == null) return;
        mLayoutParams.height = (int) height;

        super.setLayoutParams(mLayoutParams);
    }

    @Keep
    public void setXcoor(float xcoor) {
        mLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (mLayoutParams == null) return;
        mLayoutParams.leftMargin = (int) xcoor;
        super.setLayoutParams(mLayoutParams);
    }

    @Keep
    public void setYcoor(float ycoor) {
        mLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (mLayoutParams == null) return;
        mLayoutParams.topMargin = (int) ycoor;
        super.setLayoutParams(mLayoutParams);
    }

    public EmojiconEditText getmRealEditView() {
        return realEditText;
    }

    /**
     * Detaches the emoji container from realEditLayout and returns it, so a caller can place it
     * elsewhere. The field still refers to it.
     */
    public FrameLayout getEmojiLayout() {
        if (frameLayout != null) {
            realEditLayout.removeView(frameLayout);
            return frameLayout;
        } else {
            return null;
        }
    }

    /**
     * Adopts a container from elsewhere: it is removed from its current parent and appended to
     * realEditLayout.
     */
    public void setEmojiLayout(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
        ViewParent parent = this.frameLayout.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this.frameLayout);
        }

        if (this.frameLayout.getParent() == null) {
            realEditLayout.addView(this.frameLayout);
        }
    }

    /**
     * Affects only a placeholder row currently bound at adapter position 0. When the list has
     * comments, or that row is not bound, nothing changes.
     */
    public void setNullTextVisibility(boolean visible) {
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(0);
        if(holder instanceof DetailCommentNullViewHolder) {
            ((DetailCommentNullViewHolder)holder).setNullTextVisibility(visible);
        }
    }

    public String getCommentCount() {
        return commentTotal;
    }

    /**
     * Counts all comment items (hot, title and normal) and leaves out placeholder items.
     * bindCommentList compares this count with the server's total to decide on load-more.
     */
    public int countNormalComments(List<AdapterItem> data) {
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            AdapterItem item = data.get(i);
            if (item instanceof DetailCommentItemInfo) {
                count++;
            }
        }
        return count;
    }

    public void setCanScroll(boolean canScroll) {
        mRecyclerView.setCanScroll(canScroll);
    }

    /**
     * The title comment is used on the next page-1 bind. The parent's rn is adjusted by the reply
     * broadcasts.
     */
    public void setComment(CommentListResultBean.Data.Comment comment, CommentListResultBean.Data.Comment parentComment) {
        this.titleComment = comment;
        this.parentComment = parentComment;
    }

    public void setCommentCallBack(CommentCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setVideoInfo(Video video) {
        videoInfo = video;
    }

    public void setFragment(KLMBaseFragment fragment) {
        this.mFragment = fragment;
    }

    // Key of the saved draft text: the reply target's id in reply mode, else empty
    private String getCurrentCommentId() {
        currentCommentId = isReplyMode && replyTargetComment != null ? replyTargetComment.commentId : "";
        return currentCommentId;
    }

    /**
     * Collapses the input to the bar, hides the mask and the emoji panel, and clears the text
     * without saving a draft.
     */
    public void resetEditState() {
        editLayout.setVisibility(View.VISIBLE);
        realEditLayout.setVisibility(View.GONE);
        KLMApplication.getMainActivity().onStateChanged(true);
        maskView.setVisibility(View.GONE);

        hideEmojiLayout();
    }

    /**
     * Removes a reply announced by broadcast. The intent carries the main comment id and the reply
     * id. The first matching reply is removed from every item with that main id, so hot and normal
     * copies both change, and each such item is notified. Neither rn nor commentTotal is changed
     * here.
     */
    public void removeReplyFromBroadcast(Intent intent, boolean isAutoDetailFragment) {
        String mainCommentId = intent.getStringExtra("broadcast_key_main_comment_id");
        for(int i=0; i<mData.size(); i++) {
            AdapterItem item = mData.get(i);
            if(item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment data = (CommentListResultBean.Data.Comment)item.getData();
                if(data.commentId.equals(mainCommentId)) {
                    List<CommentListResultBean.Data.Comment> replays = data.replayComments;
                    if(replays != null) {
                        String replayCommentId = intent.getStringExtra("broadcast_key_comment_id");
                        for(int j=0; j<replays.size(); j++) {
                            CommentListResultBean.Data.Comment comment = replays.get(j);
                            if(comment.commentId.equals(replayCommentId)) {
                                replays.remove(j);
                                break;
                            }
                        }
                    }
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

}
