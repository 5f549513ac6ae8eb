/*
 * Binds a small hot-article row: title, author and an optional cover image, plus a pin icon shown
 * only for top items that have an icon URL. Whether the cover shows decides how many lines the
 * title may take. On every bind, the title text and the whole row each get a fresh click listener
 * built from this holder and the bound news item.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.HotResultBean;

public class HotArticleSmallViewHolder extends BaseViewHolder<HotResultBean.News> {
    private TextView linkTitleText;
    private KLMImageView labelStickIcon;
    private TextView sourceText;
    private KLMImageView previewImage;

    public HotArticleSmallViewHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {
        linkTitleText = (TextView) findViewById(R.id.link_title_text);
        labelStickIcon = (KLMImageView) findViewById(R.id.home_label_little_stick_img);
        sourceText = (TextView) findViewById(R.id.link_source_text);
        previewImage = (KLMImageView) findViewById(R.id.label_item_video_preview_img);
    }

    @Override
    public void bindData(HotResultBean.News mData, int position) {
        linkTitleText.setText(mData.title);
        previewImage.setImageURI(mData.cover);
        sourceText.setText(mData.author);
        // The icon shows only when isTop is true and topIcon is non-empty; if either fails, it is
        // hidden with GONE.
        if(TextUtils.isEmpty(mData.topIcon) || !mData.isTop){
            labelStickIcon.setVisibility(View.GONE);
        }else {
            labelStickIcon.setImageURI(mData.topIcon);
            labelStickIcon.setVisibility(View.VISIBLE);
        }

        // An isShowCover of 0 hides the cover and gives the title 2 lines. Any other value shows
        // the cover and allows 3 lines.
        if(mData.isShowCover == 0) {
            linkTitleText.setMaxLines(2);
            previewImage.setVisibility(View.GONE);
        }else{
            linkTitleText.setMaxLines(3);
            previewImage.setVisibility(View.VISIBLE);
        }
        // The title view has its own listener, so taps on the title go there rather than to the
        // row listener.
        linkTitleText.setOnClickListener(new HotArticleSmallClickListener(this, mData));
        rootView.setOnClickListener(new HotArticleClickListener2(this, mData));
    }
}
