/*
 * Fills a home list row for one Video: preview image, title, source line, like and comment counts,
 * duration and an optional stick icon. initView looks up the child views and makes the whole row
 * clickable through a listener built from this holder. bindData fills the views for each item and
 * keeps the item in mData and as the row's tag. It changes the layout according to the item's
 * isHotLabel, isShowTime, isTop and isShowCover flags.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.User;
import com.dorvatro.klmvideo.resultbean.Video;

public class HomeLabelLittleVideoHolder extends BaseViewHolder<Video> {
    private View previewLayout;
    private View dividerLine;
    private TextView sourceText;
    private KLMImageView stickImage;
    private TextView mTitleText;
    private TextView likeText;
    private TextView commentText;
    private KLMImageView previewImage;
    private TextView durationText;
    /**
     * Set only by the constructor; package-visible, like mData.
     */
    OnRecyclerViewClickListener clickListener;
    /**
     * Holds the item from the most recent bindData call and is replaced on every bind.
     */
    Video mData;

    public HomeLabelLittleVideoHolder(View view,OnRecyclerViewClickListener onRecyclerViewClickListener) {
        super(view);
        this.clickListener = onRecyclerViewClickListener;
    }

    @Override
    public void initView() {
        previewLayout = findViewById(R.id.label_item_little_video_preview_layout);
        dividerLine = findViewById(R.id.home_label_little_video_bottom_divider_line);
        sourceText = (TextView) findViewById(R.id.home_label_little_video_source_text);
        stickImage= (KLMImageView)findViewById(R.id.home_label_little_stick_img);
        mTitleText = (TextView) findViewById(R.id.home_label_little_video_title_text);
        likeText = (TextView) findViewById(R.id.home_label_little_video_like_text);
        commentText = (TextView) findViewById(R.id.home_label_little_video_comment_text);
        previewImage = (KLMImageView) findViewById(R.id.label_item_video_preview_img);
        durationText = (TextView) findViewById(R.id.home_label_little_video_duration_text);

        // The listener receives the holder itself rather than an item.
        rootView.setOnClickListener(new HomeLabelLittleVideoClickListener(this));
    }

    @Override
    public void bindData(Video data, int position) {
        // The item is stored both as the root view's tag and in mData.
        rootView.setTag(data);
        mData = data;
        ViewGroup.MarginLayoutParams layoutParams ;
        // Hot-label rows inset the divider 12dp on each side with no bottom margin, while other
        // rows run it edge to edge with a 12dp bottom margin. Both branches set all three margins,
        // so a reused row keeps nothing from its previous item.
        if(mData.isHotLabel){
            layoutParams=(ViewGroup.MarginLayoutParams)dividerLine.getLayoutParams();
            layoutParams.rightMargin=layoutParams.leftMargin = SizeUtils.dp2px(12);
            layoutParams.bottomMargin=SizeUtils.dp2px(0);
        }else {
            layoutParams=(ViewGroup.MarginLayoutParams)dividerLine.getLayoutParams();
            layoutParams.rightMargin=layoutParams.leftMargin = SizeUtils.dp2px(0);
            layoutParams.bottomMargin=SizeUtils.dp2px(12);
        }
        dividerLine.setLayoutParams(layoutParams);
        // three previews share the row width, minus side paddings and gaps
        ViewGroup.LayoutParams params = previewImage.getLayoutParams();
        // Integer division drops any remainder. If SizeUtils.dp2px(12) is 36, SizeUtils.dp2px(9) is 27 and
        // screenWidth is 1080, the width is (1080 - 72 - 54) / 3 = 318.
        params.width = (KLMApplication.screenWidth - SizeUtils.dp2px(12) * 2 - SizeUtils.dp2px(9) * 2)/3;
        previewImage.setLayoutParams(params);
        // A zero like count still shows as "0点赞" without going through formatCount, whereas a zero
        // comment count below leaves the text empty.
        if(data.ln!=0){
            likeText.setText(CommonUtils.formatCount(String.valueOf(data.ln))+"点赞");
        }else {
            likeText.setText(data.ln+"点赞");
        }
        if(data.cn!=0){
            commentText.setText(CommonUtils.formatCount(String.valueOf(data.cn))+"评论");
        }else {
            commentText.setText("");
        }
        User user = data.getUser();
        previewImage.setImageURI(CommonUtils.uriParse(data.cover));
        mTitleText.setText(data.title);
        durationText.setText(CommonUtils.formatSeconds(data.duration));
        // The formatted publish time is appended, after two spaces, only for non-hot items that
        // have isShowTime set.
        if (mData.isHotLabel || !mData.isShowTime) {
            sourceText.setText(user.nickName);
        } else {
            sourceText.setText(user.nickName + "  " + CommonUtils.formatDayTimeShort(mData.showTime));
        }

        // The stick icon is shown only when topIcon is non-empty. It is hidden otherwise, so a
        // reused row does not keep an earlier icon.
        if (!TextUtils.isEmpty(data.topIcon)) {
            stickImage.setImageURI(data.topIcon);
            stickImage.setVisibility(View.VISIBLE);
        } else {
            stickImage.setVisibility(View.GONE);
        }

        // Only an item that is hot, top and has isShowCover equal to 0 hides the preview and caps
        // the title at two lines. Every other item shows the preview and allows three title lines.
        if (data.isShowCover==0&&mData.isHotLabel&&mData.isTop) {
            mTitleText.setMaxLines(2);
            previewLayout.setVisibility(View.GONE);
        } else {
            mTitleText.setMaxLines(3);
            previewLayout.setVisibility(View.VISIBLE);
        }

    }
}
