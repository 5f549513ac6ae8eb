/*
 * Shows a slide-up comment panel for one video: it loads comments page by page into a recycler
 * list, posts new comments and replies, and handles like, copy, delete and report on existing
 * ones. open() resets the per-video state, fetches page 1 through loadComments and animates the
 * panel up; onCommentsLoaded fills the shared items list that CommentAdapter renders, and the add,
 * delete and like paths edit that same list in place before refreshing the adapter. The input row
 * switches between a fake edit bar, the soft keyboard and an emoji panel, driven by onClick and by
 * keyboard callbacks from KeyboardLayout. The flags emojiSelected and keyboardActive, the reply
 * fields and keyboardHeight tie those paths together. Changes to counts and comments are also sent
 * out as broadcasts carrying the video id.
 */
package com.dorvatro.klmvideo.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.request.AddCommentRequest;
import com.dorvatro.klmvideo.request.CommentListRequest;
import com.dorvatro.klmvideo.request.DeleteCommentNetBean;
import com.dorvatro.klmvideo.request.AddCommentLikeRequest;
import com.dorvatro.klmvideo.request.AccusationCommentRequest;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.item.DetailCommentItemInfo;
import com.dorvatro.klmvideo.item.DetailCommentNullItemInfo;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingItemType;
import com.dorvatro.klmvideo.viewholder.DetailCommentNullViewHolder;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.adapter.CommentAdapter;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconsFragment;
import com.dorvatro.klmvideo.video.KeyboardLayout;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Root panel view; it is its own click listener, recycler click and long-click listener, and
 * keyboard listener, so every input event funnels into the methods below and changes the fields
 * declared further down.
 */
public class AutoDetailCommentView extends FrameLayout implements View.OnClickListener, OnRecyclerViewClickListener, OnRecyclerViewItemLongClickListener, KeyboardLayout.KeyboardLayoutListener {

    /**
     * Handles taps on the back button, the fake edit bar, the real edit text, the send button and
     * the two emoji buttons, all of which register this view as their listener in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_back_btn:
                if (callBack != null) {
                    callBack.onCommentViewHide();
                }
                break;
            // Tapping the fake edit bar starts a fresh top-level comment, so any reply target left
            // over from an earlier reply tap is cleared before the keyboard opens.
            case R.id.detail_fragment_edit_layout:
                replyToCommentId = "";
                replyTarget = null;
                isReplyMode = false;
                KlmEventManager.trackButtonClick(videoInfo.videoId, videoInfo.title, 0, 0, null, KlmEventManager.ButtonType.COMMENT_INPUT);
                showCommentInput(v, null);
                break;
            // If the emoji panel is up when the real edit text is tapped, the soft keyboard is
            // about to replace it. The window is set to ADJUST_NOTHING first so it does not resize
            // while both are on screen, and after 200 ms it goes back to ADJUST_RESIZE and the
            // emoji panel is hidden.
            case R.id.detail_fragment_real_edit_text: //点击输入框
                if (emojiContainer.isShown()) {
                    emojiSelected = false;
                    emojiButtonIcon.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
                    KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            hideEmojiFragment();
                        }
                    }, 200);

                } else {
                    // With no emoji panel open, the window just needs ADJUST_RESIZE so the
                    // keyboard pushes the layout up.
                    KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                break;
            case R.id.detail_fragment_send_btn:
                sendComment();
                break;
            // The bottom emoji button also starts a top-level comment, but opens the emoji panel
            // straight away instead of the keyboard.
            case R.id.iv_detail_message_emojicon_bottom:
                replyToCommentId = "";
                replyTarget = null;
                isReplyMode = false;
                KlmEventManager.trackButtonClick(null, null, 0, 0, null, KlmEventManager.ButtonType.EMOJI_BTN);
                showEmojiPanel(v, null);
                break;
            case R.id.rl_detail_message_emojicon:
                emojiClicked = true;
                // Toggle between the soft keyboard and the emoji panel
                if (keyboardLayout.isKeyboardShowing()) {
                    Logger.e("isKeyboardActive");
                    // Four cases follow, chosen by whether the keyboard is showing and whether
                    // emojiSelected is set. Keyboard up and emoji not selected: swap the keyboard
                    // for the emoji panel. Keyboard up and selected: drop the keyboard. Keyboard
                    // down and not selected: open the emoji panel. Keyboard down and selected:
                    // bring the keyboard back and close the panel. The icon flips between the
                    // keyboard and emoji drawables to match.
                    if (!emojiSelected) {
                        Logger.e("isKeyboardActive isSelect");
                        KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        emojiButtonIcon.setBackground(getResources().getDrawable(R.drawable.icon_keyboard));
                        KlmEventManager.trackButtonClick(null, null, 0, 0, null, KlmEventManager.ButtonType.EMOJI_BTN);
                        showEmojiFragment();
                        // The panel is shown first and the keyboard is hidden in a posted
                        // runnable, so the panel already fills the space when the keyboard leaves.
                        // In a VerticalVideoFragment the input row's bottom margin goes to 0
                        // because the panel now sits under it.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.hideSoftInput(realEditText);
                                Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
                                if (fragment instanceof VerticalVideoFragment) {
                                    ViewGroup.MarginLayoutParams editLayoutParams = (ViewGroup.MarginLayoutParams) realEditLayout.getLayoutParams();
                                    editLayoutParams.bottomMargin = 0;
                                    realEditLayout.setLayoutParams(editLayoutParams);
                                }
                                emojiSelected = true;
                            }
                        });

                    } else {
                        // Going back to plain input: ADJUST_RESIZE is restored and, for vertical
                        // video, the row is raised by the last measured keyboardHeight before the
                        // keyboard is hidden.
                        Logger.e("isKeyboardActive unSelect");
                        KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        emojiButtonIcon.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
                        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
                        if (fragment instanceof VerticalVideoFragment) {
                            ViewGroup.MarginLayoutParams editLayoutParams = (ViewGroup.MarginLayoutParams) realEditLayout.getLayoutParams();
                            editLayoutParams.bottomMargin = keyboardHeight;
                            realEditLayout.setLayoutParams(editLayoutParams);
                        }
                        KeyboardUtils.hideSoftInput(realEditText);
                        emojiSelected = false;
                    }
                } else {
                    // Keyboard already down: the emoji panel opens directly and the row drops to a
                    // bottom margin of 0 in vertical video.
                    if (!emojiSelected) {
                        Logger.e("unKeyboardActive isSelect");
                        KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        emojiButtonIcon.setBackground(getResources().getDrawable(R.drawable.icon_keyboard));
                        KlmEventManager.trackButtonClick(null, null, 0, 0, null, KlmEventManager.ButtonType.EMOJI_BTN);
                        showEmojiFragment();
                        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
                        if (fragment instanceof VerticalVideoFragment) {
                            ViewGroup.MarginLayoutParams editLayoutParams = (ViewGroup.MarginLayoutParams) realEditLayout.getLayoutParams();
                            editLayoutParams.bottomMargin = 0;
                            realEditLayout.setLayoutParams(editLayoutParams);
                        }
                        emojiSelected = true;
                    } else {
                        // The keyboard is shown while the window stays at ADJUST_NOTHING; after
                        // 200 ms resizing is turned back on and the panel is removed. This way the
                        // layout does not jump twice during the swap.
                        Logger.e("unKeyboardActive unSelect");
                        KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        emojiButtonIcon.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
                        KeyboardUtils.showSoftInput(realEditText);
                        // The delayed step also moves the vertical-video input row up by
                        // keyboardHeight, matching where the keyboard now sits, and clears
                        // emojiSelected only once the swap is finished.
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                hideEmojiFragment();
                                Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
                                if (fragment instanceof VerticalVideoFragment) {
                                    ViewGroup.MarginLayoutParams editLayoutParams = (ViewGroup.MarginLayoutParams) realEditLayout.getLayoutParams();
                                    editLayoutParams.bottomMargin = keyboardHeight;
                                    realEditLayout.setLayoutParams(editLayoutParams);
                                }
                                emojiSelected = false;
                            }
                        }, 200);
                    }
                }
                break;
        }
    }

    /**
     * Long-pressing comment text or a reply row opens the copy/delete/report popup; the adapter
     * stores the Comment in the pressed view's tag, and the isReply flag picks the anchor view and
     * the delete path used later.
     */
    @Override
    public void onItemLongClick(View v, int position) {
        if (v.getId() == R.id.detail_fragment_item_comment_content_text) {
            CommentListResultBean.Data.Comment comment = ((CommentListResultBean.Data.Comment) v.getTag());
            showPopupMenu(v, comment, false);
        } else if (v.getId() == R.id.reply_comment_layout) {
            CommentListResultBean.Data.Comment comment = (CommentListResultBean.Data.Comment) v.getTag();
            showPopupMenu(v, comment, true);
        }
    }

    /**
     * Called by KeyboardLayout when the soft keyboard opens or closes. It does nothing while the
     * panel is hidden, while the video is full screen, or when the top fragment is neither an
     * AutoPlayDetailFragment nor a VerticalVideoFragment.
     */
    @Override
    public void onKeyboardStateChanged(boolean active, int keyboardHeight) {
        VideoView videoView =
                VideoPlayerManager.getInstance().getVideoView(KLMApplication.getMainActivity());
        boolean fullScreen = videoView.isFullScreen();
        if (!isShown() || fullScreen) {
            return;
        }

        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (!(fragment instanceof AutoPlayDetailFragment) && !(fragment instanceof VerticalVideoFragment)) {
            return;
        }

        // Keyboard closed: unless the emoji panel has taken its place, the real input row is
        // folded back into the fake edit bar and the mask is removed.
        if (!active) {
            keyboardActive = false;
            Logger.d("byron", "onKeyboardStateChanged(): !active");
            if (!emojiContainer.isShown()) {
                // keepDraft is set by sendComment when the user has to log in first, so the typed
                // text survives the keyboard closing; otherwise the draft is cleared.
                if (!keepDraft) {
                    realEditText.setText("");
                }
                if (fragment instanceof VerticalVideoFragment) {
                    ((VerticalVideoFragment) fragment).showRightLayout();
                }
                editLayout.setVisibility(VISIBLE);
                realEditLayout.setVisibility(GONE);
                maskView.setVisibility(GONE);
                // The empty-list hint is brought back 200 ms later, after the layout has settled
                // from the keyboard leaving.
                commentList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setNullTextVisibility(true);
                    }
                }, 200);
            }
        } else {
            Logger.d("byron", "onKeyboardStateChanged(): active; keyboard height = " + keyboardHeight);
            // Repeated "active" callbacks while the keyboard is already up are ignored, so the
            // listeners and margins are set only once per opening; the flag is cleared on the
            // inactive branch and in open().
            if (keyboardActive) {
                return;
            }
            setNullTextVisibility(false);
            editLayout.setVisibility(GONE);
            // In a VerticalVideoFragment the input row is lifted by the reported keyboard height
            // through its bottom margin instead of relying on window resizing.
            if (fragment instanceof VerticalVideoFragment) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) realEditLayout.getLayoutParams();
                params.bottomMargin = keyboardHeight;
                realEditLayout.setLayoutParams(params);
            }
            realEditLayout.setVisibility(VISIBLE);
            realEditText.requestFocus();
            maskView.setVisibility(VISIBLE);
            // Tapping the dim mask above the input closes the keyboard, hides the mask and closes
            // the emoji panel if it is open.
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                    v.setVisibility(GONE);
                    if (emojiContainer.isShown()) {
                        hideEmojiFragment();
                    }
                }
            });

            Logger.e("keyboardHeight" + keyboardHeight);

            // The emoji container is sized to the last keyboard height, so switching between
            // keyboard and panel keeps the input row at the same height. Until the first
            // measurement keyboardHeight holds its default of 400 px.
            if (this.keyboardHeight != keyboardHeight) {
                this.keyboardHeight = keyboardHeight;
                ViewGroup.LayoutParams layoutParams = emojiContainer.getLayoutParams();
                layoutParams.height = this.keyboardHeight;
                emojiContainer.setLayoutParams(layoutParams);
            }

            keyboardActive = true;
        }
    }

    /**
     * Handles clicks forwarded by CommentAdapter; parent is the clicked view, whose tag carries
     * the Comment, and position is its adapter position.
     */
    @Override
    public void onRecyclerViewClick(View parent, View child, int position) {
        switch (parent.getId()) {
            case R.id.detail_fragment_comment_back_btn:
                if (callBack != null) {
                    callBack.onCommentViewHide();
                }
                break;
            // Like button: the tracking event uses the comment's list index and page number stored
            // by onCommentsLoaded, then likeComment updates the row in place.
            case R.id.detail_comment_item_video_like_layout:
                CommentListResultBean.Data.Comment comment = (CommentListResultBean.Data.Comment) parent.getTag();
                KlmEventManager.trackButtonClick(comment.commentId, null, comment.eventIndex, comment.eventPageNo, KlmEventManager.buildTypeParams(true), KlmEventManager.ButtonType.LIKE_BTN);
                likeComment(child, comment, position);

                break;
            // Tapping a top-level comment's text replies to that comment: both the thread id and
            // the reply target are that comment.
            case R.id.detail_fragment_item_comment_content_text:
                comment = (CommentListResultBean.Data.Comment) parent.getTag();
                isReplyMode = true;
                replyToCommentId = comment.commentId;
                replyTarget = comment;
                scrollToPosition(position);
                KlmEventManager.trackButtonClick(comment.commentId, null, comment.eventIndex, comment.eventPageNo, null, KlmEventManager.ButtonType.COMMENT_AREA);
                showCommentInput(parent, comment);
                break;
            // Tapping a reply replies inside the same thread: replyToCommentId is the thread's
            // main comment id, while replyTarget is the reply itself. onCommentAdded uses that
            // difference to fill in the replied-to user.
            case R.id.reply_comment_layout:
                comment = (CommentListResultBean.Data.Comment) parent.getTag();
                isReplyMode = true;
                replyToCommentId = comment.mainCommentId;
                replyTarget = comment;
                scrollToPosition(position);
                KlmEventManager.trackButtonClick(comment.commentId, null, comment.eventIndex, comment.eventPageNo, null, KlmEventManager.ButtonType.COMMENT_AREA);
                showCommentInput(parent, comment);
                break;
        }
    }

    /**
     * Lets the host react when the user asks to close the panel with either back button.
     */
    public interface CommentCallBack {
        void onCommentViewHide();
    }

    /**
     * All constructors chain down to the three-argument one, which inflates the layout once.
     */
    public AutoDetailCommentView(@NonNull Context context) {
        this(context, null);
    }

    public AutoDetailCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoDetailCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    /**
     * Current page of the comment list, starting at 1; onLoadMore bumps it before each fetch and
     * open() resets it.
     */
    private int page = 1;

    /**
     * Inflates the layout, looks up all child views and wires them to this view. This must finish
     * before open() or any other method that touches the views is called.
     */
    private void initViews() {
        // The emoji fragment is created only once and kept, so later show and hide calls reuse the
        // same instance.
        if (emojiconsFragment == null) {
            emojiconsFragment = EmojiconsFragment.newInstance(false);
        }
        View.inflate(getContext(), R.layout.auto_detail_comment_view, this);
        backButton = findViewById(R.id.comment_back_btn);
        commentCountText = (TextView) findViewById(R.id.comment_count_text);
        maskView = findViewById(R.id.auto_detail_comment_mask_view);
        commentList = (EndlessRecyclerView) findViewById(R.id.detail_fragment_recycler_view);
        editLayout = findViewById(R.id.detail_fragment_edit_layout);
        editText = (TextView) findViewById(R.id.detail_fragment_edit_text);
        realEditLayout = findViewById(R.id.detail_fragment_real_edit_layout);
        realEditText = (EmojiconEditText) findViewById(R.id.detail_fragment_real_edit_text);
        sendButton = findViewById(R.id.detail_fragment_send_btn);
        emojiBottomButton = (ImageView) findViewById(R.id.iv_detail_message_emojicon_bottom);
        emojiLayout = (RelativeLayout) findViewById(R.id.rl_detail_message_emojicon);
        emojiButtonIcon = (ImageView) findViewById(R.id.iv_detail_message_emojicon);
        emojiContainer = (FrameLayout) findViewById(R.id.fl_bottom_emoji);
        keyboardLayout = (KeyboardLayout) findViewById(R.id.keyboard_layout);
        keyboardLayout.setKeyboardListener(this);
        // The list uses the main activity as context for its layout manager and adapter, not this
        // view's own context.
        commentList.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity()));
        commentAdapter = new CommentAdapter(KLMApplication.getMainActivity());
        // The casts pick the listener interface each setter expects, since this view implements
        // both.
        commentAdapter.setClickListener((OnRecyclerViewClickListener) this);
        commentAdapter.setItemLongClickListener((OnRecyclerViewItemLongClickListener) this);
        commentList.setAdapter(commentAdapter);
        // Endless scroll: each load-more request advances page and fetches the next 10 comments
        // for the current videoId; loadComments turns load-more off again until the response
        // arrives.
        commentList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ++page;
                loadComments(videoId);
            }
        });

        backButton.setOnClickListener(this);
        realEditText.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // This view also listens to its own clicks, making the root clickable so taps on empty
        // parts of the panel stop here.
        this.setOnClickListener(this);
        emojiLayout.setOnClickListener(this);
        emojiBottomButton.setOnClickListener(this);
    }

    /**
     * Hosts the emoji fragment; it is resized to keyboardHeight and its visibility is what the
     * code checks to tell whether the emoji panel is open.
     */
    private FrameLayout emojiContainer;

    /**
     * Checks the draft before posting. Newlines become spaces and the text is trimmed, so
     * whitespace-only input counts as empty. The checks run in order: empty, no network, then more
     * than 200 characters; each shows a toast and stops. A 215-character draft, for example,
     * reports 215 in its toast.
     */
    private void sendComment() {
        String comment = realEditText.getText().toString().replace("\n", " ").trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.show("\u4f60\u8fd8\u6ca1\u6709\u8f93\u5165\u8bc4\u8bba\u54e6");
            return;
        } else if (!NetworkUtils.isConnected()) {//没有网络，禁止评论
            ToastUtils.show("\u7f51\u7edc\u597d\u50cf\u6709\u95ee\u9898\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u914d\u7f6e");
            return;
        } else if (comment.length() > 200) {
            ToastUtils.show("\u8bc4\u8bba\u6700\u591a\u53ef\u8f93\u5165200\u5b57\uff0c\u5f53\u524d\u5df2\u8f93\u5165" + comment.length()
                    + "\u5b57");
            return;
        }
        // Logged-in users post at once. Others keep their draft (keepDraft), lose the keyboard and
        // are sent to the login flow through PageNavigator, with the emoji panel closed.
        if (AccountManager.isLogin()) {
            submitComment();
        } else {
            keepDraft = true;
            KeyboardUtils.hideSoftInput(realEditText);
            PageNavigator.openFeedFragment((Activity) KLMApplication.getMainActivity(), (Fragment) autoPlayFragment);
            if(emojiContainer.isShown()){
                hideEmojiFragment();
            }
        }
    }

    /**
     * Posts the draft through the app bean loader and clears the input right away, without waiting
     * for the response. The text is captured in a final local first, so the callback still has it
     * after the field is cleared.
     */
    public void submitComment() {
        final String comment = realEditText.getText().toString().replace("\n", " ").trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.show("\u8bc4\u8bba\u4e0d\u80fd\u4e3a\u7a7a");
            KeyboardUtils.hideSoftInput(realEditText);
            if (emojiContainer.isShown()) {
                hideEmojiFragment();
            }
            return;
        }
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new IBeanLoader.ILoadCallback() {

            @Override
            public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, Object result) {
                handleCache(loadState, (AddCommentResultBean) result);
            }

            @Override
            public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, Object result) {
                handleHttp(loadState, (AddCommentResultBean) result);
            }

            private void handleCache(IBeanLoader.LOAD_STATE loadState, AddCommentResultBean resultBean) {
            }

            private void handleHttp(IBeanLoader.LOAD_STATE loadState, AddCommentResultBean resultBean) {
                // Success needs LOAD_SUCCESS, a non-null body and code 0. Then the comment is
                // inserted locally, the comment task is recorded, a toast appears once that task
                // counts as done, and the text is passed to the small-screen controller. Any other
                // result shows the server's message if one was sent.
                if (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && resultBean != null && resultBean.code == 0) {
                    onCommentAdded(resultBean, comment);
                    TaskUtils.recordCommentTask();
                    if (TaskUtils.isCommentTaskCompleted()) {
                        ToastUtils.show("\u8bc4\u8bba\u6210\u529f\uff0c\u53bb\u201c\u6211\u7684\u201d\u9886\u53d6\u5956\u52b1\u5427!");
                    }
                    SmallScreenControllerView controllerView = VideoPlayerManager.getInstance()
                            .getSmallScreenController(KLMApplication.getMainActivity());
                    CommentListResultBean.Data.Comment sentComment = new CommentListResultBean.Data.Comment();
                    sentComment.content = comment;
                    controllerView.showSentComment(sentComment);
                } else if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                    ToastUtils.show(resultBean.msg);
                }
            }
        });
        // The request's reply id is the id of replyTarget itself, which is a reply's own id when
        // the user tapped a reply. An empty string means a top-level comment.
        String replyCommentId = "";
        if (replyTarget != null) {
            String id = replyTarget.getUser().id;
            replyCommentId = replyTarget.commentId;
        }
        VideoView videoView = VideoPlayerManager.getInstance().getVideoView(KLMApplication.getMainActivity());
        // The current playback position of the video is sent along with the comment.
        AddCommentRequest request = new AddCommentRequest(videoInfo.videoId, comment, replyCommentId, videoView.getCurrentPosition());
        loader.loadHttp(request);
        realEditText.setText("");
        KeyboardUtils.hideSoftInput(realEditText);
        if (emojiContainer.isShown()) {
            hideEmojiFragment();
        }
    }

    /**
     * Shows the panel for a video: resets counters, reply state, keepDraft, paging and both lists,
     * then starts loading page 1. videoInfo should already be set through setVideoInfo, since
     * later callbacks read videoInfo.videoId.
     */
    public void open(String videoId) {
        commentCountText.setText("");
        keyboardActive = false;
        // The static pending lists and keepDraft are reset on each open, so nothing carries over
        // between videos.
        pendingLikeIds = new ArrayList<String>();
        pendingReplyIds = new ArrayList<String>();
        keepDraft = false;
        this.videoId = videoId;
        this.replyToCommentId = "";
        this.replyTarget = null;
        page = 1;
        // The adapter is given the emptied list and refreshed before loading, so rows from the
        // last video never flash.
        items.clear();
        hotComments.clear();
        commentAdapter.setData(items);
        commentAdapter.notifyDataSetChanged();
        setVisibility(View.VISIBLE);
        loadComments(videoId);
        // The host fragment's mask closes the keyboard, the emoji panel and the whole comment view
        // when tapped.
        if (autoPlayFragment != null) {
            autoPlayFragment.setMaskVisible(true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                    v.setVisibility(GONE);
                    if (emojiContainer.isShown()) {
                        hideEmojiFragment();
                    }
                    autoPlayFragment.hideCommentView();
                }
            });
        }

        // The parent container is hidden by hide(), so it has to be made visible again here.
        if(getParent()!=null){
            ((View)getParent()).setVisibility(View.VISIBLE);
        }
        // Start below the screen and slide up into place
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // The panel starts one screen height down and is animated to a top margin of 0. With a
        // 1920 px screen, ycoor runs from 1920 to 0 over 300 ms, the duration set here overriding
        // the 200 ms default.
        params.topMargin = KLMApplication.screenHeight;
        setLayoutParams(params);
        ObjectAnimator commentAnimator = createPositionAnimator(0, 0);
        commentAnimator.setDuration(300);
        commentAnimator.start();
    }

    /**
     * Builds an animator that moves the view through its margins rather than its translation: the
     * "xcoor" and "ycoor" properties resolve to setXcoor and setYcoor, which rewrite leftMargin
     * and topMargin from their current values to the targets.
     */
    public ObjectAnimator createPositionAnimator(int xcoor, int ycoor) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("xcoor", params.leftMargin, xcoor),
                PropertyValuesHolder.ofFloat("ycoor", params.topMargin, ycoor));
        animator.setDuration(200);
        return animator;
    }

    /**
     * Closes the panel: clears the host mask, hides this view and its parent, closes the emoji
     * panel and restores the vertical video side layout when that fragment is on top.
     */
    public void hide() {
        if (autoPlayFragment != null) {
            autoPlayFragment.setMaskVisible(false, null);
        }
        setVisibility(View.GONE);
        if(getParent()!=null){
            ((View)getParent()).setVisibility(View.GONE);
        }
        hideEmojiFragment();
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof VerticalVideoFragment) {
            ((VerticalVideoFragment) fragment).showRightLayout();
        }
    }

    public void setFragment(AutoPlayDetailFragment fragment) {
        autoPlayFragment = fragment;
    }

    /**
     * Seeds commentCount with the video's own count, so the header and the add/delete arithmetic
     * have a number before the list loads.
     */
    public void setVideoInfo(Video videoInfo) {
        this.videoInfo = videoInfo;
        commentCount = String.valueOf(videoInfo.cn);
    }

    /**
     * True while the emoji panel, not the keyboard, is the active input; the emoji toggle button
     * reads it to choose which way to switch.
     */
    private boolean emojiSelected;
    /**
     * When true, onCommentAdded files the new comment as a reply under replyToCommentId instead of
     * as a new top-level row.
     */
    private boolean isReplyMode;
    /**
     * Id of the top-level comment that a reply belongs under; empty for a new top-level comment.
     */
    private String replyToCommentId = "";
    /**
     * The exact comment being answered, which can be a reply; null for a top-level comment.
     */
    private CommentListResultBean.Data.Comment replyTarget;

    /**
     * Opens the input with the emoji panel instead of the keyboard. The small-screen controller is
     * hidden first, and the hint names the reply target when there is one. Nothing else happens if
     * the panel is hidden or the video is full screen.
     */
    private void showEmojiPanel(final View view, final CommentListResultBean.Data.Comment currentComment) {
        SmallScreenControllerView controllerView =
                VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
        controllerView.hide();
        if (currentComment != null) {
            realEditText.setHint("\u56de\u590d " + currentComment.getUser().nickName + "\uff1a");
        } else {
            realEditText.setHint("\u8bf4\u70b9\u4ec0\u4e48\u5427...");
        }
        VideoView videoView = VideoPlayerManager.getInstance().getVideoView(KLMApplication.getMainActivity());
        boolean fullScreen = videoView.isFullScreen();
        // The mask and the real input row are set up here, since the keyboard callback that would
        // normally do it does not run when only the emoji panel opens.
        if (isShown() && fullScreen == false) {
            Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
            editLayout.setVisibility(GONE);
            realEditLayout.setVisibility(VISIBLE);
            realEditText.requestFocus();
            maskView.setVisibility(VISIBLE);
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                    v.setVisibility(GONE);
                    if (emojiContainer.isShown()) {
                        hideEmojiFragment();
                    }
                }
            });
            // With the autoplay fragment on top, its own mask also closes the keyboard and emoji
            // panel when tapped, but does not close the comment view the way the mask set in
            // open() does.
            if (fragment instanceof AutoPlayDetailFragment) {
                ((AutoPlayDetailFragment) fragment).setMaskVisible(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                        v.setVisibility(GONE);
                        if (emojiContainer.isShown()) {
                            hideEmojiFragment();
                        }
                    }
                });
            }
            realEditLayout.setVisibility(VISIBLE);

            emojiSelected = true;
            emojiButtonIcon.setBackground(getResources().getDrawable(R.drawable.icon_keyboard));
            showEmojiFragment();
            // The panel sits under the row, so in vertical video the row drops to a bottom margin
            // of 0.
            if (fragment instanceof VerticalVideoFragment) {
                ViewGroup.MarginLayoutParams editLayoutParams = (ViewGroup.MarginLayoutParams) realEditLayout.getLayoutParams();
                editLayoutParams.bottomMargin = 0;
                realEditLayout.setLayoutParams(editLayoutParams);
            }
        }
    }

    /**
     * 显示评论输入框
     */
    private void showCommentInput(final View view, final CommentListResultBean.Data.Comment currentComment) {
        // Opens the soft keyboard for a new comment or reply. The hint names the target's nickname
        // when replying. If the emoji panel is open, it is swapped out with the same 200 ms
        // ADJUST_NOTHING step used in onClick; otherwise the emoji state and icon are reset and
        // resizing is turned on.
        SmallScreenControllerView controllerView =
                VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
        controllerView.hide();

        if (currentComment != null) {
            realEditText.setHint("\u56de\u590d " + currentComment.getUser().nickName + "\uff1a");
        } else {
            realEditText.setHint("\u8bf4\u70b9\u4ec0\u4e48\u5427...");
        }
        if (emojiContainer.isShown()) {
            KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    hideEmojiFragment();
                }
            }, 200);

        } else {
            emojiSelected = false;
            emojiButtonIcon.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
            KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The keyboard is asked for on the activity; the visible input row then appears through
        // onKeyboardStateChanged once KeyboardLayout reports the keyboard.
        KeyboardUtils.showSoftInput(KLMApplication.getMainActivity());
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        // The stored keyboardHeight is used before the new measurement arrives, so the first
        // opening in vertical video uses the 400 px default.
        if (fragment instanceof VerticalVideoFragment) {
            //当是竖屏视频的时候，键盘弹出，底部评论框需要改下margin
            ViewGroup.MarginLayoutParams editLayoutParams = (ViewGroup.MarginLayoutParams) realEditLayout.getLayoutParams();
            editLayoutParams.bottomMargin = keyboardHeight;
            realEditLayout.setLayoutParams(editLayoutParams);
        }
    }

    /**
     * Sends a report for the comment with a new loader; only a LOAD_SUCCESS response with code 0
     * produces the thank-you toast, and failures are silent.
     */
    private void reportComment(String id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
            return;
        }
        IBeanLoader loader = BeanLoaderFactory.create(getContext());
        loader.setCallback(new IBeanLoader.ILoadCallback() {

            @Override
            public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object result) {
                handleCache(state, (BaseResponse) result);
            }

            @Override
            public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object result) {
                handleHttp(state, (BaseResponse) result);
            }

            private void handleCache(IBeanLoader.LOAD_STATE state, BaseResponse data) {
            }

            private void handleHttp(IBeanLoader.LOAD_STATE state, BaseResponse data) {
                if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && data != null && data.code == 0) {
                    ToastUtils.show("感谢您的举报");
                }
            }
        });
        // The first argument is the fixed string "1" and the last is empty; only the comment id
        // varies.
        AccusationCommentRequest request = new AccusationCommentRequest("1", id, "");
        loader.loadHttp(request);
    }

    /**
     * Fires the delete request without a callback and broadcasts the removal for this video right
     * away, so the local list is not waiting on the server's answer.
     */
    private void deleteComment(String id) {
        IBeanLoader loader = BeanLoaderFactory.create(getContext());
        DeleteCommentNetBean request = new DeleteCommentNetBean(id);
        loader.loadHttp(request);
        Intent intent = new Intent("broadcast_action_remove_comment");
        intent.putExtra("broadcast_extras_key_video_id", videoInfo.videoId);
        KLMApplication.getMainActivity().sendBroadcast(intent);
    }

    /**
     * Fetches one page of 10 comments for the given video into the shared list. Load-more is
     * switched off while the request runs, and onCommentsLoaded switches it back on only when more
     * pages remain.
     */
    private void loadComments(final String videoId) {
        commentList.setLoadMoreEnable(false);
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new IBeanLoader.ILoadCallback() {

            public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, Object result) {
                handleCache(loadState, (CommentListResultBean) result);
            }

            public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, Object result) {
                handleHttp(loadState, (CommentListResultBean) result);
            }

            private void handleCache(IBeanLoader.LOAD_STATE loadState, CommentListResultBean resultBean) {
            }

            private void handleHttp(IBeanLoader.LOAD_STATE loadState, CommentListResultBean resultBean) {
                // The endless list's loading row is removed on every response, success or failure,
                // before anything else runs.
                removeLoadingItem();
                if (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && resultBean != null && resultBean.data != null && resultBean.code == 0) {
                    onCommentsLoaded(resultBean);
                } else {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showResToast(R.string.none_network);
                    }
                    // On failure the header falls back to the last known count, or 0 when none is
                    // known, and a no-network toast appears if that is the cause.
                    if (TextUtils.isEmpty(commentCount)) {
                        commentCountText.setText("0\u6761\u8bc4\u8bba");
                    } else {
                        commentCountText.setText(commentCount + "\u6761\u8bc4\u8bba");
                    }
                }
            }
        });
        CommentListRequest request = new CommentListRequest(videoId, "", page, 10);
        loader.loadHttp(request);
    }

    private String videoId;

    /**
     * Appends one page of results to items, reusing rows already present. Hot comments are added
     * only on page 1. Duplicates are skipped per kind, so a comment can appear once as hot and
     * once as normal. Row viewTypes, divider flags, the header count and the load-more state are
     * all set here.
     */
    private void onCommentsLoaded(CommentListResultBean resultBean) {
        commentList.setLoadMoreEnable(true);
        commentList.setLoaded();
        // An empty first page becomes a single placeholder row, a broadcast of count "0" after 300
        // ms, and a "0" header, with load-more off.
        if (page == 1 && (resultBean.data.comments == null || resultBean.data.comments.size() == 0)
                && (resultBean.data.hotComments == null || resultBean.data.hotComments.size() == 0)) {
            DetailCommentNullItemInfo noCommentItem = new DetailCommentNullItemInfo();
            noCommentItem.setData("");
            items.add(noCommentItem);
            commentAdapter.setData(items);
            commentAdapter.notifyDataSetChanged();
            commentList.setLoadMoreEnable(false);
            commentList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("broadcast_action_refresh_comment");
                    intent.putExtra("broadcast_extras_key_video_id", videoInfo.videoId);
                    intent.putExtra("broadcast_extras_key_comment_count", "0");
                    KLMApplication.getMainActivity().sendBroadcast(intent);
                }
            }, 300);
            commentCountText.setText("0\u6761\u8bc4\u8bba");
            return;
        }
        // The server's totalCn replaces the count seeded by setVideoInfo.
        commentCount = String.valueOf(resultBean.data.totalCn);

        // The hot list is rebuilt only on page 1; later pages keep the hot rows and hotComments
        // from the first page.
        if (resultBean.data.hotComments != null && resultBean.data.hotComments.size() > 0 && page == 1) {
            hotComments.clear();
            for (int i = 0; i < resultBean.data.hotComments.size(); ++i) {
                CommentListResultBean.Data.Comment comment = resultBean.data.hotComments.get(i);
                comment.isLike = CommonUtils.isCommentLiked(comment.commentId);
                comment.isHot = true;
                comment.videoId = videoId;
                if (!containsHotComment(comment)) {
                    DetailCommentItemInfo item = new DetailCommentItemInfo();
                    item.setData(comment);
                    // Only the first row of a section gets a real viewType, the current
                    // items.size(), and the divider. Every later row gets -1. With an empty list
                    // the first hot row gets 0.
                    if (i == 0) {
                        item.viewType = items.size();
                        CommentListResultBean.Data.Comment comment_ = item.getData();
                        comment_.isShowDividerLine = true;
                    } else {
                        item.viewType = -1;
                        CommentListResultBean.Data.Comment comment_ = item.getData();
                        comment_.isShowDividerLine = false;
                    }
                    items.add(item);
                    hotComments.add(comment);
                }
            }
        }

        if (resultBean.data.comments == null) {
            resultBean.data.comments = new ArrayList<CommentListResultBean.Data.Comment>();
        }
        // Normal comments store their 1-based index within this page and the page number; the like
        // and reply tracking events report them.
        for (int i = 0; i < resultBean.data.comments.size(); ++i) {
            final CommentListResultBean.Data.Comment comment = resultBean.data.comments.get(i);
            comment.eventIndex = (i + 1);
            comment.eventPageNo = (page);
            if (!containsNormalComment(comment)) {
                comment.videoId = videoId;
                comment.isHot = false;
                comment.isLike = CommonUtils.isCommentLiked(comment.commentId);
                DetailCommentItemInfo item = new DetailCommentItemInfo();
                item.setData(comment);
                // The first normal comment of page 1 carries totalCn and triggers the count
                // broadcast 300 ms later. Its viewType is its own index, so after three hot rows
                // it gets 3.
                if (i == 0 && page == 1) {
                    item.viewType = items.size();
                    final CommentListResultBean.Data.Comment comment_ = item.getData();
                    comment_.totalCn = resultBean.data.totalCn;
                    commentList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent("broadcast_action_refresh_comment");
                            intent.putExtra("broadcast_extras_key_video_id", videoInfo.videoId);
                            intent.putExtra("broadcast_extras_key_comment_count", comment_.totalCn);
                            KLMApplication.getMainActivity().sendBroadcast(intent);
                        }
                    }, 300);
                    // That first normal row draws the divider only when no hot section sits above
                    // it.
                    if (hotComments.size() == 0) {
                        comment_.isShowDividerLine = true;
                    } else {
                        comment_.isShowDividerLine = false;
                    }
                } else {
                    item.viewType = -1;
                    CommentListResultBean.Data.Comment comment_ = item.getData();
                    comment_.isShowDividerLine = false;
                }
                items.add(item);

            }
        }
        if (TextUtils.isEmpty(commentCount)) {
            commentCountText.setText("0\u6761\u8bc4\u8bba");
        } else {
            commentCountText.setText(commentCount + "\u6761\u8bc4\u8bba");
        }

        // More pages are assumed while the number of comment rows, hot and normal together, is
        // below the pager total and this page returned at least one comment. Example: total 25, 2
        // hot plus 10 normal gives 12, so load-more stays on.
        int count = countCommentItems(items);
        if (resultBean.data.pager != null && count < resultBean.data.pager.totalCount) {
            if (resultBean.data.comments.size() >= 10) {
                commentList.setLoadMoreEnable(true);
            } else if (resultBean.data.comments.size() > 0) {
                commentList.setLoadMoreEnable(true);
            } else {
                commentList.setLoadMoreEnable(false);
            }
        } else {
            commentList.setLoadMoreEnable(false);
        }
        commentAdapter.setData(items);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Counts rows that hold a real comment, hot or normal, and skips the placeholder and loading
     * rows.
     */
    public int countCommentItems(List<AdapterItem> items) {
        int count = 0;
        for (int i = 0; i < items.size(); ++i) {
            AdapterItem item = items.get(i);
            if (item instanceof DetailCommentItemInfo) {
                ++count;
            }
        }
        return count;
    }

    /**
     * True if items already holds this comment id as a hot row; normal rows with the same id do
     * not count.
     */
    private boolean containsHotComment(CommentListResultBean.Data.Comment comment) {
        boolean result = false;
        for (int i = 0; i < items.size(); ++i) {
            AdapterItem item = items.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment comment_ = ((DetailCommentItemInfo) item).getData();
                if (comment_.isHot && comment_.commentId.equals(comment.commentId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True if items already holds this comment id as a normal row, so a comment shown in the hot
     * section can also appear once among normal rows.
     */
    private boolean containsNormalComment(CommentListResultBean.Data.Comment comment) {
        boolean result = false;
        for (int i = 0; i < items.size(); ++i) {
            AdapterItem item = items.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment comment_ = ((DetailCommentItemInfo) item).getData();
                if (!comment_.isHot && comment_.commentId.equals(comment.commentId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Removes only the first LoadingItemType row found and refreshes the adapter, even when
     * nothing was removed.
     */
    private void removeLoadingItem() {
        for (int i = 0; i < items.size(); ++i) {
            AdapterItem item = items.get(i);
            if (item instanceof LoadingItemType) {
                items.remove(i);
                break;
            }
        }
        commentAdapter.setData(items);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Deletes on the server first, then edits the local list. A reply is removed from its thread's
     * replayComments with both the total and that thread's rn lowered by one. A top-level comment
     * loses every row with its id, hot and normal, while the total drops only once. commentCount
     * and rn must hold integer strings here.
     */
    private void removeComment(CommentListResultBean.Data.Comment comment, boolean isReply) {
        deleteComment(comment.commentId);
        boolean shouldShowEmptyItem = true;
        boolean countDecremented = false;
        // The loop runs backwards so removing a row does not shift rows it has not visited yet.
        for (int i = items.size() - 1; i >= 0; --i) {
            AdapterItem item = items.get(i);
            if (!(item instanceof DetailCommentItemInfo)) {
                continue;
            }
            CommentListResultBean.Data.Comment comment_ = ((DetailCommentItemInfo) item).getData();
            // Reply lists are also scanned in reverse, so in-place removal is safe. Example:
            // commentCount "15" and rn "3" become "14" and "2".
            if (isReply && comment_.replayComments != null && comment_.replayComments.size() > 0) {
                for (int j = comment_.replayComments.size() - 1; j >= 0; --j) {
                    if (comment_.replayComments.get(j).commentId.equals(comment.commentId)) {
                        comment_.replayComments.remove(j);
                        commentCount = String.valueOf(Integer.parseInt(commentCount) - 1);
                        comment_.rn = String.valueOf(Integer.parseInt(comment_.rn) - 1);
                    }
                }
            }
            // A top-level comment shown both in the hot section and in the normal list matches
            // twice, and countDecremented keeps the total from dropping by two.
            if (comment_.commentId.equals(comment.commentId)) {
                if (!countDecremented) {
                    commentCount = String.valueOf(Integer.parseInt(commentCount) - 1);
                    countDecremented = true;
                }
                items.remove(i);
            } else {
                // shouldShowEmptyItem stays true only if every DetailCommentItemInfo matched the deleted id.
                // In that case the list is left with no comments and gets the empty placeholder.
                shouldShowEmptyItem = false;
            }
        }
        if (shouldShowEmptyItem) {
            DetailCommentNullItemInfo noCommentItem = new DetailCommentNullItemInfo();
            noCommentItem.setData("");
            items.add(noCommentItem);
        }
        // Whatever row ends up first becomes viewType 0 and, if it is a comment, carries the new
        // total, matching the first-row rule in onCommentsLoaded.
        if (items.size() > 0) {
            AdapterItem item = items.get(0);
            item.viewType = 0;
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment comment_ = ((DetailCommentItemInfo) item).getData();
                comment_.totalCn = commentCount;
            }
        }
        if (TextUtils.isEmpty(commentCount)) {
            commentCountText.setText("0\u6761\u8bc4\u8bba");
        } else {
            commentCountText.setText(commentCount + "\u6761\u8bc4\u8bba");
        }
        commentAdapter.setData(items);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the long-press menu for a comment. A tap while a menu is already open only closes it.
     * The reply item is always hidden, and delete appears only for the signed-in user's own
     * comments.
     */
    private void showPopupMenu(View parent, CommentListResultBean.Data.Comment comment, boolean isReply) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(KLMApplication.getMainActivity());
        View contentView = inflater.inflate(R.layout.detail_comment_popup_window, null);
        View textView = contentView.findViewById(R.id.reply_text);
        View replyDivider = contentView.findViewById(R.id.reply_text_divider);
        View copyTxt = contentView.findViewById(R.id.copy_text);
        View deleteTxt = contentView.findViewById(R.id.delete_text);
        View reportTxt = contentView.findViewById(R.id.report_text);
        View deleteDivider = contentView.findViewById(R.id.delete_text_divider);
        textView.setVisibility(View.GONE);
        replyDivider.setVisibility(View.GONE);
        // Width in dp: 114 for copy and report, plus 57 when delete is shown, so an own comment
        // gets 171 dp; the height is fixed at 35 dp.
        int popupWidth = 114;
        if (comment.userId.equals(AccountManager.getUserId())) {
            deleteTxt.setVisibility(View.VISIBLE);
            deleteDivider.setVisibility(View.VISIBLE);
            popupWidth += 57;
        } else {
            deleteTxt.setVisibility(GONE);
            deleteDivider.setVisibility(View.GONE);
        }

        copyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) KLMApplication.getMainActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(comment.content);
                popupWindow.dismiss();
            }
        });
        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeComment(comment, isReply);
                popupWindow.dismiss();
            }
        });
        reportTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportComment(comment.commentId);
                popupWindow.dismiss();
            }
        });
        // The popup is built after the listeners are set; the listeners read popupWindow only when
        // tapped, by which time it has been assigned.
        popupWindow = new PopupWindow(SizeUtils.dp2px(popupWidth), SizeUtils.dp2px(35));
        popupWindow.setContentView(contentView);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        View anchorView = null;
        // The anchor is the text view inside the long-pressed row, which differs for replies and
        // top-level comments.
        if (isReply) {
            anchorView = parent.findViewById(R.id.detail_fragment_item_reply_comment_text1);
        } else {
            anchorView = parent.findViewById(R.id.detail_fragment_item_comment_content_text);
        }
        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        // Show the menu below the anchor when it sits near the top (video area), above it otherwise
        if (rect.top <= KLMApplication.screenWidth * 9 / 16 + BarUtils.getStatusBarHeight()) {
            contentView.setBackgroundResource(R.drawable.comment_menu_below);
            popupWindow.showAsDropDown(anchorView, 0, 0);
        } else {
            contentView.setBackgroundResource(R.drawable.comment_menu);
            popupWindow.showAsDropDown(anchorView, 0, -anchorView.getHeight() - SizeUtils.dp2px(35));
        }
    }

    /**
     * Likes a comment once: the row updates at once, the id is saved locally, and the request is
     * sent with an empty callback. A comment already marked liked only gets a toast, so a comment
     * cannot be liked twice from here.
     */
    private void likeComment(View view, final CommentListResultBean.Data.Comment comment, final int position) {
        if (!comment.isLike) {
            applyLike(view, comment, position);
            CommonUtils.saveCommentLiked(comment.commentId);
            IBeanLoader loader = BeanLoaderFactory.create(KLMApplication.getMainActivity());
            loader.setCallback(new IBeanLoader.ILoadCallback() {

                @Override
                public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object result) {
                    handleCache(state, result);
                }

                @Override
                public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object result) {
                    handleHttp(state, result);
                }

                private void handleCache(IBeanLoader.LOAD_STATE state, Object result) {

                }

                private void handleHttp(IBeanLoader.LOAD_STATE state, Object result) {

                }
            });
            AddCommentLikeRequest request = new AddCommentLikeRequest(comment.videoId, comment.commentId);
            loader.loadHttp(request);
        } else {
            ToastUtils.show("\u4f60\u5df2\u7ecf\u70b9\u8fc7\u8d5e\u4e86");
        }
    }

    /**
     * Updates the row's views directly without rebuilding the list. The comment is marked liked,
     * the icon changes, and ln goes up by one, so 12 becomes 13 and is shown through formatCount.
     * When the like animation ends, syncLikeState copies the result to the comment's twin row.
     */
    private void applyLike(View view, final CommentListResultBean.Data.Comment comment, final int position) {
        ImageView likeButton = (ImageView) view.findViewById(R.id.detail_comment_item_video_like_btn);
        TextView countText = (TextView) view.findViewById(R.id.detail_comment_item_video_like_num_text);
        comment.isLike = true;
        likeButton.setImageResource(R.drawable.zaned);
        String likeNumber = String.valueOf(comment.ln);
        comment.ln = TextUtils.isEmpty(likeNumber) ? 1 : Integer.parseInt(likeNumber) + 1;
        if (!TextUtils.isEmpty(likeNumber)) {
            countText.setText(CommonUtils.formatCount("" + comment.ln));
        } else {
            countText.setText("1");
        }
        KLMApplication.getMainActivity().playLikeAnimation(likeButton, null, new MainActivity.OnLikeAnimationEndCallback() {
            @Override
            public void onLikeAnimationEnd() {
                syncLikeState(comment, position);
            }
        });
    }

    /**
     * A comment can be listed twice, once hot and once normal, as separate objects. This finds the
     * row with the same id and the opposite isHot flag and copies isLike and ln to it. The adapter
     * is refreshed only if such a row was found and it is not the one already updated at position.
     */
    private void syncLikeState(final CommentListResultBean.Data.Comment comment, final int position) {
        boolean found = false;
        for (int i = 0; i < items.size(); ++i) {
            AdapterItem item = items.get(i);
            if (!(item instanceof DetailCommentItemInfo)) {
                continue;
            }
            CommentListResultBean.Data.Comment comment_ = ((DetailCommentItemInfo) item).getData();
            if (comment_.commentId.equals(comment.commentId) && comment_.isHot != comment.isHot) {
                if (position != i) {
                    comment_.isLike = comment.isLike;
                    comment_.ln = comment.ln;
                    found = true;
                }
            }
        }
        if (found) {
            commentAdapter.setData(items);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Position 0 gets an offset of SizeUtils.dp2px(-40); every other position is aligned to the top.
     */
    private void scrollToPosition(int position) {
        if (position == 0) {
            ((LinearLayoutManager) commentList.getLayoutManager()).scrollToPositionWithOffset(position, SizeUtils.dp2px(-40));
        } else {
            ((LinearLayoutManager) commentList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Registers the receiver for back-button clicks; a null callback makes the back buttons do
     * nothing.
     */
    public void setCommentCallBack(CommentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Only adapter position 0 is checked, since the empty placeholder is the sole row when
     * present. If that row is not laid out, nothing changes.
     */
    public void setNullTextVisibility(boolean visible) {
        RecyclerView.ViewHolder holder = commentList.findViewHolderForAdapterPosition(0);
        if (holder instanceof DetailCommentNullViewHolder) {
            ((DetailCommentNullViewHolder) holder).setNullTextVisibility(visible);
        }
    }

    /**
     * Inserts a comment the server just accepted into the local list, without reloading.
     * commentCount must hold an integer string, since it is parsed and raised by one on both
     * paths.
     */
    private void onCommentAdded(AddCommentResultBean resultBean, String comment) {
        if (!isReplyMode) {
            // With no rows at all there is nowhere to insert, so the top-level path stops before
            // changing the count.
            if (items.size() == 0) {
                return;
            }
            // The empty placeholder, when present, is the last row and is dropped before the new
            // comment goes in.
            if (items.get(items.size() - 1) instanceof DetailCommentNullItemInfo) {
                items.remove(items.size() - 1);
            }
            // Finds the insert position for a top-level comment. The index of the first
            // DetailCommentItemInfo is shifted past the hot comments, so the new comment sits ahead of the
            // first normal comment. Example: three hot comments at 0..2 and a normal one at 3 give
            // 0 + 3 = 3. If there are no CommentItems, the start value is items.size().
            int index = items.size();
            for (int i = 0; i < items.size(); ++i) {
                AdapterItem item = items.get(i);
                if (item instanceof DetailCommentItemInfo) {
                    index = i;
                    break;
                }
            }
            if (hotComments != null) {
                index += hotComments.size();
            }
            // The new top-level comment is built from the signed-in account's profile and the id
            // from the server; it starts with 0 likes and no replies.
            commentCount = String.valueOf(Integer.parseInt(commentCount) + 1);
            DetailCommentItemInfo item = new DetailCommentItemInfo();
            item.viewType = index;
            CommentListResultBean.Data.Comment comment_ = new CommentListResultBean.Data.Comment();
            comment_.content = comment;
            comment_.createTime = System.currentTimeMillis();
            String photo = AccountManager.getUserPhoto();
            comment_.getUser().photo = photo == null ? "" : photo;
            comment_.getUser().nickName = AccountManager.getUserNickName();
            comment_.getUser().verify = AccountManager.getUserVerify();
            comment_.videoId = this.videoInfo.videoId;
            comment_.ln = 0;
            comment_.commentId = resultBean.data.commentId;
            comment_.userId = AccountManager.getUserId();
            comment_.replayComments = null;
            comment_.totalCn = commentCount;
            item.setData(comment_);
            items.add(index, item);
            commentAdapter.setData(items);
            commentAdapter.notifyDataSetChanged();
            final int scrollIndex = index;
            // The scroll is posted so it runs after the adapter has laid out the inserted row.
            commentList.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) commentList.getLayoutManager()).scrollToPositionWithOffset(scrollIndex, 0);
                }
            });
            Intent intent = new Intent("broadcast_action_send_comment");
            intent.putExtra("broadcast_extras_key_video_id", videoInfo.videoId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
        } else {
            // Reply path: walks the comment rows looking for the thread whose id equals
            // replyToCommentId; the total is raised before the search, whether or not the thread
            // is found.
            commentCount = String.valueOf(Integer.parseInt(commentCount) + 1);
            int i = 0;
            for (; i < items.size(); ++i) {
                AdapterItem item = items.get(i);
                if (!(item instanceof DetailCommentItemInfo)) {
                    continue;
                }
                CommentListResultBean.Data.Comment comment_ = ((DetailCommentItemInfo) item).getData();
                // The first DetailCommentItemInfo carries the total count used by the section header, so it
                // gets the updated value. The same rule applies in onCommentsLoaded and
                // removeComment.
                if (i == 0) {
                    comment_.totalCn = commentCount;
                }
                // Rows of other threads are skipped; if the thread appears both hot and normal,
                // only the first match gets the reply.
                if (!comment_.commentId.equals(replyToCommentId)) {
                    continue;
                }
                if (comment_.replayComments == null) {
                    comment_.replayComments = new ArrayList<CommentListResultBean.Data.Comment>();
                }
                CommentListResultBean.Data.Comment data = new CommentListResultBean.Data.Comment();
                data.content = comment;
                data.createTime = System.currentTimeMillis();
                String photo = AccountManager.getUserPhoto();
                data.getUser().photo = photo == null ? "" : photo;
                data.getUser().nickName = AccountManager.getUserNickName();
                data.getUser().verify = AccountManager.getUserVerify();
                data.videoId = videoInfo.videoId;
                data.ln = 0;
                data.commentId = resultBean.data.commentId;
                data.userId = AccountManager.getUserId();
                data.getUser().id = AccountManager.getUserId();
                // The replied-to user is recorded only when answering a reply inside the thread,
                // which is when replyTarget's id differs from the thread id. A direct reply to the
                // top-level comment leaves it null.
                if (replyTarget != null && !replyTarget.commentId.equals(replyToCommentId)) {
                    data.replayUser = replyTarget.getUser();
                }
                // The new reply goes first in the thread and rn is raised, starting at "1" when
                // empty; "4" becomes "5".
                comment_.replayComments.add(0, data);
                if (TextUtils.isEmpty(comment_.rn)) {
                    comment_.rn = "1";
                } else {
                    comment_.rn = String.valueOf(Integer.parseInt(comment_.rn) + 1);
                }
                break;
            }
            // If no matching thread was found, the loop ends at items.size(), and the list scrolls
            // to the top instead.
            if (i >= items.size()) {
                i = 0;
            }
            commentAdapter.setData(items);
            commentAdapter.notifyDataSetChanged();

            final int scrollIndex = i;
            commentList.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) commentList.getLayoutManager()).scrollToPositionWithOffset(scrollIndex, 0);
                }
            });

            Intent intent = new Intent("broadcast_action_send_comment");
            intent.putExtra("broadcast_extras_key_video_id", videoInfo.videoId);
            KLMApplication.getMainActivity().sendBroadcast(intent);
        }
        if (TextUtils.isEmpty(commentCount)) {
            commentCountText.setText("0\u6761\u8bc4\u8bba");
        } else {
            commentCountText.setText(commentCount + "\u6761\u8bc4\u8bba");
        }
    }

    /**
     * Scratch reference reused by the four property setters below; each call reads the current
     * params into it again.
     */
    private ViewGroup.MarginLayoutParams layoutParams;

    @Keep
    public void setYcoor(float ycoor) {
        layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = (int) ycoor;
            super.setLayoutParams(layoutParams);
        }
    }

    /**
     * Counterpart for "xcoor": writes the left margin in the same way.
     */
    @Keep
    public void setXcoor(float xcoor) {
        layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (layoutParams != null) {
            layoutParams.leftMargin = (int) xcoor;
            super.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets the layout width from a float, dropping the fraction, so the view can be sized through
     * a property animator.
     */
    @Keep
    public void setWidth(float width) {
        layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) width;
            super.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets the layout height in the same way as setWidth.
     */
    @Keep
    public void setHeight(float height) {
        layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) height;
            super.setLayoutParams(layoutParams);
        }
    }

    /**
     * Folds the input back to the fake edit bar and closes the mask and emoji panel, without
     * touching the keyboard or the draft text.
     */
    public void resetEditViews() {
        editLayout.setVisibility(VISIBLE);
        realEditLayout.setVisibility(GONE);
        maskView.setVisibility(GONE);
        hideEmojiFragment();
    }

    private CommentCallBack callBack;
    private EndlessRecyclerView commentList;
    private View editLayout;
    private TextView editText;
    private View realEditLayout;
    private EmojiconEditText realEditText;
    private View sendButton;
    private CommentAdapter commentAdapter;
    private Video videoInfo;
    /**
     * Total comment count kept as a string; it is parsed with Integer.parseInt when comments are
     * added or removed, so it must stay a plain integer string.
     */
    private String commentCount;
    private AutoPlayDetailFragment autoPlayFragment;
    private View backButton;
    private TextView commentCountText;
    private View maskView;
    private ImageView emojiButtonIcon;//输入过程中的切换键盘和表情图标
    private ImageView emojiBottomButton;//点击表情按钮弹出的键盘上方的表情按钮
    private RelativeLayout emojiLayout;//点击表情按钮弹出的键盘上方的表情按钮，用来做按钮点击效果  rl_detail_message_emojicon iv_detail_message_emojicon
    private KeyboardLayout keyboardLayout;
    /**
     * Rows shown by the adapter; the same list object is handed to setData and edited in place by
     * the load, add, delete and like paths.
     */
    private List<AdapterItem> items = new ArrayList<AdapterItem>();
    /**
     * Hot comments from page 1; its size shifts where a new top-level comment is inserted.
     */
    private List<CommentListResultBean.Data.Comment> hotComments = new ArrayList<CommentListResultBean.Data.Comment>();
    /**
     * Static, so it is shared across all instances; open() replaces it with a new empty list.
     */
    public static List<String> pendingLikeIds;
    public static List<String> pendingReplyIds;
    /**
     * Static flag that keeps the draft when the keyboard closes; set before the login redirect and
     * cleared in open().
     */
    public static boolean keepDraft;
    private PopupWindow popupWindow;
    /**
     * Last measured soft keyboard height in pixels; 400 until KeyboardLayout reports a real value.
     */
    private int keyboardHeight = 400;

    /**
     * Gives outside code the real input field, for example to insert text into the draft.
     */
    public EmojiconEditText getmRealEditView() {
        return realEditText;
    }

    /**
     * Shows the emoji panel through the child fragment manager of whatever fragment is on top of
     * the stack, so a top fragment must exist. The fragment is added into fl_bottom_emoji the
     * first time and only shown after that.
     */
    private void showEmojiFragment() {
        FragmentTransaction ft = FragmentStackManager.getInstance().peekTopFragment().getChildFragmentManager().beginTransaction();
        if (emojiconsFragment.isAdded()) {
            ft.show(emojiconsFragment).commit();
        } else {
            ft.add(R.id.fl_bottom_emoji, emojiconsFragment).commit();
        }
        emojiContainer.setVisibility(VISIBLE);
    }

    private void hideEmojiFragment() {
        // The container is hidden at once, and the fragment is hidden through its own manager only
        // if it was ever added, so calling this before the first showEmojiFragment is harmless.
        emojiContainer.setVisibility(GONE);
        if (emojiconsFragment.isAdded()) {
            emojiconsFragment.getFragmentManager().beginTransaction().hide(emojiconsFragment).commit();
        }
    }

    /**
     * Created once in initViews and reused for every video this panel shows.
     */
    private EmojiconsFragment emojiconsFragment;
    private boolean emojiClicked;
    private boolean keyboardActive;
}
