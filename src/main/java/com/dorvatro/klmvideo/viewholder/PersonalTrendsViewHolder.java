/*
 * Renders one row of a personal activity feed: a comment the user posted, an optional quoted
 * comment it replies to, and the video, topic or article it was posted on. initView looks up every
 * child view and wires the fixed buttons to onClick, and bindData relies on those views. bindData
 * fills the shared header, divider and counters, then hands off by entry type to one of three
 * binders. Each binder builds the comment text and audio bubbles, sets the per-row click
 * listeners, and either shows the target preview or calls showUnavailable when the target is
 * missing or offline. onClick and onPraiseClick act on mData, the entry last bound, and praise
 * updates the row before it sends a like request.
 */
package com.dorvatro.klmvideo.viewholder;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.base.widget.RTextView;
import com.dorvatro.klmvideo.request.AddCommentLikeRequest;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;
import com.dorvatro.klmvideo.resultbean.PersonalTrendsResultBean;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;

public class PersonalTrendsViewHolder extends BaseViewHolder<PersonalTrendsResultBean.Trends> implements View.OnClickListener {

    /**
     * Set by bindData before any per-type binding. Clicks read it later, so they always act on the
     * entry currently shown in this recycled row.
     */
    PersonalTrendsResultBean.Trends mData;
    /**
     * May be null; onClick checks it and ignores avatar, name, share, comment and more taps when
     * it is absent.
     */
    OnRecyclerViewClickListener mOnItemClickListener;
    OnRecyclerViewItemLongClickListener  mOnItemLongClickListener;

    private KLMImageView personalTrendsItemHead;
    private ImageView personalTrendsItemHeadV;
    private TextView personalTrendsItemAuthor;
    private TextView personalTrendsVideoItemTime;
    private TextView mContentText;
    private View personalTrendsItemMore;
    private KLMImageView personalTrendsItemPreview;
    private View personalTrendsItemPreviewLayout;
    private View personalPlayBtn;
    private RTextView personalVideoItemMark;
    private TextView personalTrendsItemDuration;
    private RTextView personalTrendsItemZan;
    private RTextView personalTrendsItemComment;
    private RTextView personalTrendsItemShare;
    private TextView personalTrendsTargetContent;
    private KLMImageView personalVideoItemAddCommentImg;
    private View personalTrendsItemTopDividerLine;

    /**
     * The unsuffixed audio views show the row's own audio comment, and the views suffixed with 1
     * show the audio of the quoted comment being replied to.
     */
    private ImageView audioCommentVoiceImg ,audioCommentVoiceImg1;

    private View audioCommentLayout;
    private View audioCommentLayout1;
    private View audioCommentBtn;
    private View audioCommentBtn1;

    private TextView audioCommentLength;
    private TextView audioCommentLength1;

    public PersonalTrendsViewHolder(View itemView, OnRecyclerViewClickListener onItemClickListener, OnRecyclerViewItemLongClickListener onItemLongClickListener) {
        super(itemView);
        mOnItemClickListener = onItemClickListener;
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Called only through showUnavailable. It removes the row and text click listeners, so an
     * offline target cannot be opened, and it hides praise, comment and share.
     */
    private void hideInteractionViews() {
        rootView.setOnClickListener(null);
        personalTrendsItemZan.setVisibility(View.GONE);
        personalTrendsItemComment.setVisibility(View.GONE);
        personalTrendsItemShare.setVisibility(View.GONE);
        mContentText.setOnClickListener(null);
    }

    /**
     * Restores what showUnavailable hid. It is needed because holders are reused, and a row last
     * bound to an offline target would otherwise keep these views hidden.
     */
    private void showInteractionViews() {
        personalTrendsItemPreviewLayout.setVisibility(View.VISIBLE);
        personalTrendsItemZan.setVisibility(View.VISIBLE);
        personalTrendsItemComment.setVisibility(View.VISIBLE);
        personalTrendsItemShare.setVisibility(View.VISIBLE);
    }


    /**
     * Fills one audio bubble, either the own set or the quoted set depending on the views passed
     * in. It writes the clamped length back into the comment model, and it replaces the bubble's
     * listeners on every bind.
     */
    private void bindAudioComment(CommentListResultBean.Data.Comment comment, CommentListResultBean.Data.Comment parentComment, View audioCommentLayout, ImageView audioCommentVoiceImg, TextView audioCommentLength, View audioCommentBtn) {
        audioCommentVoiceImg.setBackgroundResource(R.drawable.comment_icon_sound);
        audioCommentLayout.setVisibility(View.VISIBLE);
        // Clamps the length in seconds: 15 becomes 10, -3 becomes 2, and 0 through 10 pass through
        // unchanged.
        if (comment.audioLength > 10) {
            comment.audioLength = 10;
        } else if (comment.audioLength < 0) {
            comment.audioLength = 2;
        }
        ViewGroup.LayoutParams params = audioCommentBtn.getLayoutParams(); //取控件当前的布局参数
        // Width grows by 10dp per second above one, starting from 80dp. For example, 5 s gives 80
        // + 40 = 120dp, the 10 s cap gives 170dp, and a length of 0 gives about 70dp.
        if (comment.audioLength == 1) {
            params.width = SizeUtils.dp2px(80);// 控件的宽强制设成80
        } else {
            params.width = SizeUtils.dp2px(80) + SizeUtils.dp2px((comment.audioLength - 1) * 10);
        }
        audioCommentBtn.setLayoutParams(params);
        // The label reads as seconds followed by a double quote, for example 5".
        audioCommentLength.setText(comment.audioLength + "\"");
        // Tapping the button gets only this comment; tapping the surrounding layout also gets the
        // parent comment.
        audioCommentBtn.setOnClickListener(new PersonalTrendsClickListener(PersonalTrendsViewHolder.this, comment));

        audioCommentLayout.setOnClickListener(new PersonalTrendsClickListener2(PersonalTrendsViewHolder.this, parentComment, comment));

        audioCommentBtn.setOnLongClickListener(new PersonalTrendsCommentLongClickListener(PersonalTrendsViewHolder.this, comment));
    }

    @Override
    public void initView() {
        // Only the fixed buttons are wired here. Listeners that depend on the bound entry are set
        // again in each bind, because the same holder serves many rows.
        audioCommentBtn1 = findViewById(R.id.audio_comment_btn1);
        audioCommentVoiceImg1 = (ImageView) findViewById(R.id.audio_comment_voice_img1);
        audioCommentLayout1 = findViewById(R.id.audio_comment_layout1);
        audioCommentLength1 = (TextView) findViewById(R.id.audio_comment_length1);
        audioCommentBtn = findViewById(R.id.audio_comment_btn);
        audioCommentVoiceImg = (ImageView) findViewById(R.id.audio_comment_voice_img);
        audioCommentLayout = findViewById(R.id.audio_comment_layout);
        audioCommentLength = (TextView) findViewById(R.id.audio_comment_length);
        personalTrendsItemPreviewLayout = findViewById(R.id.personal_trends_item_preview_layout);
        personalTrendsItemMore = findViewById(R.id.personal_trends_item_more);
        personalTrendsItemTopDividerLine = findViewById(R.id.personal_trends_item_top_divider_line);
        personalTrendsItemHead = (KLMImageView) findViewById(R.id.personal_trends_item_head);
        personalTrendsItemHeadV = (ImageView) findViewById(R.id.personal_trends_item_head_v);
        personalTrendsItemAuthor = (TextView) findViewById(R.id.personal_trends_item_author);
        personalTrendsVideoItemTime = (TextView) findViewById(R.id.personal_trends_video_item_time);
        mContentText = (TextView) findViewById(R.id.personal_trends_item_title);
        personalTrendsTargetContent = (TextView) findViewById(R.id.personal_trends_target_content);
        personalTrendsItemPreview = (KLMImageView) findViewById(R.id.personal_trends_item_preview);
        personalPlayBtn = findViewById(R.id.personal_play_btn);
        personalTrendsItemDuration = (TextView) findViewById(R.id.personal_trends_item_duration);
        personalVideoItemMark = (RTextView) findViewById(R.id.personal_video_item_mark);
        personalTrendsItemZan = (RTextView) findViewById(R.id.personal_trends_item_zan);
        personalTrendsItemComment = (RTextView) findViewById(R.id.personal_trends_item_comment);
        personalTrendsItemShare = (RTextView) findViewById(R.id.personal_trends_item_share);
        personalVideoItemAddCommentImg = (KLMImageView) findViewById(R.id.personal_video_item_add_comment_img);
        personalTrendsItemZan.setOnClickListener(this);
        personalTrendsItemComment.setOnClickListener(this);
        personalTrendsItemShare.setOnClickListener(this);
        personalTrendsItemMore.setOnClickListener(this);
        personalTrendsItemHead.setOnClickListener(this);
        personalTrendsItemAuthor.setOnClickListener(this);
    }

    @Override
    public void bindData(PersonalTrendsResultBean.Trends data,int position) {
        // Hides the divider on the first row only. Both branches are needed because a reused
        // holder may carry the other state.
        if (getLayoutPosition() == 0) {
            personalTrendsItemTopDividerLine.setVisibility(View.GONE);
        } else {
            personalTrendsItemTopDividerLine.setVisibility(View.VISIBLE);
        }

        Resources resources = KLMApplication.getInstance().getResources();
        // Builds an android.resource URI for the default head drawable. This lets the fallback
        // image go through the same setImageURI path as a remote photo URL when the signed-in user
        // has no photo.
        Uri headPhotoUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(R.drawable.head) + '/'
                + resources.getResourceTypeName(R.drawable.head) + '/' + resources.getResourceEntryName(R.drawable.head));
        if (TextUtils.isEmpty(AccountManager.getUserPhoto())) {
            personalVideoItemAddCommentImg.setImageURI(headPhotoUri);
        } else {
            personalVideoItemAddCommentImg.setImageURI(AccountManager.getUserPhoto());
        }

        mData = data;
        User user = data.user;
        // Avatar, name and verified badge are updated only when the entry carries a user.
        if (user != null) {
            personalTrendsItemHead.setImageURI(user.photo);
            personalTrendsItemAuthor.setText(user.nickName);
            if (user.isVerify()) {
                personalTrendsItemHeadV.setVisibility(View.VISIBLE);
            } else {
                personalTrendsItemHeadV.setVisibility(View.GONE);
            }
        }

        personalTrendsVideoItemTime.setText(CommonUtils.formatDayTimeShort(data.publishTime));
        // Type values other than 2, 3 and 4 skip per-type binding, so the content, audio and
        // preview views are left as they are.
        if (data.type == 2) {                           // 视频
            bindVideoTrend(data);
        } else if (data.type == 3) {                    // 话题
            bindTopicTrend(data);
        } else if (data.type == 4) {                    // 文章
            bindCommentTrend(data);
        }

        // Shows the reply count, falling back to a text label when formatCount produces empty
        // text. The praise count below follows the same pattern.
        personalTrendsItemComment.setText(CommonUtils.formatCount(data.action.comment.rn + ""));
        if ("".equals(personalTrendsItemComment.getText())) {
            personalTrendsItemComment.setText("评论");
        }
        personalTrendsItemZan.setText(CommonUtils.formatCount(data.action.comment.ln + ""));
        if ("".equals(personalTrendsItemZan.getText())) {
            personalTrendsItemZan.setText("点赞");
        }
        // Icon and text color reflect isLike. onPraiseClick sets the same selected pair when the
        // user likes the entry.
        personalTrendsItemZan.setIconDrawable(ContextCompat.getDrawable(personalTrendsItemZan.getContext(), data.action.comment.isLike ? R.drawable.attention_icon_praise_select : R.drawable.attention_icon_praise_normal));
        personalTrendsItemZan.setTextColor(getActivity().getResources().getColor(data.action.comment.isLike ? R.color.attention_follow : R.color.light_grey));
        // The more button is hidden only when a signed-in user is viewing their own entry. It is
        // shown when nobody is signed in, when the entry has no user, or when the ids differ.
        if (!AccountManager.isLogin() || user == null || !AccountManager.getUserId().equals(user.id)) {
            personalTrendsItemMore.setVisibility(View.VISIBLE);
        } else {
            personalTrendsItemMore.setVisibility(View.GONE);
        }
    }

    /**
     * Handles four layouts: the row's comment is audio or text, and it may quote a reply target
     * that is itself audio or text. The trend author is attached to the comment first, so the
     * listeners built below carry it.
     */
    private void bindVideoTrend(PersonalTrendsResultBean.Trends data) {
        data.action.comment.setUser(data.user);
        CommentListResultBean.Data.Comment comment = data.action.comment;
        CommentListResultBean.Data.Comment parentComment = comment.parent;
        CommentListResultBean.Data.Comment targetOriginComment = comment.replayComment;
        User targetOriginUser = comment.replayUser;

        // A non-null ossUrl marks the row's own comment as audio, even when the string is empty.
        // The quoted comment, by contrast, is tested with isEmpty.
        if (comment.ossUrl != null) {
            if (targetOriginComment != null && targetOriginUser != null) {
                if (!TextUtils.isEmpty(targetOriginComment.ossUrl)) {

                    // Only the quote prefix is shown here, because the quoted audio gets its own
                    // bubble. For the nickname "Ann", the text "//@Ann:" has length 7, which is 3
                    // + 3 + 1, so the grey span covers the whole prefix.
                    String text = "//@" + targetOriginUser.nickName + ":";
                    mContentText.setText(text);
                    SpannableStringBuilder styledText = new SpannableStringBuilder(mContentText.getText().toString());
                    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#b3b3b3")), 0, targetOriginUser.nickName.length() + 3 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mContentText.setText(styledText);
                    mContentText.setVisibility(View.VISIBLE);
                    // The quoted audio goes into the suffixed bubble, and the row's own audio goes
                    // into the main bubble below.
                    bindAudioComment(targetOriginComment, parentComment,audioCommentLayout1,audioCommentVoiceImg1,audioCommentLength1,audioCommentBtn1);
                } else {
                    String text = "//@" + targetOriginUser.nickName + ":" + targetOriginComment.content;
                    mContentText.setText(text);
                    SpannableStringBuilder styledText = new SpannableStringBuilder(mContentText.getText().toString());
                    // Same grey prefix as above; the quoted text after the colon keeps the default
                    // color.
                    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#b3b3b3")), 0, targetOriginUser.nickName.length() + 3 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mContentText.setText(styledText);
                    mContentText.setVisibility(View.VISIBLE);
                    audioCommentLayout1.setVisibility(View.GONE);
                }
            } else {
                // With no quote to show, an audio comment displays only its own bubble and no text
                // line.
                audioCommentLayout1.setVisibility(View.GONE);
                mContentText.setVisibility(View.GONE);
            }
            // Runs in every own-audio case, after the quoted part has been settled.
            bindAudioComment(comment, parentComment, audioCommentLayout, audioCommentVoiceImg, audioCommentLength, audioCommentBtn);
        } else {
            if (targetOriginComment != null && targetOriginUser != null) {
                if (!TextUtils.isEmpty(targetOriginComment.ossUrl)) {
                    String text = comment.content + "//@" + targetOriginUser.nickName + ":";
                    mContentText.setText(text);
                    SpannableStringBuilder styledText = new SpannableStringBuilder(mContentText.getText().toString());
                    // The span starts two characters past the comment so that the "//" stays in
                    // the default color. For "Hi" and "Ann", the text "Hi//@Ann:" gets grey on [4,
                    // 9), which is "@Ann:".
                    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#b3b3b3")), comment.content.length() + 2, comment.content.length() + 2 + targetOriginUser.nickName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mContentText.setText(styledText);
                    mContentText.setVisibility(View.VISIBLE);
                    bindAudioComment(targetOriginComment, parentComment, audioCommentLayout1, audioCommentVoiceImg1, audioCommentLength1, audioCommentBtn1);
                } else {
                    String text = comment.content + "//@" + targetOriginUser.nickName + ":" + targetOriginComment.content;
                    mContentText.setText(text);
                    SpannableStringBuilder styledText = new SpannableStringBuilder(mContentText.getText().toString());
                    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#b3b3b3")), comment.content.length() + 2, comment.content.length() + 2 + targetOriginUser.nickName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mContentText.setText(styledText);
                    mContentText.setVisibility(View.VISIBLE);
                    audioCommentLayout1.setVisibility(View.GONE);
                }
                // A text comment never shows its own audio bubble.
                audioCommentLayout.setVisibility(View.GONE);
            } else {
                audioCommentLayout1.setVisibility(View.GONE);
                audioCommentLayout.setVisibility(View.GONE);
                // Plain text comment with no quote: only the comment body is shown, and both
                // bubbles are hidden.
                mContentText.setText(comment.content);
                mContentText.setVisibility(View.VISIBLE);
            }

        }

        // This listener is set before the target check. On an offline target, showUnavailable
        // clears it again.
        mContentText.setOnClickListener(new PersonalTrendsCommentClickListener(PersonalTrendsViewHolder.this, data, parentComment, comment));

        PersonalTrendsResultBean.Target target = data.target;
        // The preview is shown only when the target is a video that is present and online;
        // otherwise the row is marked unavailable.
        if (target != null && target.video != null && target.video.online) {
            Video video = target.video;
            // Stores the target id in the comment's videoId, which onPraiseClick sends in the like
            // request. The topic and article binders store their own target id in the same field.
            data.action.comment.videoId = video.videoId;
            personalTrendsTargetContent.setText("@" + video.getUserName() + ":" + video.title);
            SpannableStringBuilder styledText = new SpannableStringBuilder(personalTrendsTargetContent.getText().toString());
            // Greys "@name:"; the 2 covers the @ and the colon, and the title stays in the default
            // color.
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#b3b3b3")), 0, video.getUserName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            personalTrendsTargetContent.setText(styledText);
            personalTrendsItemPreview.setImageURI(video.cover);
            personalTrendsItemPreview.setVisibility(View.VISIBLE);
            // Video previews show a play button and duration instead of the type mark.
            personalVideoItemMark.setVisibility(View.GONE);
            personalPlayBtn.setVisibility(View.VISIBLE);
            personalTrendsItemDuration.setText(CommonUtils.formatSeconds(video.duration));
            personalTrendsItemDuration.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(new PersonalTrendsVideoClickListener(PersonalTrendsViewHolder.this, data));
            showInteractionViews();
        } else {
            showUnavailable("该视频已下线");
        }
    }

    private void bindTopicTrend(PersonalTrendsResultBean.Trends data) {
        // Topic and article trends never show the main or the quoted audio bubble.
        audioCommentLayout.setVisibility(View.GONE);
        audioCommentLayout1.setVisibility(View.GONE);
        // Forced visible because an audio-only video row may have hidden it earlier in this reused
        // holder.
        mContentText.setVisibility(View.VISIBLE);

        data.action.comment.setUser(data.user);
        CommentListResultBean.Data.Comment comment = data.action.comment;
        CommentListResultBean.Data.Comment parentComment = comment.parent;
        CommentListResultBean.Data.Comment targetOriginComment = comment.replayComment;
        User targetOriginUser = comment.replayUser;

        if (targetOriginComment != null && targetOriginUser != null) {
            String text = comment.content + "//@" + targetOriginUser.nickName + ":" + targetOriginComment.content;
            mContentText.setText(text);
            SpannableStringBuilder styledText = new SpannableStringBuilder(mContentText.getText().toString());
            // Uses the same offsets as the text-comment video case, so only "@nickname:" is grey.
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#b3b3b3")), comment.content.length() + 2, comment.content.length() + 2 + targetOriginUser.nickName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mContentText.setText(styledText);
        } else {
            mContentText.setText(comment.content);
        }

        mContentText.setOnClickListener(new PersonalTrendsTopicClickListener(PersonalTrendsViewHolder.this, parentComment, data, comment));
        PersonalTrendsResultBean.Target target = data.target;
        if (target != null && target.topic != null && target.topic.online) {
            Topic topic = target.topic;
            // The topic id goes into videoId so the like request carries it.
            data.action.comment.videoId = topic.topicId;
            personalTrendsTargetContent.setText("#话题# " + topic.title);
            SpannableStringBuilder styledText = new SpannableStringBuilder(personalTrendsTargetContent.getText().toString());
            // Colors the first 4 characters, "#话题#", in the accent color; the space and title
            // after them keep the default color.
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5a5f")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            personalTrendsTargetContent.setText(styledText);
            personalTrendsItemPreview.setImageURI(topic.cover);
            personalTrendsItemPreview.setVisibility(View.VISIBLE);
            // Topics have no play button or duration, and they show the topic icon and label in
            // the mark instead.
            personalPlayBtn.setVisibility(View.GONE);
            personalTrendsItemDuration.setVisibility(View.GONE);
            personalVideoItemMark.setVisibility(View.VISIBLE);
            personalVideoItemMark.setIconDrawable(ContextCompat.getDrawable(KLMApplication.getMainActivity(), R.drawable.media_icon_topic));
            personalVideoItemMark.setText("话题");
            rootView.setOnClickListener(new PersonalTrendsTopicClickListener2(PersonalTrendsViewHolder.this, data));
            showInteractionViews();
        } else {
            showUnavailable("该话题已下线");
        }
    }

    /**
     * Mirrors the topic binder: text only, with no audio bubbles. It differs in its listeners, its
     * article target and its optional cover image.
     */
    private void bindCommentTrend(PersonalTrendsResultBean.Trends data) {
        data.action.comment.setUser(data.user);
        audioCommentLayout.setVisibility(View.GONE);
        audioCommentLayout1.setVisibility(View.GONE);
        mContentText.setVisibility(View.VISIBLE);

        CommentListResultBean.Data.Comment comment = data.action.comment;
        CommentListResultBean.Data.Comment parentComment = comment.parent;
        CommentListResultBean.Data.Comment targetOriginComment = comment.replayComment;
        User targetOriginUser = comment.replayUser;
        if (targetOriginComment != null && targetOriginUser != null) {
            String text = comment.content + "//@" + targetOriginUser.nickName + ":" + targetOriginComment.content;
            mContentText.setText(text);
            SpannableStringBuilder styledText = new SpannableStringBuilder(mContentText.getText().toString());
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#b3b3b3")), comment.content.length() + 2, comment.content.length() + 2 + targetOriginUser.nickName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mContentText.setText(styledText);
        } else {
            mContentText.setText(comment.content);
        }

        mContentText.setOnClickListener(new PersonalTrendsReplyClickListener(PersonalTrendsViewHolder.this, parentComment,data, comment));
        PersonalTrendsResultBean.Target target = data.target;
        if (target != null && target.article != null && target.article.online) {
            NewsResultBean.Data article = target.article;
            // The article id goes into videoId, which the like request sends.
            data.action.comment.videoId = article.articleId;
            personalTrendsTargetContent.setText("@" + article.author + ":" + article.title);
            SpannableStringBuilder styledText = new SpannableStringBuilder(personalTrendsTargetContent.getText().toString());
            // Greys "@author:"; the article title that follows keeps the default color.
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#b3b3b3")), 0, article.author.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            personalTrendsTargetContent.setText(styledText);
            personalPlayBtn.setVisibility(View.GONE);
            personalTrendsItemDuration.setVisibility(View.GONE);
            // An article without a cover hides both the image and the type mark. The preview
            // layout is still made visible by showInteractionViews.
            if (TextUtils.isEmpty(article.cover)) {
                personalTrendsItemPreview.setVisibility(View.GONE);
                personalVideoItemMark.setVisibility(View.GONE);
            } else {
                personalTrendsItemPreview.setImageURI(article.cover);
                personalTrendsItemPreview.setVisibility(View.VISIBLE);
                personalVideoItemMark.setVisibility(View.VISIBLE);
                personalVideoItemMark.setIconDrawable(ContextCompat.getDrawable(KLMApplication.getMainActivity(), R.drawable.media_icon_news));
                personalVideoItemMark.setText("图文");
            }
            rootView.setOnClickListener(new PersonalTrendsArticleClickListener(PersonalTrendsViewHolder.this, data));
            showInteractionViews();
        } else {
            showUnavailable("该文章已下线");
        }
    }

    /**
     * Replaces the target text with the given message and hides the whole preview block. Because
     * binders call it after setting the text listener, the clearing in hideInteractionViews leaves
     * an unavailable row with no click targets.
     */
    private void showUnavailable(String msg) {
        personalTrendsTargetContent.setText(msg);
        personalTrendsItemPreviewLayout.setVisibility(View.GONE);
        hideInteractionViews();
    }

    /**
     * Updates the row immediately and then sends the request. When the comment is not yet liked,
     * it flips isLike, adds one to ln (9 becomes 10, shown through formatCount), switches the icon
     * and color, records the like locally, and sends the target id and comment id. A second tap
     * only shows a toast.
     */
    private void onPraiseClick(View v) {
        CommentListResultBean.Data.Comment comment = mData.action.comment;
        if (!comment.isLike) {
            comment.isLike = true;
            personalTrendsItemZan.setIconDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.attention_icon_praise_select));
            comment.ln = comment.ln + 1;
            personalTrendsItemZan.setText(CommonUtils.formatCount(String.valueOf(comment.ln)));
            personalTrendsItemZan.setTextColor(getActivity().getResources().getColor(R.color.attention_follow));

            CommonUtils.saveCommentLike(comment.commentId);

            // The loader is created on the main activity, and its result is passed to a
            // LoadCallbackAdapter built around this holder.
            IBeanLoader homeBeanLoader = BeanLoaderFactory.create(KLMApplication.getMainActivity());
            homeBeanLoader.setCallback(new LoadCallbackAdapter(this));
            homeBeanLoader.loadHttp(new AddCommentLikeRequest(comment.videoId, comment.commentId));
        } else {
            ToastUtils.showToast("你已经点过赞了");
        }
    }

    @Override
    public void onClick(View v) {
        // Avatar and name taps tag the view with the user, while share, comment and more tag it
        // with the whole entry. The receiver therefore tells them apart by view id and tag type.
        // The position is read at click time.
        switch (v.getId()) {
            case R.id.personal_trends_item_author:
            case R.id.personal_trends_item_head:
                if (mOnItemClickListener != null) {
                    v.setTag(mData.user);
                    mOnItemClickListener.onRecyclerViewClick(v,rootView, getLayoutPosition());
                }
                break;
            case R.id.personal_trends_item_share:
            case R.id.personal_trends_item_comment:
            case R.id.personal_trends_item_more:
                if (mOnItemClickListener != null) {
                    v.setTag(mData);
                    mOnItemClickListener.onRecyclerViewClick(v,rootView , getLayoutPosition());
                }
                break;
            case R.id.personal_trends_item_zan:
                // Praise is handled inside the holder and never reaches the external click
                // listener.
                onPraiseClick(v);
                break;
            default:
                break;
        }
    }
}
