/*
 * Binds one message-list row for either a reply (type 1) or a like on the user's comment (type 3).
 * It fills the avatar, verified badge, name line, time, content, and either the video text or a
 * duration-sized audio button. bindData stores the message and whichever of comment or like it
 * used. The click and long-click handlers read those fields to decide what to tag on the tapped
 * view and whether to forward to the item listeners, reporting to the analytics aspect from a
 * finally block even on early returns.
 */
package com.dorvatro.klmvideo.viewholder;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.MessageListResultBean;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconTextView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyMessageViewHolder extends BaseViewHolder<MessageListResultBean.Data.Message> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Stays null when the one-argument constructor is used; every click path checks it before
     * calling.
     */
    OnRecyclerViewItemClickListener itemClickListener;
    private OnRecyclerViewItemLongClickListener itemLongClickListener;
    private View audioCommentBtn;
    private TextView audioCommentLength;
    private ImageView audioCommentVoiceImg;
    private TextView personContent;
    private KLMImageView videoCover;
    private KLMImageView personAvatar;
    private TextView videoName;
    private TextView personName;
    private TextView personTime;
    private ImageView pgcIcon;
    private RelativeLayout myCommentLayout;
    private LinearLayout videoLayout;
    private View audioCommentLayout;
    private MessageListResultBean.Data.Message mMessage;

    /**
     * At most one of these is non-null after a bind. Both are reset at the start of every bind, so
     * a message that returns early leaves both null, which disables the content click and long
     * click.
     */
    private MessageListResultBean.Data.Message.Comment comment;
    private MessageListResultBean.Data.Message.Like like;

    public MyMessageViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Either listener may be null; the handlers check each one before use.
     */
    public MyMessageViewHolder(View itemView, OnRecyclerViewItemLongClickListener itemLongClickListener, OnRecyclerViewItemClickListener itemClickListener) {
        this(itemView);
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }


    @Override
    public void initView() {
        // Views are looked up once per holder and the fixed click targets are wired here. The
        // audio button's listener is set per bind instead, because it captures the bound message.
        audioCommentBtn = findViewById(R.id.audio_comment_btn);
        audioCommentLength = (TextView) findViewById(R.id.audio_comment_length);
        audioCommentVoiceImg = (ImageView) findViewById(R.id.audio_comment_voice_img);

        audioCommentLayout = findViewById(R.id.audio_comment_layout);

        myCommentLayout = (RelativeLayout) findViewById(R.id.rl_my_comment_message);
        personAvatar = (KLMImageView) findViewById(R.id.iv_message_person);
        pgcIcon = (ImageView) findViewById(R.id.iv_message_icon_pgc);
        personName = ((TextView) findViewById(R.id.tv_message_person_name));
        personTime = ((TextView) findViewById(R.id.tv_message_person_time));
        personContent = ((EmojiconTextView) findViewById(R.id.tv_message_person_content));
        videoLayout = (LinearLayout) findViewById(R.id.ll_message_video);
        videoCover = (KLMImageView) findViewById(R.id.iv_message_video);
        videoName = (TextView) findViewById(R.id.tv_message_video_name);

        myCommentLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        personContent.setOnClickListener(this);
        personContent.setOnLongClickListener(this);

    }

    @Override
    public void bindData(MessageListResultBean.Data.Message bean, int position) {
        // A null bean leaves every view, and the stored message from the previous bind, untouched.
        if (bean == null) {
            return;
        }

        mMessage = bean;
        this.comment = null;
        this.like = null;

        // Any type other than 1 or 3 returns through default after clearing comment and like,
        // without changing any view.
        switch (bean.type) {
            case 1:
                MessageListResultBean.Data.Message.Comment comment = bean.comment;
                // A missing comment or author returns early, leaving the views as the previous
                // bind left them.
                if (comment == null) {
                    return;
                }

                User commentOwner = comment.user;
                if (commentOwner == null) {
                    return;
                }

                // Only comment is set here; like was cleared at the start of the bind.
                this.comment = comment;

                personAvatar.setImageURI(CommonUtils.uriParse(commentOwner.photo));
                if (bean.comment.user.isVerify()) {
                    pgcIcon.setVisibility(View.VISIBLE);
                } else {
                    pgcIcon.setVisibility(View.GONE);
                }
                // The nickname is escaped before Html.fromHtml, so markup in it is shown as text.
                personName.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(bean.comment.user.nickName)) + "  回复了你"));
                personTime.setText(CommonUtils.formatDayTimeShort(bean.comment.replayTime));

                personContent.setVisibility(View.VISIBLE);
                personContent.setText(bean.comment.content);

                Video video = bean.comment.video;
                if (video != null) {
                    videoCover.setImageURI(CommonUtils.uriParse(video.cover));
                } else {
                    // Clears the cover so a recycled row shows no stale image when the reply has
                    // no video.
                    videoCover.setImageURI((Uri) null);
                }

                // Shows the content being replied to; the audio branch below hides this text
                // again.
                videoName.setText(bean.comment.replayCommentContent);

                myCommentLayout.setTag(bean);
                // replayCommentType 1 swaps the text for an audio button sized by duration. That
                // branch returns before the shared reset at the end of the method.
                if (bean.comment.replayCommentType == 1) {

                    videoName.setVisibility(View.GONE);
                    audioCommentLayout.setVisibility(View.VISIBLE);

                    // Clamps the length inside the bean itself: values above 10 become 10, values
                    // below 0 become 2, and 0 to 10 are kept.
                    if (bean.comment.replayCommentAudioLength > 10) {
                        bean.comment.replayCommentAudioLength = 10;
                    } else if (bean.comment.replayCommentAudioLength < 0) {
                        bean.comment.replayCommentAudioLength = 2;
                    }

                    // Width is 80 dp for length 1, otherwise 80 dp plus 10 dp per second beyond
                    // the first. For example, 4 gives 80 + 30 = 110 dp, 10 gives 170 dp and 0
                    // gives 70 dp.
                    audioCommentBtn.getLayoutParams().width = bean.comment.replayCommentAudioLength == 1 ? SizeUtils.dp2px(80) : SizeUtils.dp2px(80) + SizeUtils.dp2px(10 * (bean.comment.replayCommentAudioLength - 1));

                    // Shows the length followed by a double quote, e.g. 4 becomes 4".
                    audioCommentLength.setText(bean.comment.replayCommentAudioLength + "\"");
                    // A new listener is made per bind so it holds this message.
                    audioCommentBtn.setOnClickListener(new MessageItemClickListener(this, bean));
                    return;
                }
                break;
            case 3:
                // Applies the same null checks and audio layout as the reply case, but hides the
                // content line and fills the name line with the liker's escaped nickname.
                MessageListResultBean.Data.Message.Like like = bean.like;
                if (like == null) {
                    return;
                }

                User likeOwner = like.user;
                if (likeOwner == null) {
                    return;
                }

                this.like = like;

                personAvatar.setImageURI(CommonUtils.uriParse(likeOwner.photo));
                if (bean.like.user.isVerify()) {
                    pgcIcon.setVisibility(View.VISIBLE);
                } else {
                    pgcIcon.setVisibility(View.GONE);
                }
                personName.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(bean.like.user.nickName)) + "赞了你的评论"));
                personTime.setText(CommonUtils.formatDayTimeShort(bean.like.replayTime));
                personContent.setVisibility(View.GONE);

                Video videoV = bean.like.video;
                // Unlike the reply case, a like without a video leaves the cover image as it was.
                if (videoV != null) {
                    videoCover.setImageURI(CommonUtils.uriParse(videoV.cover));
                }

                // For likes the text line shows like.content.
                videoName.setText(bean.like.content);

                myCommentLayout.setTag(bean);

                if (bean.like.replayCommentType == 1) {

                    videoName.setVisibility(View.GONE);
                    audioCommentLayout.setVisibility(View.VISIBLE);

                    if (bean.like.replayCommentAudioLength > 10) {
                        bean.like.replayCommentAudioLength = 10;
                    } else if (bean.like.replayCommentAudioLength < 0) {
                        bean.like.replayCommentAudioLength = 2;
                    }

                    // Uses the same width rule as the reply case, with the params set back on the
                    // button afterwards.
                    ViewGroup.LayoutParams layoutParams = audioCommentBtn.getLayoutParams();
                    layoutParams.width = bean.like.replayCommentAudioLength == 1 ? SizeUtils.dp2px(80) : SizeUtils.dp2px(80) + SizeUtils.dp2px(10 * (bean.like.replayCommentAudioLength - 1));
                    audioCommentBtn.setLayoutParams(layoutParams);

                    audioCommentLength.setText(bean.like.replayCommentAudioLength + "\"");
                    // Likes use MessageItemClickListener2 where replies use
                    // MessageItemClickListener.
                    audioCommentBtn.setOnClickListener(new MessageItemClickListener2(this, bean));
                    return;
                }
                break;
            default:
                return;
        }

        // Reached only by non-audio replies and likes; it restores the text line and hides the
        // audio layout a recycled row may still show.
        videoName.setVisibility(View.VISIBLE);
        audioCommentLayout.setVisibility(View.GONE);
    }

    /**
     * Built once when the class loads; each handler call wraps one of these in a new JoinPoint.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onLongClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyMessageViewHolder.java", MyMessageViewHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.MyMessageViewHolder", "android.view.View", "v", "", "void"), 193);
        onLongClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.dorvatro.klmvideo.ui.viewHolder.MyMessageViewHolder", "android.view.View", "v", "", "boolean"), 228);
    }

    @Override
    public void onClick(View v) {
        // A return inside the try still runs the finally block, so every click is reported.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        //交给神策点击统计切面
        try {
            switch (v.getId()) {
                case R.id.ll_message_video:

                    // Both branches set the same tag; with neither comment nor like bound, the
                    // layout keeps whatever tag it had.
                    if (comment != null) {
                        videoLayout.setTag(mMessage);
                    } else if (like != null) {
                        videoLayout.setTag(mMessage);
                    }

                    if (itemClickListener == null) {
                        return;
                    }
                    itemClickListener.onItemClick(videoLayout, getLayoutPosition());
                    break;
                case R.id.tv_message_person_content:
                    // Content taps act only for replies; like rows hide this view in bindData.
                    if (comment == null) {
                        return;
                    }
                    personContent.setTag(comment);
                    if (itemClickListener == null) {
                        return;
                    }
                    itemClickListener.onItemClick(personContent, getLayoutPosition());
                    break;
                case R.id.rl_my_comment_message:
                    if (itemClickListener == null) {
                        return;
                    }
                    // Tags the layout with the stored message right before forwarding, whatever
                    // tag bindData left.
                    myCommentLayout.setTag(mMessage);
                    itemClickListener.onItemClick(myCommentLayout, getLayoutPosition());
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }


    @Override
    public boolean onLongClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onLongClickJoinPoint, this, this, v);
        //交给神策长按统计切面
        try {
            switch (v.getId()) {
                case R.id.tv_message_person_content:
                    // Returning false leaves the long press unconsumed, so a normal click can
                    // follow. The true at the end consumes it even when no long-click listener is
                    // set.
                    if (comment == null) {
                        return false;
                    }
                    v.setTag(comment);
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(v, getLayoutPosition());
                    }
                    break;
                default:
                    return false;
            }
        } finally {
            // Long presses go to the aspect's separate long-click hook.
            ViewOnClickListenerAspectj.aspectOf().onViewLongClickAOP(joinPoint);
        }

        return true;
    }
}
