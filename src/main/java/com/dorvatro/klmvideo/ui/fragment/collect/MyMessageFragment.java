/*
 * Shows the signed-in user's messages as an endless list, fetched ten at a time with the id of the
 * last shown message as the cursor. Loader callbacks post their results to a handler, which merges
 * each page into an accumulated result and passes the new page to onMessagesLoaded to rebuild the
 * adapter items. Tapping or long-pressing a comment opens a bottom reply bar whose send button is
 * rebound to that comment, with the soft keyboard and an emoji panel swapped in the same space.
 * Tapping a message opens its video, article or topic, and audio comments play through the shared
 * AudioPlayer. onViewCreated must read the arguments before the delayed first load, because the
 * argument picks the request type.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshLayout;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.item.MessageItemInfo;
import com.dorvatro.klmvideo.request.AccusationCommentRequest;
import com.dorvatro.klmvideo.request.AddCommentRequest;
import com.dorvatro.klmvideo.request.MessageListRequest;
import com.dorvatro.klmvideo.request.UnReadMessageListNetBean;
import com.dorvatro.klmvideo.resultbean.MessageListResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.speech.AudioPlayer;
import com.dorvatro.klmvideo.ui.adapter.MessageListAdapter;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconGridFragment;
import com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconsFragment;
import com.dorvatro.klmvideo.video.KeyboardLayout;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconEditText;
import com.dorvatro.klmvideo.widget.emojicon.emoji.Emojicon;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyMessageFragment extends KLMBaseFragment implements OnLoadMoreListener, OnRecyclerViewItemClickListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, KeyboardLayout.KeyboardLayoutListener,
        OnRecyclerViewItemLongClickListener, View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener {

    /**
     * Argument key read in onViewCreated; when true, initData requests UnReadMessageListNetBean
     * pages, otherwise MessageListRequest pages.
     */
    public static final String IS_READ_OR_UNREAD_MESSAGE = "IS_READ_OR_UNREAD_MESSAGE";
    private RefreshLayout refreshLayout;
    private EndlessRecyclerView recyclerView;
    private MessageListAdapter mAdapter;
    /**
     * Backing list of adapter items: one MessageItemInfo per message plus, when more pages may
     * follow, the footer item managed by EndlessListHelper. The adapter gets this same list at
     * construction and again through setData after each change.
     */
    private List<AdapterItem> mData = new ArrayList<>();
    /**
     * Accumulated result across pages: the first response is stored as it is and later pages have
     * their items appended, while the adapter is built only from each new page.
     */
    private MessageListResultBean messageListResult;
    /**
     * Paging cursor: set to the id of each message as onMessagesLoaded adds it, so it ends at the
     * id of the last item shown. A value of 0 means no page has been shown yet; then mData is
     * cleared on success and an empty or null result shows the network error view.
     */
    private int lastMessageId;
    /**
     * Runs loader results on the handler's thread and holds the fragment weakly, so a pending
     * message neither keeps the fragment alive nor runs once it has been collected.
     */
    static final class MessageHandler extends Handler {

        WeakReference<MyMessageFragment> fragmentRef;

        MessageHandler(MyMessageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MyMessageFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // Ends the current load-more request before any branch runs, so it is ended after
            // success and after failure alike.
            if (fragment.recyclerView != null) {
                fragment.recyclerView.setLoaded();
            }
            switch (msg.what) {
                // Success from initData: the first page becomes messageListResult, and a later
                // page is appended only when both item lists are non-null. For example, a first
                // page of 10 gives 10 stored items, and a second page of 10 makes 20, while
                // onMessagesLoaded receives only the new 10.
                case 1000: {
                    MessageListResultBean bean = (MessageListResultBean) msg.obj;
                    if (fragment.messageListResult == null) {
                        fragment.messageListResult = (MessageListResultBean) msg.obj;
                    } else if (fragment.messageListResult.data != null && fragment.messageListResult.data.items != null
                            && bean != null && bean.data != null && bean.data.items != null) {
                        fragment.messageListResult.data.items.addAll(bean.data.items);
                    }

                    fragment.onMessagesLoaded(bean);
                    break;
                }
                // Failure from initData: the footer is dropped and the list is redrawn; the error
                // view appears only when nothing is listed, and the offline toast only when there
                // is no connection.
                case 1001: {
                    //加载失败
                    EndlessListHelper.removeFootItem(fragment.mData);
                    fragment.mAdapter.setData(fragment.mData);
                    fragment.mAdapter.notifyDataSetChanged();
                    if (fragment.mData == null || fragment.mData.size() == 0) {
                        fragment.networkErrorView.setShowNetWorkError();
                    }
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showResToast(R.string.none_network);
                    }
                    break;
                }
                case 1002: {
                    MessageListResultBean bean = (MessageListResultBean) msg.obj;
                    // Because && binds before ||, this branch runs either when bean, its data and
                    // the accumulated items are all present and non-empty, or whenever mData
                    // already holds items; otherwise only the refresh-complete listener is cleared
                    // and the message ends.
                    if (bean != null && bean.data != null && fragment.messageListResult.data.items != null
                            && fragment.messageListResult.data.items.size() != 0 || fragment.mData.size() != 0) {
                        if (fragment.messageListResult == null) {
                            fragment.messageListResult = (MessageListResultBean) msg.obj;
                        } else if (fragment.messageListResult.data != null
                                && fragment.messageListResult.data.items != null && bean != null) {
                            MessageListResultBean.Data data = bean.data;
                            if (data != null && data.items != null) {
                                fragment.messageListResult.data.items.addAll(data.items);
                            }
                        }
                        fragment.onMessagesLoaded(bean);
                        fragment.setOnRefreshCompleteListener(null);
                        break;
                    }
                    fragment.setOnRefreshCompleteListener(null);
                    return;
                }
                default:
                    break;
            }
        }
    }
    /**
     * Created with the fragment, so initData callbacks and the delayed first load all go through
     * this one handler.
     */
    MessageHandler mHandler = new MessageHandler(this);
    NetWorkErrorView networkErrorView;
    LinearLayout commentLayout;
    EmojiconEditText commentEditText;
    TextView sendCommentButton;
    private boolean isEmojiShowing;
    private KeyboardLayout keyboardLayout;
    private FrameLayout emojiContainer;
    private EmojiconsFragment emojiFragment;
    private ImageView emojiButton;
    /**
     * Height last applied to the emoji container. It starts at 400, and the container is resized
     * only when a shown keyboard reports a different height, so the panel can take the keyboard's
     * place at the same size.
     */
    private int keyboardHeight = 400;
    /**
     * Set from IS_READ_OR_UNREAD_MESSAGE in onViewCreated; it stays false when no arguments are
     * given.
     */
    private boolean isReadMessage;
    /**
     * Number of non-empty pages received. It feeds the analytics page number in item clicks and in
     * each video's eventPageNo.
     */
    private int pageNo = 0;

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_message, container, false);
        // The emoji fragment is created once and kept in the field, so a recreated view reuses the
        // same instance.
        if (emojiFragment == null) {
            emojiFragment = EmojiconsFragment.newInstance(false);
        }
        initViews(rootView);
        adjustView(rootView);
        return rootView;
    }

    /**
     * Icon and animation of the voice comment played last, kept so the next playCommentVoice can
     * reset them before starting another.
     */
    private ImageView voiceIcon;
    private AnimationDrawable voiceAnimation;

    /**
     * Finds the views, attaches the adapter to the shared mData list and routes clicks: plain view
     * clicks go to onClick by id, and row clicks, long clicks and load-more go to this fragment's
     * listener methods.
     */
    private void initViews(View view) {

        RelativeLayout rootView = view.findViewById(R.id.rl_my_message);
        networkErrorView = view.findViewById(R.id.network_error_view);
        // Shows the loading state until onMessagesLoaded or the failure branch replaces it.
        networkErrorView.setLoadingData();
        refreshLayout = view.findViewById(R.id.refresh_layout_message);
        recyclerView = view.findViewById(R.id.recycle_my_message);
        recyclerView.setLayoutManager(new EndlessLinearLayoutManager(getActivity()));
        ListDividerDecoration itemDecoration = new ListDividerDecoration(
                getActivity(), 2, R.color.home_bg_gray, 16, 16);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter and the fragment share mData, so adding items here needs only setData and
        // notifyDataSetChanged to show them.
        mAdapter = new MessageListAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is turned off; new pages arrive only through load-more.
        refreshLayout.setEnabled(false);
        TextView title = view.findViewById(R.id.top_bar_title);
        commentLayout = view.findViewById(R.id.fl_message_edit_comment_layout);
        commentEditText = view.findViewById(R.id.et_message_edit_comment_text);
        sendCommentButton = view.findViewById(R.id.bt_message_edit_comment);
        RelativeLayout emojiconLayout = view.findViewById(R.id.rl_detail_message_emojicon);
        emojiButton = view.findViewById(R.id.iv_message_edit_emojicon);
        emojiContainer = view.findViewById(R.id.fl_bottom_emoji);
        keyboardLayout = view.findViewById(R.id.keyboard_layout);
        View backIcon = view.findViewById(R.id.rl_top_bar_back);
        title.setText(getActivity().getResources().getString(R.string.mine_messge));
        commentEditText.setOnClickListener(this);
        rootView.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        emojiconLayout.setOnClickListener(this); //控制软键盘
        mAdapter.setItemClickListener(this);
        mAdapter.setItemLongClickListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // Retry calls initData with the current cursor, so after a first-page failure it asks
        // again from id 0.
        networkErrorView.setonRefreshClickListener(new NetWorkErrorView.RefreshClickListener() {
            @Override
            public void onRefreshClick() {
                initData();
            }
        });

        keyboardLayout.setKeyboardListener(this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void handleBackPress() {
        super.handleBackPress();
    }

    @Override
    protected void prepareSlideAnimation() {
        super.prepareSlideAnimation();
    }

    /**
     * Starts one page request of 10 messages after lastMessageId. Both callbacks post to mHandler
     * (1000 on success, 1001 on failure), so results are handled on the handler's thread and
     * dropped if the fragment is gone. The size of 10 matches the check in onMessagesLoaded, where
     * fewer than 10 items marks the last page.
     */
    final void initData() {
        IBeanLoader loaderFactory = new BeanLoaderFactory((KLMApplication.getMainActivity()));
        loaderFactory.setCallback(new IBeanLoader.LoaderCallback() {
            @Override
            public void onSuccess(Object object) {
                mHandler.sendMessage(mHandler.obtainMessage(1000, object));
            }

            @Override
            public void onFailure(Object object) {
                mHandler.sendMessage(mHandler.obtainMessage(1001, object));
            }
        });
        // isReadMessage chooses the request class; both get the same cursor and page size.
        loaderFactory.loadHttp(isReadMessage ? new UnReadMessageListNetBean(lastMessageId, 10) : new MessageListRequest(lastMessageId, 10));
    }

    @Override
    protected void initImmersionBar() {
        // Binds the immersion bar to the main activity with keyboard handling enabled, so the
        // layout can follow the soft keyboard.
        immersionBar = ImmersionBar.with(KLMApplication.getMainActivity());
        immersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(true)
                .init();
    }

    /**
     * Reads the argument first and then posts the first load 200 ms later through the handler. By
     * then isReadMessage is set, so initData picks the right request.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isReadMessage = bundle.getBoolean(IS_READ_OR_UNREAD_MESSAGE, false);
        }
        mHandler.postDelayed(new InitDataRunnable3(this), 200);
    }

    /**
     * Delayed first-load task that holds the fragment weakly, so the 200 ms post does not keep a
     * closed fragment alive, and nothing loads if it has been collected.
     */
    private static class InitDataRunnable3 implements Runnable {

        WeakReference<MyMessageFragment> fragmentWeakReference;

        public InitDataRunnable3(MyMessageFragment fragment) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            MyMessageFragment fragment = fragmentWeakReference.get();
            if (fragment == null) {
                return;
            }
            fragment.initData();
        }
    }


    /**
     * Report result callback: on success it shows a thank-you toast if the fragment still exists;
     * a failure is ignored.
     */
    static final class ReportLoadCallback implements IBeanLoader.LoaderCallback {

        WeakReference<MyMessageFragment> fragmentRef;

        ReportLoadCallback(MyMessageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(Object object) {
            MyMessageFragment detailVideoFragment = fragmentRef.get();
            if (detailVideoFragment == null) {
                return;
            }
            ToastUtils.showToast("感谢您的反馈，我们会尽快处理。");
        }

        @Override
        public void onFailure(Object object) {

        }

    }

    /**
     * Sends a report for the given comment id after a connectivity check; when offline it only
     * shows the no-network toast and sends nothing.
     */
    final void reportComment(final String commentId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
            return;
        }
        IBeanLoader beanLoader = BeanLoaderFactory.create(MyMessageFragment.this.getContext());
        beanLoader.setCallback(new ReportLoadCallback(this));
        AccusationCommentRequest request = new AccusationCommentRequest("1", commentId, "");
        beanLoader.loadHttp(request);
    }

    /**
     * Long-press menu for a comment. If a popup is already showing, this call only dismisses it;
     * otherwise it builds a new popup with reply, copy, delete and report actions bound to this
     * comment. Reply opens the bottom input bar with a "reply to nickname" hint and rebinds the
     * send button to this comment, copy puts the comment text on the clipboard, and report calls
     * reportComment; each of these dismisses the popup.
     */
    private void showCommentPopup(View anchor, final MessageListResultBean.Data.Message.Comment comment) {
        if (commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
        } else {
            View view = LayoutInflater.from(KLMApplication.getMainActivity()).inflate(R.layout.detail_comment_popup_window, null);
            View replayLayout = view.findViewById(R.id.reply_text);
            View copyLayout = view.findViewById(R.id.copy_text);
            View deleteLayout = view.findViewById(R.id.delete_text);
            View reportLayout = view.findViewById(R.id.report_text);
            if (String.valueOf(comment.userId).equals(AccountManager.getUserId())) {
                deleteLayout.setVisibility(View.GONE);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }
            replayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentPopup != null) {
                        commentPopup.dismiss();
                    }
                    commentLayout.setVisibility(View.VISIBLE);
                    // Focus is requested 500 ms later, after the input bar has become visible.
                    commentEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commentEditText.requestFocus();
                        }
                    }, 500);
                    // The nickname is HTML-escaped before Html.fromHtml, so markup characters in a
                    // name show as text instead of being parsed.
                    commentEditText.setHint(Html.fromHtml("回复" + " " + TextUtils.htmlEncode(comment.user.nickName) + ":"));
                    commentEditText.setFocusableInTouchMode(true);
                    KeyboardUtils.showSoftInput(commentEditText);
                    // The send listener is replaced on every reply, so sending always targets the
                    // comment picked last.
                    sendCommentButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendComment(comment);
                        }
                    });

                }
            });
            copyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardUtils.copyText(comment.content);
                    ToastUtils.showToast("复制成功");
                    if (commentPopup != null) {
                        commentPopup.dismiss();
                    }
                }
            });
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportComment(comment.commentId + "");
                    if (commentPopup != null) {
                        commentPopup.dismiss();
                    }
                }
            });
            // The popup is 114 x 35 dp; the same 35 dp is used below to place it above the anchor.
            commentPopup = new PopupWindow(SizeUtils.dp2px(114), SizeUtils.dp2px(35.0F));
            commentPopup.setContentView(view);
            commentPopup.setTouchable(true);
            commentPopup.setOutsideTouchable(true);
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int statusbarHeight = BarUtils.getStatusBarHeight();
            // Anchors whose top lies within a 16:9 band below the status bar get the menu
            // underneath, others get it above. For example, with a screen width of 1080 px and a
            // 72 px status bar the limit is 1080 * 9 / 16 + 72 = 679 px, so an anchor at top 500
            // drops the menu below, and one at 900 shows it above, offset by the anchor height
            // plus 35 dp.
            if (rect.top <= KLMApplication.screenWidth * 9 / 16 + statusbarHeight) {
                view.setBackgroundResource(R.drawable.comment_menu_below);
                commentPopup.showAsDropDown(anchor, 0, 0);
            } else {
                view.setBackgroundResource(R.drawable.comment_menu);
                commentPopup.showAsDropDown(anchor, 0, -anchor.getHeight() - SizeUtils.dp2px(35.0F));
            }
        }
    }

    /**
     * The single comment popup; kept so its own actions and the next long press can dismiss it.
     */
    PopupWindow commentPopup;

    /**
     * Sends the input text as a reply to the given comment. Newlines become spaces and the ends
     * are trimmed, so input made only of blanks and newlines is rejected with a toast and left in
     * place. The request carries the comment's video id, the text, the comment id as parent and 0.
     * The input is cleared and the bar hidden right away, without waiting for the response.
     */
    public void sendComment(MessageListResultBean.Data.Message.Comment comment) {
        String content = commentEditText.getText().toString();
        content = content.replace("\n", " ").trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("评论不能为空");
            return;
        }
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new AddCommentLoadCallback(this));
        beanLoader.loadHttp(new AddCommentRequest(comment.videoId, content, String.valueOf(comment.commentId), 0));
        commentEditText.setText("");
        KeyboardUtils.hideSoftInput(commentEditText);
        commentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_top_bar_back:
                handleBackPress();
                break;
            // Tapping the input while the emoji panel is shown flips the emoji flag back, restores
            // the emoji icon and sets ADJUST_NOTHING so the layout does not jump, then hands over
            // to SoftInputDelayRunnable 200 ms later. With no panel shown, ADJUST_RESIZE lets the
            // keyboard push the layout up.
            case R.id.et_message_edit_comment_text:
                //点击输入框
                if (!emojiContainer.isShown()) {
                    KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    isEmojiShowing = !isEmojiShowing;
                    emojiButton.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
                    KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    view.postDelayed(new SoftInputDelayRunnable(this), 200);
                }
                break;
            // Emoji button: the flag is flipped first, then four cases follow. With the keyboard
            // open and the flag now off, it only restores ADJUST_RESIZE and the emoji icon. With
            // the keyboard open and the flag on, it sets ADJUST_NOTHING, hides the keyboard and
            // shows the panel in its place. With the keyboard closed and the flag off, it shows
            // the keyboard and posts SoftInputRunnable. With the keyboard closed and the flag on,
            // it shows the panel.
            case R.id.rl_detail_message_emojicon:
                //软键盘
                isEmojiShowing = !isEmojiShowing;
                //软键盘是否打开
                boolean keyboardShowing = keyboardLayout.isKeyboardShowing();
                if (keyboardShowing) {
                    //是否需要弹出软键盘
                    if (!isEmojiShowing) {
                        KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        emojiButton.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
                        return;
                    } else {
                        KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        emojiButton.setBackground(getResources().getDrawable(R.drawable.icon_keyboard));
                        //隐藏软键盘
                        KeyboardUtils.hideSoftInput(commentEditText);
                        KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.EMOJI_BTN);
                    }
                } else {
                    //软键盘已关闭
                    if (!isEmojiShowing) {
                        //不用弹出软键盘，改变表情 切换图标
                        emojiButton.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
                        //显示软件盘
                        KeyboardUtils.showSoftInput(commentEditText);
                        view.postDelayed(new SoftInputRunnable(this), 200);
                        return;
                    } else {
                        KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        emojiButton.setBackground(getResources().getDrawable(R.drawable.icon_keyboard));
                        KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.EMOJI_BTN);
                    }
                }
                showEmojiPanel();
                break;
            // A tap on the page background hides both the keyboard and the emoji panel.
            case R.id.rl_my_message:
                //隐藏软键盘 和 表情框
                KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                if (emojiContainer.isShown()) {
                    hideEmojiPanel();
                }
                break;
        }
    }

    /**
     * 打开表情框
     */
    private void showEmojiPanel() {
        // The emoji fragment is added to fl_bottom_emoji on first use and only shown after that,
        // so it is never added twice.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (emojiFragment.isAdded()) {
            fragmentTransaction.show(emojiFragment);
        } else {
            fragmentTransaction.add(R.id.fl_bottom_emoji, emojiFragment);
        }
        fragmentTransaction.commit();
        emojiContainer.setVisibility(View.VISIBLE);
    }

    //隐藏表情框
    final void hideEmojiPanel() {
        // The container is hidden at once, and the hide transaction runs only if the fragment was
        // ever added.
        emojiContainer.setVisibility(View.GONE);
        if (emojiFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(emojiFragment).commit();
        }
    }

    @Override
    public void onDeleteClick() {
        EmojiconsFragment.backspace(commentEditText);
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Taps repeated too quickly under this class's key are ignored.
        if (CommonUtils.isRepeatClick(MyMessageFragment.class.getSimpleName())) {
            return;
        }
        switch (view.getId()) {
            // Tapping a comment's text opens the reply bar the same way the popup's reply action
            // does. The view tag must be a Comment, and a comment without a user is ignored.
            case R.id.tv_message_person_content://评论
            {
                KLMApplication.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                final MessageListResultBean.Data.Message.Comment comment = (MessageListResultBean.Data.Message.Comment) view.getTag();
                if (comment != null) {
                    if (comment.user == null) {
                        return;
                    }
                    // The analytics position is the 1-based index within a page of 10; for
                    // example, pos 13 gives 13 % 10 + 1 = 4.
                    KlmEventManager.trackButtonClick(String.valueOf(comment.commentId), null, (pos % 10) + 1, pageNo, null, KlmEventManager.ButtonType.COMMENT_AREA);
                    commentLayout.setVisibility(View.VISIBLE);
                    commentEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commentEditText.requestFocus();
                        }
                    }, 500);
                    commentEditText.setHint(Html.fromHtml("回复" + " " + TextUtils.htmlEncode(comment.user.nickName) + ":"));
                    commentEditText.setFocusableInTouchMode(true);
                    KeyboardUtils.showSoftInput(commentEditText);
                    sendCommentButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendComment(comment);
                        }
                    });
                }
            }
            break;
            // Tapping the row first hides the keyboard; if the emoji panel was open, it also
            // clears the input, hides the bar and resets the emoji state. It then falls through to
            // the navigation case below with the same view, whose tag must be a Message.
            case R.id.rl_my_comment_message: {
                //隐藏软键盘 和 表情框
                KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                if (emojiContainer.isShown()) {
                    hideEmojiPanel();
                    //清空输入框内容
                    commentEditText.setText("");
                    commentLayout.setVisibility(View.INVISIBLE);
                    isEmojiShowing = !isEmojiShowing;
                    emojiButton.setBackground(getResources().getDrawable(R.drawable.icon_emoji));
                }
                //不 break，继续按消息跳转
            }
            case R.id.ll_message_video: {

                MessageListResultBean.Data.Message message = (MessageListResultBean.Data.Message) view.getTag();
                // sourceType chooses the target: 1 opens the video from the comment or the like, 2
                // opens an article and 3 opens a topic, both keyed by that videoId. Any other
                // value does nothing.
                if (message.sourceType == 1) {
                    Video video = null;
                    if (message.comment != null) {
                        video = message.comment.video;
                    } else if (message.like != null) {
                        video = message.like.video;
                    }
                    if (video != null) {
                        Intent intent = new Intent();
                        intent.putExtra("vid", video.videoId);
                        intent.putExtra("auto_detail_fragment_bundle_key_from", 11);
                        intent.putExtra("auto_detail_fragment_bundle_key_go_comment", true);
                        KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.MYMESSAGE_LI);
                        KlmEventManager.trackItemClick(KlmEventManager.ItemType.VIDEO, KlmEventManager.DisplayType.OTHER, video.videoId, video.userId, video.labelId, video.st, video.bk, video.title, video.eventIndex, video.eventPageNo);
                        //竖屏视频跳转到竖屏列表，否则跳转到详情页
                        if (video.videoType == 2) {
                            ArrayList<Video> videos = new ArrayList<>();
                            videos.add(video);
                            PageNavigator.openVerticalVideosSimple(KLMApplication.getMainActivity(), null, videos, 0, 1, null, view, true, "",false);
                        } else {
                            PageNavigator.openDetailFromIntent(intent, this);
                        }
                    }
                    //跳转到文章
                } else if (message.sourceType == 2) {
                    String videoId = null;
                    if (message.comment != null) {
                        videoId = message.comment.videoId;
                    } else if (message.like != null) {
                        videoId = message.like.videoId;
                    }
                    Fragment currentFragment = FragmentStackManager.getInstance().peekTopFragment();
                    PageNavigator.openArticlePage(KLMApplication.getMainActivity(), currentFragment, videoId);
                } else if (message.sourceType == 3) {
                    String videoId = null;
                    if (message.comment != null) {
                        videoId = message.comment.videoId;
                    } else if (message.like != null) {
                        videoId = message.like.videoId;
                    }
                    PageNavigator.openTopicByName(FragmentStackManager.getTopFragment(), videoId);
                }
            }
            break;
            case R.id.audio_comment_btn:
                playCommentVoice(view);
                break;
        }
    }

    /**
     * Plays or stops a voice comment. The previous icon and animation are reset first, and the
     * tapped icon starts animating. The URL comes from the comment for type 1 or from the like for
     * type 3. If that same URL is already playing, the player is released and the icon reset, so a
     * second tap works as stop; otherwise playback starts with a callback holding the animation
     * and icon. The tapped icon is then remembered for the next call.
     */
    private void playCommentVoice(View view) {
        if (voiceIcon != null) {
            voiceIcon.setBackgroundResource(R.drawable.comment_icon_sound);
        }
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        MessageListResultBean.Data.Message message = (MessageListResultBean.Data.Message) view.getTag();
        ImageView voiceImg = view.findViewById(R.id.audio_comment_voice_img);
        voiceImg.setBackgroundResource(R.drawable.audio_voice_animation);
        AnimationDrawable animation = (AnimationDrawable) voiceImg.getBackground();
        animation.setOneShot(false);
        animation.start();
        String url = null;
        if (message.type == 1) {
            url = message.comment.replayCommentOssUrl;
        } else if (message.type == 3) {
            url = message.like.replayCommentOssUrl;
        }
        String playingUrl = AudioPlayer.getInstance().getUrl();
        if (playingUrl != null && playingUrl.equals(url) && AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().release();
            animation.stop();
            voiceImg.setBackgroundResource(R.drawable.comment_icon_sound);
        } else {
            AudioPlayer.getInstance().play(url, new SoundPlayCallback(this, animation, voiceImg));
        }
        voiceIcon = voiceImg;
        voiceAnimation = animation;
    }

    /**
     * Reacts only while a MyMessageFragment is the top fragment, so keyboard changes on other
     * pages leave this layout alone. On show, the reported height is given to the emoji container;
     * for example, a 780 px keyboard makes the panel 780 px. The bar is then shown and focused. On
     * hide, the bar stays visible only while the emoji panel is meant to be showing.
     */
    @Override
    public void onKeyboardStateChanged(boolean isKeyboardShowing, int height) {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        //fragment切换时不触发布局
        if (!(topFragment instanceof MyMessageFragment)) {
            return;
        }
        if (isKeyboardShowing) {
            if (keyboardHeight != height) {
                keyboardHeight = height;
                //更改表情栏的高度
                ViewGroup.LayoutParams params = emojiContainer.getLayoutParams();
                params.height = keyboardHeight;
                emojiContainer.setLayoutParams(params);
            }
            commentLayout.setVisibility(View.VISIBLE);
            commentEditText.requestFocus();
        } else {
            if (!isEmojiShowing) {
                commentLayout.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Only a long press on a comment's text opens the popup, with the Comment taken from the view
     * tag.
     */
    @Override
    public void onItemLongClick(View view, int pos) {
        switch (view.getId()) {
            case R.id.tv_message_person_content: {
                MessageListResultBean.Data.Message.Comment comment = (MessageListResultBean.Data.Message.Comment) view.getTag();
                showCommentPopup(view, comment);
                break;
            }
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(commentEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(commentEditText, emojicon);
    }

    @Override
    public void onLoadMore() {
        initData();
    }

    /**
     * Turns one page into adapter items. The footer is dropped first; a null result ends there,
     * showing the error view only on the first page. On success the first page clears mData, and
     * pageNo rises only when the page has items. Each comment or like video gets its 1-based index
     * in the page and the page number for analytics. Each message is appended, with lastMessageId
     * moving to its id.
     */
    private void onMessagesLoaded(MessageListResultBean result) {
        networkErrorView.setGone();
        EndlessListHelper.removeFootItem(mData);
        refreshLayout.setRefreshing(false);
        if (result == null || result.data == null || result.data.items == null) {
            EndlessListHelper.removeFootItem(mData);
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            if (lastMessageId == 0) {
                networkErrorView.setShowNetWorkError();
            }
            return;
        }
        if (lastMessageId == 0) {
            mData.clear();
        }

        if (result.data.items.size() > 0) {
            pageNo++;
        }
        MessageListResultBean.Data.Message.Comment comment;
        for (int i = 0; i < result.data.items.size(); i++) {
            MessageListResultBean.Data.Message message = result.data.items.get(i);
            if (message.type == 1) {
                comment = message.comment;
                if (comment != null) {
                    Video video = comment.video;
                    if (video != null) {
                        video.eventIndex = i + 1;
                        video.eventPageNo = pageNo;
                    }

                }
            } else if (message.type == 3) {
                MessageListResultBean.Data.Message.Like like = message.like;
                if (like != null) {
                    Video video = like.video;
                    if (video != null) {
                        video.eventIndex = i + 1;
                        video.eventPageNo = pageNo;
                    }

                }
            }
            AdapterItem<MessageListResultBean.Data.Message> item = new MessageItemInfo();
            item.setData(message);
            lastMessageId = message.id;

            mData.add(item);
        }
        // Fewer than 10 items means the last page: load-more is turned off, no footer is added and
        // adShowStatus becomes 0. A full page adds the footer and lowers adShowStatus by 10,
        // floored at 0; for example, 25 becomes 15, and 5 becomes 0.
        if (result.data.items.size() < 10) {
            PrestrainManager.adShowStatus = 0;
            recyclerView.setLoadMoreEnable(false);
            EndlessListHelper.removeFootItem(mData);
            CommonUtils.sendRefreshMainBroadcast();
        } else {
            EndlessListHelper.addFootItem(mData);
            PrestrainManager.adShowStatus = PrestrainManager.adShowStatus - 10;
            if (PrestrainManager.adShowStatus < 0) {
                PrestrainManager.adShowStatus = 0;
            }
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        // The empty-list view appears only when, after all of this, the list holds no items at
        // all.
        if (mData == null || mData.size() == 0) {
            networkErrorView.setResultIsEmpty(R.drawable.no_message, "没有消息");
        }
    }

    /**
     * Hides the keyboard through the input when the view exists, otherwise through the activity,
     * and releases the audio player so a voice comment does not keep playing once the page is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (commentEditText != null) {
            KeyboardUtils.hideSoftInput(commentEditText);
        } else {
            KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        }
        AudioPlayer.getInstance().release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PrestrainManager.loadSearchHotWords();
    }
}
