/*
 * Binds one short video in a label's video list: cover image, title with optional highlighted
 * markup, like and play counts, and a dislike button. Clicks on the dislike button, the cover and
 * the tip text go to the recycler click listener with the row's root view and position, and each
 * click is also reported to the analytics aspect. The bound video is kept both in a field and as
 * the root view's tag, so it can be recovered from a view.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.htmlspanner.HtmlSpanner;
import com.dorvatro.klmvideo.resultbean.Video;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 标签详情页-微视频 ViewHolder
 */

public class LabelLittleVideoHolder extends BaseViewHolder<Video> implements  View.OnClickListener {
    private View dislikeButton;
    private TextView unlikeTipsText;
    private KLMImageView previewImage;
    private TextView playTitleText;
    private TextView likeNumText;
    private TextView playNumText;

    private OnRecyclerViewClickListener listener;

    /**
     * Last video bound, possibly null; the cover and tip-text clicks copy it onto the clicked
     * view's tag.
     */
    private Video video;

    public LabelLittleVideoHolder(View itemView, OnRecyclerViewClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void initView() {
        dislikeButton = findViewById(R.id.label_item_video_dislike_btn);
        unlikeTipsText = (TextView) findViewById(R.id.label_item_unlike_tips_text);
        previewImage = (KLMImageView) findViewById(R.id.label_little_video_preview_img);
        playTitleText = (TextView) findViewById(R.id.label_item_play_title_text);
        likeNumText = (TextView) findViewById(R.id.label_item_like_num_text);
        playNumText = (TextView) findViewById(R.id.label_item_play_num_text);

        dislikeButton.setOnClickListener(this);
        unlikeTipsText.setOnClickListener(this);
        previewImage.setOnClickListener(this);
    }

    @Override
    public void bindData(Video video, int position) {
        // The tag is set before the null check, so a null video also clears the old tag, while the
        // visible contents keep what the previous bind showed.
        rootView.setTag(video);
        this.video = video;
        if (video == null) {
            return;
        }
        previewImage.setImageURI(video.cover);
        HtmlSpanner mSpanner = new HtmlSpanner();
        // A non-empty highlighted title wins and is rendered through HtmlSpanner as styled text;
        // otherwise the plain title is shown.
        if (video.highlight != null && !TextUtils.isEmpty(video.highlight.hlTitle)) {
            playTitleText.setText(mSpanner.fromHtml(video.highlight.hlTitle));
        } else {
            playTitleText.setText(video.title);
        }
        // Zero or negative counts show a literal 0 rather than being formatted, e.g. ln = -1 shows
        // "0赞"; positive counts go through CommonUtils.formatCount as a string.
        if (video.ln <= 0) {
            likeNumText.setText("0赞");
        } else {
            likeNumText.setText(CommonUtils.formatCount(String.valueOf(video.ln)) + "赞");
        }
        if (video.pn <= 0) {
            playNumText.setText("0次播放");
        } else {
            playNumText.setText(CommonUtils.formatCount(String.valueOf(video.pn)) + "次播放");
        }
        // INVISIBLE rather than GONE keeps the tip's space in the layout, so hiding it doesn't
        // move the other views.
        unlikeTipsText.setVisibility(View.INVISIBLE);
        // A video flagged hideClose gets no dislike button and no space for one.
        dislikeButton.setVisibility(video.hideClose ? View.GONE : View.VISIBLE);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(
                "LabelLittleVideoHolder.java",
                LabelLittleVideoHolder.class);
        onClickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.dorvatro.klmvideo.ui.viewHolder.LabelLittleVideoHolder",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                77);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint onViewClickAOP = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                switch (v.getId()) {
                    // Dislike reaches the listener with the button as the view and no video tag on
                    // it; the video is reachable through the root view's tag.
                    case R.id.label_item_video_dislike_btn: {
                        if (listener == null) {
                            return;
                        }
                        listener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                    } return;
                    case R.id.label_item_unlike_tips_text:
                    case R.id.label_little_video_preview_img: {
                        // Puts the video on the clicked view so the listener can read it straight
                        // from v.
                        v.setTag(video);
                        if (listener == null) {
                            return;
                        }
                        listener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                    } return;
                    // Other ids do nothing; the returns above still run the finally block, so
                    // every click is reported.
                    default: {
                    }
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(onViewClickAOP);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
