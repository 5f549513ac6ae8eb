/*
 * Binds one row of a comment-detail list: position 0 is styled as the header holding the comment
 * being viewed, position 1 carries the section header above the replies, and later positions are
 * plain replies. initView looks up every child view once and wires the listeners that don't depend
 * on data. bindData then restyles the row, fills the user, time and like fields, and hands the
 * body to bindComment, which picks among text, quoted-reply text and audio bubbles from the
 * comment type and its quoted comment. The bound comment is kept in mData so the click, long-click
 * and voice paths act on the row's current data, and CenterImageSpan is a separate ImageSpan that
 * centers its drawable vertically in the text line.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.listener.VideoSlideTouchListener;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean.Data.Comment;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.ui.fragment.VerticalVideoFragment;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconTextView;

/**
 * Implements both click interfaces itself so the like layout, back button and content text can
 * share this instance as their listener; per-comment actions instead use separate listener objects
 * built from this holder and the comment.
 */
public class CommentDetailHolder extends BaseViewHolder<Comment> implements View.OnClickListener, View.OnLongClickListener {
    TextView userNameText;
    private TextView sendTimeText;
    private EmojiconTextView contentText;
    private KLMImageView userIconImg;
    private View dividerLine;
    private ImageView likeBtn;
    private TextView likeNumText;
    private View verifyIcon;
    /**
     * Comment from the latest bindData call; onClick tags the clicked view with it and
     * showReplyDialog passes it as the parent comment.
     */
    Comment mData;
    private TextView newCommentText;
    private View bottomDividerLine;
    private View backBtn;
    private TextView audioLengthText;
    private View audioCommentBtn;
    private View audioCommentLayout;
    private TextView audioLengthText1;
    private View audioCommentBtn1;
    private View audioCommentLayout1;
    private ImageView audioVoiceImg;
    private ImageView audioVoiceImg1;
    private View moreBtn;
    OnRecyclerViewItemLongClickListener longClickListener;
    /**
     * May be null; onClick then returns without forwarding the like or back click.
     */
    OnRecyclerViewClickListener clickListener;

    public CommentDetailHolder(View mItemView, OnRecyclerViewItemLongClickListener longListener, OnRecyclerViewClickListener listener) {
        super(mItemView);
        this.longClickListener = longListener;
        this.clickListener = listener;
    }

    /**
     * Two parallel sets of audio views are looked up: the unsuffixed ones show the comment's own
     * audio and the ones ending in 1 show the quoted reply's audio. Only listeners that don't
     * depend on the bound comment are attached here; per-comment listeners are attached in
     * bindData.
     */
    @Override
    public void initView() {
        moreBtn = findViewById(R.id.comment_item_more);
        audioCommentBtn = findViewById(R.id.audio_comment_btn);
        audioVoiceImg = (ImageView) findViewById(R.id.audio_comment_voice_img);
        audioCommentLayout = findViewById(R.id.audio_comment_layout);
        audioLengthText = (TextView) findViewById(R.id.audio_comment_length);
        audioCommentBtn1 = findViewById(R.id.audio_comment_btn1);
        audioVoiceImg1 = (ImageView) findViewById(R.id.audio_comment_voice_img1);
        audioCommentLayout1 = findViewById(R.id.audio_comment_layout1);
        audioLengthText1 = (TextView) findViewById(R.id.audio_comment_length1);

        verifyIcon = findViewById(R.id.label_item_video_user_pgc_icon);
        backBtn = findViewById(R.id.detail_fragment_comment_back_btn);
        bottomDividerLine = findViewById(R.id.detail_fragment_item_comment_bottom_divider_line);
        dividerLine = findViewById(R.id.detail_fragment_item_comment_divider_line);
        newCommentText = (TextView) findViewById(R.id.detail_fragment_item_comment_new_comment_text);
        likeNumText = (TextView) findViewById(R.id.detail_comment_item_video_like_num_text);
        likeBtn = (ImageView) findViewById(R.id.detail_comment_item_video_like_btn);
        userIconImg = (KLMImageView) findViewById(R.id.detail_fragment_item_comment_user_icon_img);
        userNameText = (TextView) findViewById(R.id.detail_fragment_item_comment_user_name_text);
        sendTimeText = (TextView) findViewById(R.id.detail_fragment_item_comment_send_time_text);
        contentText = (EmojiconTextView) findViewById(R.id.detail_fragment_item_comment_content_text);

        findViewById(R.id.detail_comment_item_video_like_layout).setOnClickListener(this);
        contentText.setOnLongClickListener(this);
        contentText.setOnTouchListener(new VideoSlideTouchListener());
        backBtn.setOnClickListener(this);
    }

    /**
     * Holders are recycled, so each position branch resets the background, padding, top margin,
     * back-button visibility and section-header visibility that the other branch may have changed;
     * leaving any out would carry header styling into a reply row or the reverse.
     */
    @Override
    public void bindData(final Comment data, int position) {
        // Header row: grey background, back button shown, no section header, and a 24dp top
        // margin.
        if (getLayoutPosition() == 0) {
            rootView.setBackgroundColor(0xfff6f6f6);
            rootView.setPadding(0, SizeUtils.dp2px(15f), 0, SizeUtils.dp2px(5f));
            newCommentText.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);

            // The cast requires the parent to supply margin layout params; the other branch sets
            // this margin back to 0dp.
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            mp.topMargin = SizeUtils.dp2px(24f);
            rootView.setLayoutParams(mp);
        } else {
            // The first reply row shows the section header text with 12dp padding on both sides;
            // later rows hide it and use 0dp top padding.
            if (getLayoutPosition() == 1) {
                newCommentText.setVisibility(View.VISIBLE);
                newCommentText.setText("所有回复");
                rootView.setPadding(0, SizeUtils.dp2px(12f), 0, SizeUtils.dp2px(12f));
            } else {
                newCommentText.setVisibility(View.GONE);
                rootView.setPadding(0, SizeUtils.dp2px(0f), 0, SizeUtils.dp2px(12f));
            }
            rootView.setBackgroundColor(0xffffffff);
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            mp.topMargin = SizeUtils.dp2px(0f);
            rootView.setLayoutParams(mp);

            backBtn.setVisibility(View.GONE);
        }
        // Both divider lines are hidden on every row, whatever its position.
        dividerLine.setVisibility(View.GONE);
        bottomDividerLine.setVisibility(View.GONE);

        mData = data;
        // Per-comment listeners are rebuilt on every bind so they capture the current comment and
        // not the one from a previous use of this holder.
        moreBtn.setOnClickListener(new CommentClickListener3(this));
        // The avatar is only set when a photo value is present.
        if (data.getUser().photo != null) {
            userIconImg.setImageURI(CommonUtils.uriParse(data.getUser().photo));
        }
        // For authors the nickname is set and an image download is started with a
        // NicknameImageListener built from this holder and the comment; non-authors get only the
        // plain nickname.
        if (data.getUser().isAuthor) {
            userNameText.setText(data.getUser().nickName);
            CommonUtils.downloadImage(data.getUser().authorUrl, new NicknameImageListener(this, data));
        } else {
            userNameText.setText(data.getUser().nickName);
        }
        // A createTime of 0 counts as missing and clears the time text instead of formatting it.
        if (data.createTime != 0) {
            sendTimeText.setText(CommonUtils.getFormatDayTime(data.createTime, true));
        } else {
            sendTimeText.setText("");
        }

        // Liked comments get the selected icon and a red count; the rest get the normal icon and
        // the light grey from the app resources.
        likeNumText.setText(CommonUtils.formatCount(data.ln + ""));
        if (data.isLike) {
            likeBtn.setImageResource(R.drawable.attention_icon_praise_select);
            likeNumText.setTextColor(0xffff5a5f);
        } else {
            likeBtn.setImageResource(R.drawable.attention_icon_praise_normal);
            likeNumText.setTextColor(KLMApplication.getMainActivity().getResources().getColor(R.color.light_grey));
        }

        contentText.setOnClickListener(new CommentDetailClickListener(this, data));
        if (data.getUser().isVerify()) {
            verifyIcon.setVisibility(View.VISIBLE);
        } else {
            verifyIcon.setVisibility(View.GONE);
        }
        // Tagging the root view with the comment lets code that holds only rootView, such as the
        // click listener, reach the bound comment.
        rootView.setTag(data);

        bindComment(data);

        userIconImg.setOnClickListener(new CommentAvatarClickListener(this, data));
        userNameText.setOnClickListener(new CommentNicknameClickListener(this, data));
    }

    /**
     * The body depends on two checks: whether type is 1, which gives the row its own audio bubble,
     * and whether replayUser and replayComment name a quoted comment. A quote is rendered only
     * when the quoted comment's id differs from the parent's; a quoted comment with a non-empty
     * ossUrl gets the second audio bubble, otherwise its text is inlined behind a blue span.
     */
    private void bindComment(Comment data) {

        if (data.type == 1) {
            if (data.replayUser!=null && data.replayComment!=null) {
                Logger.debug("byron", (data.parent != null ?
                        " data.parent.commentId = " + data.parent.commentId + "; data.replayComment.commentId" + data.replayComment.commentId    :
                        "parent = null."));

                // When the quoted comment is the parent itself nothing is quoted; for type 1 both
                // the text and the reply bubble are hidden, leaving only the own audio bubble.
                if(data.parent!=null && data.parent.commentId.equals(data.replayComment.commentId)){
                    contentText.setVisibility(View.GONE);
                    audioCommentLayout1.setVisibility(View.GONE);
                }else{
                    if (!TextUtils.isEmpty(data.replayComment.ossUrl)) {
                        // 文本、语音评论
                        final Comment reply = data.replayComment;
                        contentText.setText("//@" + data.replayUser.nickName);
                        audioVoiceImg1.setBackgroundResource(R.drawable.comment_icon_sound);
                        // Lengths above 10 are capped at 10 and negatives become 2, written back
                        // into the reply object. Width is 80dp for length 1 and grows 10dp per
                        // extra second, so 3 gives 100dp and the cap gives 170dp.
                        if (reply.audioLength > 10) {
                            reply.audioLength = 10;
                        } else if (reply.audioLength < 0) {
                            reply.audioLength = 2;
                        }
                        ViewGroup.LayoutParams audioParams = audioCommentBtn1.getLayoutParams();
                        audioParams.width = (reply.audioLength == 1 ? SizeUtils.dp2px(80) : SizeUtils.dp2px(80) + SizeUtils.dp2px((reply.audioLength - 1) * 10));
                        audioCommentBtn1.setLayoutParams(audioParams);
                        audioLengthText1.setText(reply.audioLength + "\"");
                        audioCommentBtn1.setOnClickListener(new CommentReplyClickListener(this, reply));
                        audioCommentLayout1.setOnClickListener(new CommentClickListener(this, reply));
                        audioCommentBtn1.setOnLongClickListener(new CommentLongClickListener(this, reply));
                        audioCommentBtn1.setOnTouchListener(new VideoSlideTouchListener());

                        audioCommentLayout1.setVisibility(View.VISIBLE);
                        contentText.setVisibility(View.VISIBLE);
                    } else {
                        audioCommentLayout1.setVisibility(View.GONE);
                        contentText.setText("//@" + data.replayUser.nickName + ": " + data.replayComment.content);
                        contentText.setVisibility(View.VISIBLE);
                        SpannableStringBuilder builder = new SpannableStringBuilder(contentText.getText().toString());
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#349aff"));
                        // The span runs from 0 to nickname length + 4, covering the two slashes,
                        // the @, the nickname and the colon; with nickname Ann that is indices 0
                        // to 7, coloring //@Ann: and leaving the quoted text plain.
                        builder.setSpan(blueSpan, 0, data.replayUser.nickName.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentText.setText(builder);

                    }
                }
            } else {
                // A type 1 comment without a quoted comment shows no text, only its own audio
                // bubble.
                contentText.setVisibility(View.GONE);
                audioCommentLayout1.setVisibility(View.GONE);
            }


            {
                // The own audio bubble is always shown for type 1 and is clamped and sized by the
                // same rule as the reply bubble, using the comment's own audioLength.
                audioVoiceImg.setBackgroundResource(R.drawable.comment_icon_sound);
                audioCommentLayout.setVisibility(View.VISIBLE);
                if (data.audioLength > 10) {
                    data.audioLength = 10;
                } else if (data.audioLength < 0) {
                    data.audioLength = 2;
                }
                ViewGroup.LayoutParams audioParams = audioCommentBtn.getLayoutParams();
                audioParams.width = (data.audioLength == 1 ? SizeUtils.dp2px(80) : SizeUtils.dp2px(80) + SizeUtils.dp2px((data.audioLength - 1) * 10));
                audioCommentBtn.setLayoutParams(audioParams);
                audioLengthText.setText(data.audioLength + "\"");
                audioCommentBtn.setOnClickListener(new CommentTagClickListener(this, data));
                audioCommentLayout.setOnClickListener(new CommentReplyClickListener2(this, data));
                audioCommentBtn.setOnLongClickListener(new CommentLongClickListener3(this, data));
                audioCommentBtn.setOnTouchListener(new VideoSlideTouchListener());
            }
        } else {
            // Other types are text rows: the reply bubble is hidden first and shown again only for
            // a quoted audio reply, and the own audio bubble is hidden at the end.
            audioCommentLayout1.setVisibility(View.GONE);
            if (data.replayUser != null && data.replayComment!=null) {
                final Comment reply = data.replayComment;

                // Quoting the parent shows only the comment's own content, with no //@ suffix and
                // no span.
                if (data.parent != null && data.parent.commentId.equals(reply.commentId)) {
                    contentText.setText(data.content);
                } else {

                    if (!TextUtils.isEmpty(data.replayComment.ossUrl)) {

                        // With a quoted audio reply the text ends at the nickname and the audio
                        // goes in the reply bubble, clamped and sized as in the type 1 case.
                        contentText.setText(data.content + "//@" + data.replayUser.nickName);
                        audioVoiceImg1.setBackgroundResource(R.drawable.comment_icon_sound);
                        if (reply.audioLength > 10) {
                            reply.audioLength = 10;
                        } else if (reply.audioLength < 0) {
                            reply.audioLength = 2;
                        }
                        ViewGroup.LayoutParams audioParams = audioCommentBtn1.getLayoutParams();
                        audioParams.width = (reply.audioLength == 1 ? SizeUtils.dp2px(80) : SizeUtils.dp2px(80) + SizeUtils.dp2px((reply.audioLength - 1) * 10));
                        audioCommentBtn1.setLayoutParams(audioParams);
                        audioLengthText1.setText(reply.audioLength + "\"");
                        audioCommentBtn1.setOnClickListener(new CommentTagClickListener2(this, reply));
                        audioCommentLayout1.setOnClickListener(new CommentReplyClickListener3(this, reply));
                        audioCommentBtn1.setOnLongClickListener(new CommentLongClickListener4(this, reply));

                        audioCommentLayout1.setVisibility(View.VISIBLE);

                    } else {
                        audioCommentLayout1.setVisibility(View.GONE);
                        contentText.setText(data.content + "//@" + data.replayUser.nickName + " " + data.replayComment.content);
                    }
                    // highlight the "@nickName" part
                    SpannableStringBuilder builder = new SpannableStringBuilder(contentText.getText().toString());
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#349aff"));
                    // Start is content length + 2, skipping the two slashes, and the end adds
                    // nickname length + 1 for the @; with content hi and nickname Ann the text
                    // begins hi//@Ann, so indices 4 to 8 color @Ann.
                    builder.setSpan(blueSpan, data.content.length() + 2, data.content.length() + 2 + data.replayUser.nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentText.setText(builder);
                }

            } else {
                // No quoted comment: the content is shown as is.
                contentText.setText(data.content);
            }
            contentText.setVisibility(View.VISIBLE);
            audioCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Behavior depends on the top fragment of FragmentStackManager: a DetailFragment gets
     * playCommentVoice with the bound comment and the given reply, and a VerticalVideoFragment
     * makes the vertical video controller start listening with the reply alone. For any other top
     * fragment the call does nothing.
     */
    final void showReplyDialog(Comment reply){
        final Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if(topFragment instanceof DetailFragment){
            DetailFragment detailFragment = (DetailFragment) topFragment;
            detailFragment.playCommentVoice(mData, reply, true);
        }

        if(topFragment instanceof VerticalVideoFragment){
            VideoPlayerManager.getInstance().getVerticalVideoController(KLMApplication.getMainActivity())
                    .startListening(-1, null, reply, true);
        }
    }

    @Override
    public void onClick(View v) {
        // The like layout and the back button are handled alike: the clicked view is tagged with
        // the bound comment and passed on with rootView and the layout position, so the listener
        // tells them apart by view id.
        switch (v.getId()) {
            case R.id.detail_comment_item_video_like_layout:
                if (clickListener == null) {
                    return;
                }
                v.setTag(mData);
                this.clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                break;
            case R.id.detail_fragment_comment_back_btn:
                if (clickListener == null) {
                    return;
                }
                v.setTag(mData);
                this.clickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        showReplyDialog(mData);
        return true;
    }

    /**
     * ImageSpan that draws its drawable centered between the line's top and bottom instead of
     * resting on the baseline.
     */
    public static class CenterImageSpan extends ImageSpan {
        public CenterImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // An exception while drawing is printed and swallowed, so the image is skipped and the
            // exception does not reach the caller.
            try {
                Drawable drawable = getDrawable();
                canvas.save();
                int drawableHeight = drawable.getBounds().bottom;
                // With top 0, bottom 60 and a 40px drawable, (60 - 0 - 40) / 2 + 0 = 10, so the
                // drawable sits 10px below the line top.
                int transY = (bottom - top - drawableHeight) / 2 + top;

                canvas.translate(x, transY);
                drawable.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            // When fm is null the line metrics are left untouched and only the width, the
            // drawable's right bound, is returned.
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int halfDrawableHeight = (rect.bottom - rect.top) / 2;
                int quarterFontHeight = fontHeight / 4;

                // center the drawable vertically against the text line
                fm.ascent = -(halfDrawableHeight + quarterFontHeight);
                // The ascent is half the drawable plus a quarter of the font height above the
                // baseline and the descent is half the drawable minus that quarter below it; a
                // 40px drawable with a 48px font gives ascent -32 and descent 8, a 40px span.
                fm.top = fm.ascent;
                fm.bottom = halfDrawableHeight - quarterFontHeight;
                fm.descent = fm.bottom;
            }
            return rect.right;
        }
    }
}
