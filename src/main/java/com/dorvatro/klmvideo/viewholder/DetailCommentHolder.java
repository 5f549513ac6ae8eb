/*
 * Binds one comment row and its inline replies in a RecyclerView list. initView looks up the child
 * views once. bindData then fills them from a comment: it picks the header or plain layout
 * variant, the like state, the audio bar width and how many replies to show. bindReplies inflates
 * reply rows into replyContainer, colors nicknames with spans through the bind* helpers and adds a
 * footer from bindReplyCount. Whether replies are partly shown or expanded is kept across rebinds
 * in the static lists CommentView.pendingCommentIds and pendingReplyIds, keyed by comment id.
 * onClick and onLongClick forward to the listeners given at construction or start voice playback
 * on the top fragment, and always report a join point to the analytics aspect.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.listener.VideoSlideTouchListener;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.ui.fragment.NewsDetailCommentFragment;
import com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.video.VerticalVideoControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.widget.CommentView;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconTextView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as both the click and the long-click listener for its own views; other views get per-bind
 * listener objects that receive this holder and the comment.
 */
public class DetailCommentHolder extends BaseViewHolder<CommentListResultBean.Data.Comment> implements View.OnClickListener, View.OnLongClickListener {
    private EmojiconTextView contentText;
    TextView userNameText;
    private TextView sendTimeText;
    private ImageView likeButton;
    private ImageView audioVoiceIcon;
    private TextView likeNumText;
    private KLMImageView userIconImage;
    private View audioLayout;
    private TextView audioLengthText, newCommentText;
    private View audioButton, pgcIcon, dividerLine, bottomDividerLine, moreView, backButton;
    private LinearLayout replyContainer;
    /**
     * Comment last passed to bindData; onClick tags views with it, and bindReplies and
     * showCommentActions read it, so it must be set before those run.
     */
    CommentListResultBean.Data.Comment mData;
    OnRecyclerViewClickListener clickListener;
    /**
     * Static join point descriptors built once in the static initializer; onClick and onLongClick
     * turn them into a JoinPoint per call for the analytics aspect.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart onLongClickJoinPoint;
    private OnRecyclerViewItemLongClickListener longClickListener;
    /**
     * Reset to 0 on every bind; nothing shown here reads it.
     */
    private int replyOffset = 0;
    /**
     * Set on each bind to true only when both pending id lists contain this comment's id.
     */
    private boolean repliesExpanded;

    static {
        initJoinPoints();
    }

    // Image span drawn vertically centered on the text line.
    public static class CenterImageSpan extends ImageSpan {
        public CenterImageSpan(Drawable drawable) {
            super(drawable);
        }

        /**
         * Moves the canvas so the drawable's height is centered between the line's top and bottom.
         * For example, with top 0, bottom 60 and drawable bounds bottom 42, transY = (60 - 42) / 2
         * + 0 = 9. Any exception while drawing is printed and the span is skipped.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            try {
                Drawable drawable = getDrawable();
                canvas.save();
                int transY = ((bottom - top) - drawable.getBounds().bottom) / 2
                        + top;
                canvas.translate(x, transY);
                drawable.draw(canvas);
                canvas.restore();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * When font metrics are requested, they are rewritten around the drawable's middle, padded
         * by a quarter of the font height each way. For example, a font height of 40 and a
         * drawable height of 42 give top = 21 - 10 = 11 and bottom = 31, so ascent and top become
         * -31 and descent and bottom become 11. The width returned is rect.right, which includes
         * the left inset set on the bounds.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            return rect.right;
        }
    }

    /**
     * Either listener may be null; onClick checks clickListener before forwarding.
     */
    public DetailCommentHolder(View view, OnRecyclerViewItemLongClickListener longClickListener, OnRecyclerViewClickListener clickListener) {
        super(view);
        this.longClickListener = longClickListener;
        this.clickListener = clickListener;
    }

    /**
     * Formats an author reply with no target user as nickname, a space and a separator, followed
     * by the content only when there is no audio URL. For nickname "Ann" the text is "Ann ：hi".
     * The gray span covers 0..4, which is the name plus the space. The badge bitmap replaces the
     * space at 3..4.
     */
    void bindAuthorSpan(Bitmap bitmap, TextView replyTextView, User user, CommentListResultBean.Data.Comment data, View replyAudioLayout) {
        replyTextView.setText(!TextUtils.isEmpty(data.ossUrl) ? (user.nickName + " ：") : (user.nickName + " ：" + data.content));

        SpannableStringBuilder builder = new SpannableStringBuilder(replyTextView.getText().toString());
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#b3b3b3"));
        builder.setSpan(foregroundColorSpan1, 0, user.nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable drawable = new BitmapDrawable(bitmap);
        // The left bound of 5dp insets the badge inside its span, and the 33dp right bound is the
        // width getSize reports.
        drawable.setBounds(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(33), SizeUtils.dp2px(14));
        CenterImageSpan imageSpan = new CenterImageSpan(drawable);
        builder.setSpan(imageSpan, user.nickName.length(), user.nickName.length() + 1, 0);
        replyTextView.setText(builder);
        bindAudioComment(data, replyAudioLayout);
    }

    /**
     * Formats "user space separator replyUser ：". For "Ann" and "Bob" the indices run A0 n1 n2
     * space3, separator 4–5, B6 o7 b8, colon 9. The name gets gray on 0..3, the two separator
     * characters get #333333 on 4..6, and "Bob：" gets gray on 6..10. The badge then takes the
     * space at 3..4.
     */
    final void bindReplySpan(Bitmap bitmap, TextView replyTextView, User user, User replyUser, CommentListResultBean.Data.Comment data, View replyAudioLayout) {
        replyTextView.setText(!TextUtils.isEmpty(data.ossUrl) ? (user.nickName + " 回复" + replyUser.nickName + "：") : (user.nickName + " 回复" + replyUser.nickName + "：" + data.content));

        SpannableStringBuilder builder = new SpannableStringBuilder(replyTextView.getText().toString());
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#b3b3b3"));
        builder.setSpan(foregroundColorSpan1, 0, user.nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#333333"));
        builder.setSpan(foregroundColorSpan2, user.nickName.length() + 1, user.nickName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#b3b3b3"));
        builder.setSpan(foregroundColorSpan3, user.nickName.length() + 3, user.nickName.length() + 2 + replyUser.nickName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(33), SizeUtils.dp2px(14));
        CenterImageSpan imageSpan = new CenterImageSpan(drawable);
        builder.setSpan(imageSpan, user.nickName.length(), user.nickName.length() + 1, 0);
        replyTextView.setText(builder);
        bindAudioComment(data, replyAudioLayout);
    }

    /**
     * Plain reply with no target and no badge. For "Ann" the text is "Ann：…", and gray covers
     * 0..4, which is the name and the colon.
     */
    final void bindNickname(TextView replyTextView, User user, CommentListResultBean.Data.Comment data, View replyAudioLayout) {
        replyTextView.setText(!TextUtils.isEmpty(data.ossUrl) ? (user.nickName + "：") : (user.nickName + "：" + data.content));

        SpannableStringBuilder builder = new SpannableStringBuilder(replyTextView.getText().toString());
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#b3b3b3"));
        builder.setSpan(foregroundColorSpan1, 0, user.nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyTextView.setText(builder);
        bindAudioComment(data, replyAudioLayout);
    }

    /**
     * Same layout as bindReplySpan but with no space after the first name. For "Ann" and "Bob" the
     * name is gray on 0..3, the two separator characters are #333333 on 3..5, and "Bob：" is gray
     * on 5..9.
     */
    void bindReplyText(TextView replyTextView, User user, User replyUser, CommentListResultBean.Data.Comment data, View replyAudioLayout) {
        replyTextView.setText(!TextUtils.isEmpty(data.ossUrl) ? (user.nickName + "回复" + replyUser.nickName + "：") : (user.nickName + "回复" + replyUser.nickName + "：" + data.content));

        SpannableStringBuilder builder = new SpannableStringBuilder(replyTextView.getText().toString());
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#b3b3b3"));
        builder.setSpan(foregroundColorSpan1, 0, user.nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#333333"));
        builder.setSpan(foregroundColorSpan2, user.nickName.length(), user.nickName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#b3b3b3"));
        builder.setSpan(foregroundColorSpan3, user.nickName.length() + 2, user.nickName.length() + 2 + replyUser.nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyTextView.setText(builder);
        bindAudioComment(data, replyAudioLayout);
    }

    /**
     * Shows the reply's audio bar only when ossUrl is non-empty, and otherwise hides it. The
     * length is clamped first, which writes the clamped value back into the comment: over 10
     * becomes 10, and negative becomes 2.
     */
    private void bindAudioComment(CommentListResultBean.Data.Comment data, View replyAudioLayout) {
        if (!TextUtils.isEmpty(data.ossUrl)){
            TextView audioLength = (TextView)replyAudioLayout.findViewById(R.id.audio_comment_length);
            if (data.audioLength > 10) {
                data.audioLength = 10;
            } else if (data.audioLength < 0){
                data.audioLength = 2;
            }

            int extraSeconds;
            View audioBtn = replyAudioLayout.findViewById(R.id.audio_comment_btn);
            ViewGroup.LayoutParams params = audioBtn.getLayoutParams();
            // Width is 80dp plus 10dp for each second past the first. A length of 4 gives 80 + 30
            // = 110dp. A clamped 10 gives 170dp. A length of 0 falls into the else branch with
            // extraSeconds -1, which gives 80dp plus dp2px(-10).
            if (data.audioLength == 1) {
                params.width = SizeUtils.dp2px(80);
            } else {
                extraSeconds = data.audioLength - 1;
                params.width = SizeUtils.dp2px(80) + SizeUtils.dp2px(extraSeconds * 10);
            }
            audioBtn.setLayoutParams(params);
            audioLength.setText(data.audioLength + "\"");

            replyAudioLayout.setVisibility(View.VISIBLE);
            audioBtn.setOnLongClickListener(new DetailCommentLongClickListener(this, data));
            audioBtn.setOnTouchListener(new VideoSlideTouchListener());
            audioBtn.setOnClickListener(new DetailCommentClickListener(this, data, replyAudioLayout));
        }else
            replyAudioLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the inline reply list from scratch. All replies are shown when there are fewer than
     * two or when showPartialReplies is set. Otherwise only the first two are shown, so 5 replies
     * with the flag off give 2 rows. replayComments must be non-null, which bindData checks before
     * calling.
     */
    private void bindReplies(CommentListResultBean.Data.Comment data, boolean showPartialReplies, boolean showMoreReplies) {
        List<CommentListResultBean.Data.Comment> replies = data.replayComments;
        int replyCount;
        if (replies.size() < 2 || showPartialReplies)
            replyCount = data.replayComments.size();
        else
            replyCount = 2;

        this.replyContainer.removeAllViews();
        for (int index = 0; index < replyCount; index++) {
            CommentListResultBean.Data.Comment reply = replies.get(index);
            // Links each reply to its parent comment id, which the click listeners attached just
            // below receive with the reply.
            reply.mainCommentId = data.commentId;
            // Inflated with a null parent, so LinearLayout params are supplied when the row is
            // added at the end of the loop.
            View replyLayout = LayoutInflater.from(KLMApplication.getMainActivity()).inflate(R.layout.reply_comment_layout, null);
            View replyAudioLayout = replyLayout.findViewById(R.id.audio_comment_layout);
            replyLayout.setOnClickListener(new CommentClickListener2(this, replies, index, data));
            replyLayout.setOnLongClickListener(new CommentLongClickListener2(this, reply));
            replyLayout.setOnTouchListener(new VideoSlideTouchListener());

            TextView replyTextView = (TextView) replyLayout.findViewById(R.id.detail_fragment_item_reply_comment_text1);

            User replyUser = replies.get(index).replayUser;
            User user = replies.get(index).getUser();
            if (replyUser != null) {
                // An author with a badge URL needs the bitmap before the spans can be built, so
                // the text view and reply go to a download listener. Every other reply is
                // formatted right away.
                if (user.isAuthor && !TextUtils.isEmpty(user.authorUrl))
                    CommonUtils.downloadImage(user.authorUrl, new CommentUserImageListener(this, replyTextView, user, replyUser, reply, replyAudioLayout));
                else {
                    bindReplyText(replyTextView, user, replyUser, reply, replyAudioLayout);
                }
            } else {
                if (user.isAuthor && !TextUtils.isEmpty(user.authorUrl)) {
                    // Sets plain text first so the row shows content while the author badge
                    // downloads.
                    replyTextView.setText(user.nickName + "：" + replies.get(index).content);
                    CommonUtils.downloadImage(user.authorUrl, new CommentUserImageFallbackListener(this, replyTextView, user, reply, replyAudioLayout));
                } else
                    bindNickname(replyTextView, user, reply, replyAudioLayout);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            replyContainer.addView(replyLayout, params);
        }
        // The footer always comes after the reply rows. Integer.parseInt throws
        // NumberFormatException if rn is null or not numeric.
        bindReplyCount(showPartialReplies, showMoreReplies, Integer.parseInt(data.rn));

        // Records or clears this comment's id in the shared state that bindData reads on the next
        // bind. add does not check for an existing entry. The clearing loops run backwards and
        // remove one occurrence by value per match, so every copy of the id is removed.
        if (showPartialReplies)
            CommentView.pendingCommentIds.add(mData.commentId);
        else {
            for (int i = CommentView.pendingCommentIds.size() - 1; i >= 0; i--) {
                if (CommentView.pendingCommentIds.get(i).equals(mData.commentId))
                    CommentView.pendingCommentIds.remove(mData.commentId);
            }
        }
        if (showMoreReplies)
            CommentView.pendingReplyIds.add(mData.commentId);
        else {
            for (int i = CommentView.pendingReplyIds.size() - 1; i >= 0; i--) {
                if (CommentView.pendingReplyIds.get(i).equals(mData.commentId))
                    CommentView.pendingReplyIds.remove(mData.commentId);
            }
        }
    }

    /**
     * Appends a tappable footer to replyContainer. When expanded it shows the open icon and a
     * fixed label. Otherwise it shows the close icon and one of two labels: a short one when
     * showPartialReplies is set, or one built around the total from formatCount.
     */
    private void bindReplyCount(boolean showPartialReplies, boolean showMoreReplies, int replyCount) {
        View replyTextBtn = LayoutInflater.from(KLMApplication.getMainActivity()).inflate(R.layout.reply_count_layout, null);
        TextView replyCountTextView = (TextView) replyTextBtn.findViewById(R.id.detail_fragment_item_comment_more);
        ImageView arrowImg = (ImageView) replyTextBtn.findViewById(R.id.detail_comment_item_comment_arrow_img);
        if (showMoreReplies) {
            arrowImg.setImageResource(R.drawable.icon_open);
            replyCountTextView.setText("收起");
        } else {
            // The ternary groups the count only with the second label, so the partial case shows
            // the short label without a number.
            replyCountTextView.setText((showPartialReplies ? "查看更多" : "查看全部" + CommonUtils.formatCount(String.valueOf(replyCount)) + "条回复"));
            arrowImg.setImageResource(R.drawable.icon_close);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        replyContainer.addView(replyTextBtn, params);
        replyTextBtn.setOnClickListener(new DetailCommentMoreClickListener(this));
    }

    /**
     * Builds the static join point parts that onClick and onLongClick turn into a JoinPoint on
     * each call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DetailCommentHolder.java", DetailCommentHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.DetailCommentHolder", "android.view.View", "v", "", "void"), 625);
        onLongClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.dorvatro.klmvideo.ui.viewHolder.DetailCommentHolder", "android.view.View", "v", "", "boolean"), 645);
    }

    /**
     * Acts only on the fragment at the top of the stack. On a DetailFragment it plays the comment
     * voice for mData and data and marks a long press. On a VerticalVideoFragment it does the same
     * through the vertical controller, passing -1 as the first argument. On any other fragment it
     * does nothing. data is null when called from onLongClick.
     */
    final void showCommentActions(CommentListResultBean.Data.Comment data) {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof DetailFragment) {
            DetailFragment detailFragment = (DetailFragment) fragment;
            detailFragment.playCommentVoice(mData, data, false);
            detailFragment.setIsLongPressed(true);
        }
        if (fragment instanceof VerticalVideoFragment) {
            VerticalVideoControllerView controllerView = VideoPlayerManager.getInstance().getVerticalVideoController(KLMApplication.getMainActivity());
            controllerView.startListening(-1, mData, data, false);
            controllerView.longPressed = true;
        }
    }

    /**
     * onLongClick skips the comment actions when this returns true.
     */
    private boolean isOnFeedFragment() {
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        return fragment instanceof TopicDetailFragment || fragment instanceof NewsDetailCommentFragment;
    }

    /**
     * Caches every child view that bindData uses, so it has to run before bindData. Only the like
     * layout, the back button and the content text's long press are wired to this holder here.
     */
    @Override
    public void initView() {
        moreView = findViewById(R.id.comment_item_more);
        audioButton = findViewById(R.id.audio_comment_btn);
        audioVoiceIcon = (ImageView) findViewById(R.id.audio_comment_voice_img);
        audioLayout = findViewById(R.id.audio_comment_layout);
        audioLengthText = (TextView) findViewById(R.id.audio_comment_length);
        pgcIcon = findViewById(R.id.label_item_video_user_pgc_icon);
        backButton = findViewById(R.id.detail_fragment_comment_back_btn);
        replyContainer = (LinearLayout) findViewById(R.id.detail_fragment_comment_reply_container);
        bottomDividerLine = findViewById(R.id.detail_fragment_item_comment_bottom_divider_line);
        dividerLine = findViewById(R.id.detail_fragment_item_comment_divider_line);
        newCommentText = (TextView) findViewById(R.id.detail_fragment_item_comment_new_comment_text);
        likeNumText = (TextView) findViewById(R.id.detail_comment_item_video_like_num_text);
        likeButton = (ImageView) findViewById(R.id.detail_comment_item_video_like_btn);
        userIconImage = (KLMImageView) findViewById(R.id.detail_fragment_item_comment_user_icon_img);
        userNameText = (TextView) findViewById(R.id.detail_fragment_item_comment_user_name_text);
        sendTimeText = (TextView) findViewById(R.id.detail_fragment_item_comment_send_time_text);
        contentText = (EmojiconTextView) findViewById(R.id.detail_fragment_item_comment_content_text);
        findViewById(R.id.detail_comment_item_video_like_layout).setOnClickListener(this);
        contentText.setOnLongClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void bindData(CommentListResultBean.Data.Comment data, int index) {
        // Two variants. When the layout position equals getViewType, the top margin is 12dp if the
        // title is shown and 30dp if not, and the top divider replaces the bottom one. Otherwise
        // the top margin is 0 and the back button, top divider, bottom divider and title are all
        // hidden.
        if (getLayoutPosition() == getViewType()) {
            ViewGroup.MarginLayoutParams params;
            if (data.isShowTitle) {
                newCommentText.setVisibility(View.VISIBLE);
                params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                params.topMargin = SizeUtils.dp2px(12);
            } else {
                newCommentText.setVisibility(View.GONE);
                params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                params.topMargin = SizeUtils.dp2px(30);
            }
            rootView.setLayoutParams(params);
            dividerLine.setVisibility(View.VISIBLE);
            bottomDividerLine.setVisibility(View.GONE);
        } else {
            ViewGroup.MarginLayoutParams params;
            params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            params.topMargin = SizeUtils.dp2px(0);
            rootView.setLayoutParams(params);

            backButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);

            // The bottom divider's margins of 57, 12 and 13dp are set even though it is hidden
            // right after.
            params = (ViewGroup.MarginLayoutParams) bottomDividerLine.getLayoutParams();
            params.leftMargin = SizeUtils.dp2px(57);
            params.rightMargin = SizeUtils.dp2px(12);
            params.topMargin = SizeUtils.dp2px(13);
            bottomDividerLine.setLayoutParams(params);
            bottomDividerLine.setVisibility(View.GONE);

            newCommentText.setVisibility(View.GONE);
        }
        // mData has to be set before bindReplies, which reads its commentId for the pending id
        // lists.
        mData = data;
        moreView.setOnClickListener(new DetailCommentClickListener2(this));

        replyOffset = 0;

        if (data.getUser().photo != null) {
            userIconImage.setImageURI(CommonUtils.uriParse(data.getUser().photo));
        }
        contentText.setText(data.content);
        if (data.getUser().isAuthor) {
            userNameText.setText(data.getUser().nickName);
            // The author badge is fetched asynchronously, and the callback gets this holder and
            // the comment.
            CommonUtils.downloadImage(data.getUser().authorUrl, new AvatarDownloadCallback(this, data));
        } else
            userNameText.setText(data.getUser().nickName);
        long sendTime = data.createTime;
        // A createTime of 0 is treated as unknown and shows empty text.
        if (sendTime != 0) {
            sendTimeText.setText(CommonUtils.getFormatDayTime(sendTime, true));
        } else {
            sendTimeText.setText("");
        }
        // Like count text is the formatted ln. The liked state uses the selected icon and color
        // 0xFFFF5A5F; otherwise the normal icon and the light_grey resource are used.
        likeNumText.setText(CommonUtils.formatCount(data.ln + ""));
        if (data.isLike) {
            likeButton.setImageResource(R.drawable.attention_icon_praise_select);
            likeNumText.setTextColor(0xFFFF5A5F);
        } else {
            likeButton.setImageResource(R.drawable.attention_icon_praise_normal);
            likeNumText.setTextColor(KLMApplication.getMainActivity().getResources().getColor(R.color.light_grey));
        }

        contentText.setOnClickListener(new CommentLabelClickListener(this, data));
        if (data.getUser().isVerify()) {
            pgcIcon.setVisibility(View.VISIBLE);
        } else {
            pgcIcon.setVisibility(View.GONE);
        }

        List<CommentListResultBean.Data.Comment> reply = data.replayComments;

        // Reply display state comes from the shared id lists. In pendingCommentIds only gives
        // partial. In both lists gives partial and expanded. In neither gives the collapsed
        // first-two view.
        if (reply != null && reply.size() > 0) {
            boolean moreRepliesRequested = CommentView.pendingCommentIds.contains(mData.commentId);
            boolean showMoreReplies;
            if (moreRepliesRequested) {
                showMoreReplies = CommentView.pendingReplyIds.contains(mData.commentId);
                if (showMoreReplies) {
                    repliesExpanded = true;
                    bindReplies(mData, true, true);
                } else {
                    repliesExpanded = false;
                    bindReplies(mData, true, false);
                }
            } else {
                repliesExpanded = false;
                bindReplies(mData, false, false);
            }
            replyContainer.setVisibility(View.VISIBLE);
        } else {
            replyContainer.removeAllViews();
            // No inline replies but a non-zero rn: only the footer is shown, with the count from
            // rn.
            if (!TextUtils.isEmpty(data.rn) && !"0".equals(data.rn)) {
                repliesExpanded = false;
                bindReplyCount(false, false, Integer.parseInt(data.rn));
                replyContainer.setVisibility(View.VISIBLE);
            } else {
                replyContainer.setVisibility(View.GONE);
            }
        }

        // Tags the root view with the comment, so handlers on it can recover the data.
        rootView.setTag(data);

        // Type 1 is shown as an audio bar instead of text. The same clamp and width rule as
        // bindAudioComment applies, writing the clamped length back into the comment.
        if (data.type == 1) {
            audioVoiceIcon.setBackgroundResource(R.drawable.comment_icon_sound);
            contentText.setVisibility(View.GONE);
            audioLayout.setVisibility(View.VISIBLE);
            int extraSeconds;
            if (data.audioLength > 10) {
                data.audioLength = 10;
            } else if (data.audioLength < 0) {
                data.audioLength = 2;
            }

            ViewGroup.LayoutParams params = audioButton.getLayoutParams();
            if (data.audioLength == 1) {
                params.width = SizeUtils.dp2px(80);
            } else {
                extraSeconds = data.audioLength - 1;
                params.width = SizeUtils.dp2px(80) + SizeUtils.dp2px(extraSeconds * 10);
            }
            audioButton.setLayoutParams(params);
            audioLengthText.setText(data.audioLength + "\"");
            audioButton.setOnClickListener(new CommentItemClickListener(this, data));
            audioLayout.setOnClickListener(new DetailCommentClickListener3(this, data));
            audioButton.setOnLongClickListener(new DetailCommentLongClickListener2(this));
            audioButton.setOnTouchListener(new VideoSlideTouchListener());
        } else {
            contentText.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.GONE);
        }
        userIconImage.setOnClickListener(new DetailCommentUserClickListener(this, data));
        userNameText.setOnClickListener(new DetailCommentAvatarClickListener(this, data));
        contentText.setOnTouchListener(new VideoSlideTouchListener());
    }

    /**
     * Both the like layout and the back button tag the clicked view with mData and forward it to
     * clickListener with the current layout position. A null listener returns early, but the
     * finally block still reports the click to the analytics aspect.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            int id = v.getId();
            if (id == R.id.detail_comment_item_video_like_layout) {
                if (clickListener == null)
                    return;
                v.setTag(mData);
                clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
            } else if (id == R.id.detail_fragment_comment_back_btn) {
                if (clickListener == null)
                    return;
                v.setTag(mData);
                clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    /**
     * Always returns true, which consumes the long press even when it is ignored because
     * isOnFeedFragment is true. The long press is reported to the analytics aspect in every case.
     */
    @Override
    public boolean onLongClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onLongClickJoinPoint, this, this, v);
        try {
            if (!isOnFeedFragment())
                showCommentActions(null);
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewLongClickAOP(joinPoint);
        }
        return true;
    }
}
