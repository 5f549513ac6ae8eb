/*
 * Shows one main comment above a paged list of its replies, with a bottom bar for writing a reply
 * and liking the main comment. The items list drives the adapter: the main comment sits at index
 * 0, replies follow, and a footer row may trail while more pages remain. After every change, the
 * whole list is handed back to the adapter. Each network call sets a fresh callback on the
 * application's bean loader just before loadHttp. Reply-count and like changes to the main comment
 * are reported through OnReplyStateChanged, and mainComment must be set before initViews for
 * anything to load.
 */
package com.dorvatro.klmvideo.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.analytics.UMengEvent;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.request.AccusationCommentRequest;
import com.dorvatro.klmvideo.request.ReplyCommentListNetBean;
import com.dorvatro.klmvideo.request.DeleteCommentNetBean;
import com.dorvatro.klmvideo.request.AddCommentLikeRequest;
import com.dorvatro.klmvideo.request.AddCommentRequest;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.LabelResultBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.CommentAdapter;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.item.DetailCommentItemInfo;
import com.dorvatro.klmvideo.video.KeyboardLayout;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the bottom bar, receives row clicks from CommentAdapter, and
 * hears keyboard show/hide from KeyboardLayout.
 */
public class CommentReplyView extends FrameLayout implements View.OnClickListener, OnRecyclerViewClickListener, KeyboardLayout.KeyboardLayoutListener {

    private EndlessRecyclerView recyclerView;
    private CommentAdapter adapter;
    private PopupWindow popupWindow;
    private KeyboardLayout keyboardLayout;
    private View editLayout;
    private TextView editHintText;
    private ImageView likeButton;
    private Button sendButton;
    private EditText realEditText;
    private View realEditLayout;
    private View likeLayout;
    /**
     * The comment whose replies are listed; setMainComment clears its isReply flag so the popup
     * menu treats it as the main comment.
     */
    private CommentListResultBean.Data.Comment mainComment;
    /**
     * One-based reply page; the load-more listener increments it before loading, and only page 1
     * inserts the main comment row.
     */
    private int page = 1;
    /**
     * Passed whole to the adapter after each change; index 0 is the main comment and index 1 the
     * first reply.
     */
    private List<AdapterItem> items = new ArrayList<>();
    private OnReplyStateChanged replyStateListener;

    public CommentReplyView(@NonNull Context context, @Nullable AttributeSet attrs,
                            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CommentReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    /**
     * Sets the comment before inflating so initViews can load page 1 and build the reply hint.
     */
    public CommentReplyView(@NonNull Context context, CommentListResultBean.Data.Comment mainComment) {
        super(context);
        setMainComment(mainComment);
        initViews();
    }

    /**
     * 处理某条评论的点赞
     *
     * @param itemView
     * @param replyComment
     * @param position
     */
    private void handleLike(View itemView, CommentListResultBean.Data.Comment replyComment, int position) {
        //判断自己是否已经点赞过
        if (!replyComment.isLike) {
            //标记这条评论已点赞
            CommonUtils.saveCommentLiked(replyComment.commentId);
            // The local liked mark is saved before the row updates and the request goes out, so it
            // does not depend on the server reply.
            likeComment(itemView, replyComment, position);
            sendLikeRequest(replyComment);
        } else {
            // An already-liked comment only gets a toast; no request is sent.
            ToastUtils.show("\u4f60\u5df2\u7ecf\u70b9\u8fc7\u8d5e\u4e86");
        }
    }

    /**
     * 评论被添加时的回调
     *
     * @param resultBean
     */
    private void onCommentAdded(AddCommentResultBean resultBean, String reply) {
        // Builds the new reply row locally from the typed text instead of reloading the list.
        AdapterItem<CommentListResultBean.Data.Comment> item = new DetailCommentItemInfo();
        // viewType 1 marks whichever row sits at index 1, the first reply; other replies keep the
        // default viewType of a new DetailCommentItemInfo.
        item.viewType = 1;
        CommentListResultBean.Data.Comment comment = new CommentListResultBean.Data.Comment();
        comment.content = reply;
        comment.createTime = System.currentTimeMillis();
        String photo = AccountManager.getUserPhoto();
        // A missing photo becomes an empty string.
        comment.getUser().photo = photo == null ? "" : photo;
        comment.getUser().nickName = AccountManager.getUserNickName();
        comment.videoId = mainComment.videoId;
        // A fresh reply starts with zero likes and no nested replies.
        comment.ln = 0;
        comment.commentId = resultBean.data.commentId;
        comment.userId = AccountManager.getUserId();
        comment.replayComments = null;
        comment.isReply = true;
        // rn holds the reply count as a string, so it is parsed, incremented and stored back, e.g.
        // "4" becomes "5"; a non-numeric value makes parseInt throw NumberFormatException.
        mainComment.rn = String.valueOf(Integer.parseInt(mainComment.rn) + 1);
        comment.mainCommentRn = mainComment.rn;
        item.setData(comment);

        // The old first reply is reset to the default viewType before the new row takes its place;
        // with only the main comment present, the new row is just appended at index 1.
        if (items.size() > 1 && items.get(1) instanceof DetailCommentItemInfo) {
            items.get(1).viewType = new DetailCommentItemInfo().viewType;
        }
        // Inserting at 1 puts the newest reply directly under the main comment, above older
        // replies.
        items.add(1, item);
        adapter.setData(items);
        adapter.notifyDataSetChanged();
        // The listener receives the main comment with its updated rn.
        if (replyStateListener != null) {
            replyStateListener.onReplyStateChanged(mainComment);
        }
    }

    /**
     * 回复列表加载完成的回调
     *
     * @param data
     */
    private void onCommentsLoaded(CommentListResultBean.Data data) {
        // The footer is removed first so new rows are appended after the real replies, not after
        // it.
        EndlessListHelper.removeFootItem(items);
        if (data.comments != null && data.comments.size() > 0) {
            for (int i = 0; i < data.comments.size(); i++) {
                AdapterItem<CommentListResultBean.Data.Comment> item = new DetailCommentItemInfo();
                // Only the first row of page 1 gets a special viewType; items then holds just the
                // main comment, so the value is 1.
                if (i == 0 && page == 1) {
                    item.viewType = items.size();
                }
                CommentListResultBean.Data.Comment comment = data.comments.get(i);
                comment.isReply = true;
                // Like state comes from the local liked marks, not from the server.
                comment.isLike = CommonUtils.isCommentLiked(comment.commentId);
                comment.mainCommentRn = mainComment.rn;
                item.setData(comment);
                items.add(item);
            }
            // The +1 counts the main comment row, e.g. totalCount 25 with pages of 10: after page
            // 1 there are 11 items, fewer than 26, so the footer returns; after page 3 there are
            // 26 and load-more is switched off. An empty page changes nothing here, so the removed
            // footer stays gone.
            if (data.pager == null || items.size() >= data.pager.totalCount + 1) {
                recyclerView.setLoadMoreEnable(false);
            } else {
                //为下一次调loadMore而注册
                EndlessListHelper.addFootItem(items);
                recyclerView.setLoadMoreEnable(true);
            }

            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the delete request with an empty callback and broadcasts at once, without waiting for
     * the server.
     */
    private void deleteComment(String commentId) {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new IBeanLoader.ILoadCallback() {
            @Override
            public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, Object result) {

            }

            @Override
            public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, Object result) {

            }
        });
        DeleteCommentNetBean request = new DeleteCommentNetBean(commentId);
        loader.loadHttp(request);

        //发送广播，通知其他页面该视频的评论已删除
        Intent intent = new Intent("broadcast_action_remove_comment");
        // Receivers registered for this action get the video id under this extra key.
        intent.putExtra("broadcast_extras_key_video_id", mainComment.videoId);
        KLMApplication.getMainActivity().sendBroadcast(intent);
    }

    /**
     * 给评论添加菜单栏
     *
     * @param commentView
     * @param comment
     */
    private void showReplyPopup(View commentView, CommentListResultBean.Data.Comment comment) {
        // A tap while the popup is showing only dismisses it; no new menu opens.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The popup is fixed at 215 by 30 dp.
            popupWindow = new PopupWindow(SizeUtils.dp2px(215), SizeUtils.dp2px(30));
            View rootView = LayoutInflater.from(KLMApplication.getMainActivity()).inflate(R.layout.detail_comment_popup_window, null);
            View replyText = rootView.findViewById(R.id.reply_text);
            View replyTextDivider = rootView.findViewById(R.id.reply_text_divider);
            View copyText = rootView.findViewById(R.id.copy_text);
            View copyTextDivider = rootView.findViewById(R.id.copy_text_divider);
            View deleteText = rootView.findViewById(R.id.delete_text);
            View deleteTextDivider = rootView.findViewById(R.id.delete_text_divider);
            View reportText = rootView.findViewById(R.id.report_text);

            //不能回复回复列表
            if (comment.isReply) {
                // The reply entry shows only for the main comment, since replies cannot be replied
                // to.
                replyText.setVisibility(GONE);
                replyTextDivider.setVisibility(GONE);
            } else {
                replyText.setVisibility(VISIBLE);
                replyTextDivider.setVisibility(VISIBLE);
            }
            //本人可删除自己的回复，但不能删除主评论
            if (comment.userId.equals(AccountManager.getUserId()) && comment.isReply) {
                // Delete shows only for replies whose userId matches the logged-in user.
                deleteText.setVisibility(VISIBLE);
                deleteTextDivider.setVisibility(VISIBLE);
            } else {
                deleteText.setVisibility(GONE);
                deleteTextDivider.setVisibility(GONE);
            }
            replyText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports an analytics event for the reply tap when a video is playing.
                    Video video = VideoPlayerManager.getInstance().getVideoView(KLMApplication.getMainActivity()).getCurrentVideoInfo();
                    if (video != null && comment != null) {
                        UMengEvent.reportCommentReply(video, comment.commentId);
                    }
                    // No reply target is recorded, because only the main comment offers this entry
                    // and sendComment always replies to mainComment.
                    showEditKeyboard(editLayout);
                    popupWindow.dismiss();
                }
            });
            copyText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) KLMApplication.getMainActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(comment.content);
                    popupWindow.dismiss();
                }
            });
            deleteText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // removeReply updates the server, the list and the listener.
                    removeReply(comment);
                    popupWindow.dismiss();
                }
            });
            reportText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Video video = VideoPlayerManager.getInstance().getVideoView(KLMApplication.getMainActivity()).getCurrentVideoInfo();
                    if (video != null && comment != null) {
                        UMengEvent.reportCommentReported(video, comment.userId);
                    }
                    // Reports the clicked comment by id.
                    reportComment(comment.commentId);
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(rootView);
            popupWindow.setTouchable(true);
            // A tap outside the popup dismisses it.
            popupWindow.setOutsideTouchable(true);
            // findViewById also matches the view itself, so when commentView is the clicked
            // content text it becomes the anchor.
            final View content = commentView.findViewById(R.id.detail_fragment_item_comment_content_text);
            int offset = SizeUtils.dp2px(10);
            // The y offset puts the popup's top one text height plus 10 dp above the text's top
            // edge, e.g. height 40 px with 10 dp = 30 px gives -110.
            popupWindow.showAsDropDown(content, 0, -content.getHeight() * 2 - offset);
        }
    }

    /**
     * 点赞某条评论
     *
     * @param itemView
     * @param comment
     */
    private void likeComment(View itemView, final CommentListResultBean.Data.Comment comment, final int position) {
        // Row views are found inside itemView, the clicked row passed in from onRecyclerViewClick.
        final ImageView likeButton = (ImageView) itemView.findViewById(R.id.detail_comment_item_video_like_btn);
        final TextView likeCount = (TextView) itemView.findViewById(R.id.detail_comment_item_video_like_num_text);
        // The model is updated right away; the list rebinds only after the animation ends.
        comment.isLike = true;
        likeButton.setImageResource(R.drawable.zaned);
        String likeNumOldText = String.valueOf(comment.ln);
        // ln is incremented before formatting, so a count of 9 shows as 10.
        comment.ln = comment.ln + 1;
        if (!TextUtils.isEmpty(likeNumOldText))
            likeCount.setText(CommonUtils.formatCount("" + comment.ln));
        else {
            likeCount.setText("1");
        }

        // When the animation ends, refreshComment copies the new state into the matching row in
        // items.
        KLMApplication.getMainActivity().playLikeAnimation(likeButton, null, new MainActivity.OnLikeAnimationEndCallback() {
            @Override
            public void onLikeAnimationEnd() {
                refreshComment(comment);

                // For the main comment liked from its row, the bottom like button and the listener
                // are updated too; liking a reply does not notify the listener.
                if (!comment.isReply) {
                    if (replyStateListener != null) {
                        replyStateListener.onReplyStateChanged(mainComment);
                    }
                    CommentReplyView.this.likeButton.setImageResource(R.drawable.zaned);
                }
            }
        });
    }

    private void reportComment(String commentId) {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new IBeanLoader.ILoadCallback() {

            public void handleCacheResult(IBeanLoader.LOAD_STATE loadState, LabelResultBean labelResultBean) {

            }

            // A thank-you toast appears only for LOAD_SUCCESS with code 0; other results are
            // ignored.
            public void handleHttpResult(IBeanLoader.LOAD_STATE loadState, LabelResultBean resultBean) {
                if (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS
                        && resultBean != null && resultBean.code == 0) {
                    ToastUtils.show("\u611f\u8c22\u60a8\u7684\u4e3e\u62a5");
                }
            }

            @Override
            public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, Object result) {
                handleCacheResult(loadState, (LabelResultBean) result);
            }

            @Override
            public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, Object result) {
                handleHttpResult(loadState, (LabelResultBean) result);
            }
        });
        // The first and third arguments are fixed; only the comment id varies.
        AccusationCommentRequest request = new AccusationCommentRequest("1", commentId, "");
        loader.loadHttp(request);
    }

    /**
     * 删除某条回复
     *
     * @param comment
     */
    private void removeReply(CommentListResultBean.Data.Comment comment) {
        // The delete request and broadcast go out before the local list changes.
        deleteComment(comment.commentId);
        //同时删除listview和bean中相关信息
        //在listview中找到对应的reply
        CommentListResultBean.Data.Comment removedReply = null;
        // Scans from the end and stops at the first row whose comment id matches; the instanceof
        // check skips other row types.
        for (int i = items.size() - 1; i >= 0; i--) {
            AdapterItem item = items.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment cmt = ((DetailCommentItemInfo) item).getData();
                if (cmt.commentId.equals(comment.commentId)) {
                    AdapterItem removedItem = items.remove(i);
                    removedReply = (CommentListResultBean.Data.Comment) removedItem.getData();
                    //主回复数减一
                    mainComment.rn = String.valueOf(Integer.parseInt(mainComment.rn) - 1);
                    break;
                }
            }
        }

        //更新对的listItem的回复数
        if (items.size() > 1) {
            // The row now at index 1 becomes the first reply, taking viewType 1 and the updated
            // reply count.
            AdapterItem firstReplyItem = items.get(1);
            ((CommentListResultBean.Data.Comment) firstReplyItem.getData()).mainCommentRn = mainComment.rn;
            firstReplyItem.viewType = 1;
        }

        adapter.setData(items);
        adapter.notifyDataSetChanged();
        // Listeners hear about the deletion whenever a matching reply row was removed.
        if (removedReply != null && mainComment.replayComments != null
                && mainComment.replayComments.size() > 0) {
            //在bean中删除对的回复
            for (int i = 0; i < mainComment.replayComments.size(); i++) {
                // The reply is also dropped from the main comment's replayComments by id, so the
                // bean handed to the listener matches the list.
                CommentListResultBean.Data.Comment cmt = mainComment.replayComments.get(i);
                if (cmt.commentId.equals(removedReply.commentId)) {
                    mainComment.replayComments.remove(i);
                    break;
                }
            }
        }
        if (removedReply != null && replyStateListener != null) {
            replyStateListener.onReplyStateChanged(mainComment);
        }
    }

    /**
     * 发送点赞请求
     *
     * @param comment
     */
    private void sendLikeRequest(CommentListResultBean.Data.Comment comment) {
        // The like request is sent without acting on the reply; the callback is empty.
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new IBeanLoader.ILoadCallback() {
            @Override
            public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, Object result) {

            }

            @Override
            public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, Object result) {

            }
        });
        AddCommentLikeRequest request = new AddCommentLikeRequest(comment.videoId, comment.commentId);
        loader.loadHttp(request);
    }

    /**
     * Copies isLike and ln into every row with the same comment id; the adapter is refreshed only
     * if some row matched.
     */
    private void refreshComment(CommentListResultBean.Data.Comment comment) {
        //更新item
        boolean change = false;
        for (int i = 0; i < items.size(); i++) {
            AdapterItem item = items.get(i);
            if (item instanceof DetailCommentItemInfo) {
                CommentListResultBean.Data.Comment cmt = ((DetailCommentItemInfo) item).getData();
                if (cmt.commentId.equals(comment.commentId)) {
                    cmt.isLike = comment.isLike;
                    cmt.ln = comment.ln;
                    change = true;
                }
            }
        }

        if (change) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示回复文本框键盘
     */
    private void showEditKeyboard(View focusedView) {
        // The keyboard is raised on the given view first; 100 ms later the placeholder bar is
        // hidden and the real edit bar is shown and focused. onKeyboardStateChanged swaps them
        // back.
        KeyboardUtils.showSoftInput(focusedView);
        focusedView.postDelayed(new Runnable() {
            @Override
            public void run() {
                editLayout.setVisibility(View.INVISIBLE);
                realEditLayout.setVisibility(View.VISIBLE);
                realEditText.requestFocus();
            }
        }, 100);
    }

    /**
     * 提交回复
     */
    private void submitComment() {
        // Newlines become spaces before trimming, e.g. "hi\n there " becomes "hi  there".
        final String text = realEditText.getText().toString().replace("\n", " ").trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("\u4f60\u8fd8\u6ca1\u6709\u8f93\u5165\u8bc4\u8bba\u54e6");
        } else if (text.length() > 200) {
            ToastUtils.show("\u8bc4\u8bba\u6700\u591a\u53ef\u8f93\u5165200\u5b57\uff0c\u5f53\u524d\u5df2\u8f93\u5165" + text.length() + "\u5b57");
        } else if (AccountManager.isLogin()) {
            // sendComment reads and trims the field again on its own.
            sendComment();
        } else {
            // When not logged in, the keyboard is hidden and another page opens; the typed text
            // stays in the field.
            KeyboardUtils.hideSoftInput(realEditText);
            //未登录时跳转登录
            PageNavigator.openFeedFragment((Activity) KLMApplication.getMainActivity(), null);
        }
    }

    private void initViews() {
        // Inflates the layout into this view.
        inflate(getContext(), R.layout.comment_reply_view, this);
        setBackgroundColor(Color.WHITE);
        recyclerView = (EndlessRecyclerView) findViewById(R.id.comment_reply_recycler_view);
        adapter = new CommentAdapter(KLMApplication.getMainActivity());
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //底部评论view
        realEditLayout = findViewById(R.id.detail_fragment_real_edit_layout);
        editHintText = (TextView) findViewById(R.id.detail_fragment_edit_text);
        editLayout = findViewById(R.id.detail_fragment_edit_layout);
        realEditText = (EditText) findViewById(R.id.detail_fragment_real_edit_text);
        keyboardLayout = (KeyboardLayout) findViewById(R.id.keyboard_layout);
        sendButton = (Button) findViewById(R.id.detail_fragment_send_btn);
        likeLayout = findViewById(R.id.detail_fragment_like_layout);
        likeButton = (ImageView) findViewById(R.id.detail_fragment_like_btn);
        sendButton.setOnClickListener(this);
        keyboardLayout.setKeyboardListener(this);
        realEditText.setOnClickListener(this);
        editHintText.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        findViewById(R.id.reply_view_back_img).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentReplyView.this.setVisibility(GONE);
            }
        });
        // The empty listener consumes taps on the placeholder bar so they do not reach views
        // beneath it.
        editLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //什么也不做，拦截事件
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before loading, so the first load-more asks for page 2.
                page++;
                loadComments();
            }
        });
        // The first load needs mainComment already set, which only the comment-taking constructor
        // does before this call; otherwise the load is skipped.
        if (mainComment != null) {
            loadComments();
        }
        if (mainComment != null) {
            // The hint is built from the main comment's nickname and used on both the placeholder
            // and the real edit field.
            String hintString = "\u56de\u590d " + mainComment.getUser().nickName + "\uff1a";
            editHintText.setText(hintString);
            realEditText.setHint(hintString);
        }
    }

    private void loadComments() {
        // Page 1 adds the main comment row at index 0 and shows it before any network reply, and
        // fills the bottom like button if it is already liked.
        if (page == 1) {
            AdapterItem<CommentListResultBean.Data.Comment> item = new DetailCommentItemInfo();
            item.setData(mainComment);
            items.add(item);
            adapter.setData(items);
            adapter.notifyDataSetChanged();
            if (mainComment.isLike) {
                likeButton.setImageResource(R.drawable.zaned);
            }
        }

        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new IBeanLoader.ILoadCallback() {
            public void handleCacheResult(IBeanLoader.LOAD_STATE loadState, CommentListResultBean comment) {

            }

            public void handleHttpResult(IBeanLoader.LOAD_STATE loadState, CommentListResultBean comment) {
                // Only LOAD_SUCCESS with code 0 and non-null data appends replies; cache results
                // and failures are ignored.
                if (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS) {
                    if (comment.code == 0 && comment.data != null)
                        onCommentsLoaded(comment.data);
                }
            }

            @Override
            public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, Object result) {
                handleCacheResult(loadState, (CommentListResultBean) result);
            }

            @Override
            public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, Object result) {
                handleHttpResult(loadState, (CommentListResultBean) result);
            }
        });
        // Requests 10 replies per page under the main comment's id.
        ReplyCommentListNetBean request = new ReplyCommentListNetBean(mainComment.commentId, page, 10);
        loader.loadHttp(request);
    }

    /**
     * 主评论点赞
     */
    private void likeMainComment() {
        //判断自己是否已经点赞过
        if (!mainComment.isLike) {
            // Like state changes at once, while the list refresh waits for the animation; an
            // already-liked main comment does nothing and shows no toast.
            mainComment.isLike = true;
            mainComment.ln = mainComment.ln + 1;

            KLMApplication.getMainActivity().playLikeAnimation(likeButton, null, new MainActivity.OnLikeAnimationEndCallback() {
                @Override
                public void onLikeAnimationEnd() {
                    refreshComment(mainComment);
                    likeButton.setImageResource(R.drawable.zaned);
                }
            });
            //点赞
            sendLikeRequest(mainComment);
            // The listener is told before the animation ends, unlike likeComment, which waits for
            // it.
            if (replyStateListener != null) {
                replyStateListener.onReplyStateChanged(mainComment);
            }
            //标记已点赞过
            CommonUtils.saveCommentLiked(mainComment.commentId);
        }
    }

    /**
     * 发送评论
     */
    public void sendComment() {
        // An empty result shows a toast and hides the keyboard without sending.
        final String text = realEditText.getText().toString().replace("\n", " ").trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("\u8bc4\u8bba\u4e0d\u80fd\u4e3a\u7a7a");
            KeyboardUtils.hideSoftInput(realEditText);
        } else {
            IBeanLoader loader = KLMApplication.getBeanLoader();
            loader.setCallback(new IBeanLoader.ILoadCallback() {
                public void handleCacheResult(IBeanLoader.LOAD_STATE loadState, AddCommentResultBean labelResultBean) {

                }

                public void handleHttpResult(IBeanLoader.LOAD_STATE loadState, AddCommentResultBean resultBean) {
                    // On success, onCommentAdded inserts the text captured when the request was
                    // sent; anything else shows a failure toast.
                    if (loadState == IBeanLoader.LOAD_STATE.LOAD_SUCCESS && resultBean != null && resultBean.code == 0) {
                        onCommentAdded(resultBean, text);
                    } else {
                        ToastUtils.show("\u8bc4\u8bba\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }
                }

                @Override
                public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, Object result) {
                    handleCacheResult(loadState, (AddCommentResultBean) result);
                }

                @Override
                public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, Object result) {
                    handleHttpResult(loadState, (AddCommentResultBean) result);
                }
            });
            // The reply is filed under the main comment's video and id, with 0 as the last
            // argument.
            AddCommentRequest request = new AddCommentRequest(mainComment.videoId, text, mainComment.commentId, 0);
            loader.loadHttp(request);

            // The field is cleared and the keyboard hidden right away, before the response
            // arrives.
            realEditText.setText("");
            KeyboardUtils.hideSoftInput(realEditText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_fragment_real_edit_text: {
                //更改软键盘模式
                keyboardLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KLMApplication.getMainActivity().getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        );
                    }
                }, 250);
                break;
            }
            case R.id.detail_fragment_send_btn: {
                submitComment();
                break;
            }
            // A tap on the placeholder hint opens the real edit bar and reports an analytics
            // event.
            case R.id.detail_fragment_edit_text: {
                showEditKeyboard(v);
                Video video = VideoPlayerManager.getInstance().getVideoView(KLMApplication.getMainActivity()).getCurrentVideoInfo();
                if (video != null && mainComment != null) {
                    UMengEvent.reportCommentReply(video, mainComment.commentId);
                }
                break;
            }
            case R.id.detail_fragment_like_layout: {
                likeMainComment();
                break;
            }
        }
    }

    @Override
    public void onKeyboardStateChanged(boolean show, int height) {
        // Only hiding is handled here; the bars are swapped back so the placeholder shows again.
        if (!show) {
            editLayout.setVisibility(View.VISIBLE);
            realEditLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRecyclerViewClick(View clickView, View parentView, int position) {
        switch (clickView.getId()) {
            case R.id.detail_comment_item_video_like_layout:
                // Each row keeps its comment in the clicked view's tag; parentView is the row that
                // likeComment searches for its like views.
                CommentListResultBean.Data.Comment comment = (CommentListResultBean.Data.Comment) clickView.getTag();
                handleLike(parentView, comment, position);
                break;
            case R.id.detail_fragment_item_comment_content_text:
                //单击事件，弹出菜单供举报和复制。
                showReplyPopup(clickView, (CommentListResultBean.Data.Comment) clickView.getTag());
                break;
            default:
                break;
        }
    }

    public void setMainComment(CommentListResultBean.Data.Comment comment) {

        // Sets isReply false on the passed object itself, so the popup offers reply and hides
        // delete for it.
        mainComment = comment;
        mainComment.isReply = false;
    }

    public void setOnReplyStateChanged(OnReplyStateChanged listener) {
        replyStateListener = listener;
    }

    public interface OnReplyStateChanged {
        void onReplyStateChanged(CommentListResultBean.Data.Comment comment);
    }
}
