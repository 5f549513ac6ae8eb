/*
 * Row for a hot video news item. bindData shows the title and cover and blanks the publish time
 * and duration texts. It then attaches two listeners: a HotArticleClickListener on the title and
 * an ArticleOpenClickListener on the whole row, which opens the article page.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.HotResultBean;

public class HotVideoHolder extends BaseViewHolder<HotResultBean.News> {
    private TextView mTitleText;
    private KLMImageView previewImage;
    private TextView publishTimeText;
    private TextView durationText;

    public HotVideoHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView() {
        this.mTitleText = (TextView) findViewById(R.id.hot_video_item_title);
        this.previewImage = (KLMImageView) findViewById(R.id.hot_video_item_preview);
        this.publishTimeText = (TextView) findViewById(R.id.hot_video_item_publish_time);
        this.durationText = (TextView) findViewById(R.id.hot_video_item_duration_text);
    }

    @Override
    public void bindData(HotResultBean.News basicData, int pos) {
        // Storing the item as the root view's tag lets code that only has the view read the item
        // back.
        rootView.setTag(basicData);
        mTitleText.setText(basicData.title);
        previewImage.setImageURI(basicData.cover);
        // Both texts are reset to empty on every bind, so a recycled row never keeps another
        // item's values.
        publishTimeText.setText("");
        durationText.setText("");

        mTitleText.setOnClickListener(new HotArticleClickListener(this, basicData));
        rootView.setOnClickListener(new ArticleOpenClickListener(this, basicData));
    }
}
