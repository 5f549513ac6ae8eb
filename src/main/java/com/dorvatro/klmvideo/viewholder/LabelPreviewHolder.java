/*
 * A minimal video row holder that only looks up its preview image in initView and leaves bindData
 * empty. It exposes that image view as a public field.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.resultbean.Video;

public class LabelPreviewHolder extends BaseViewHolder<Video> {

    public ImageView previewImage;

    public LabelPreviewHolder(View itemView){
        super(itemView);
    }

    @Override
    public void initView() {
        previewImage = (ImageView) findViewById(R.id.img_label_item_video_preview);
    }

    @Override
    public void bindData(Video data, int position) {

    }
}
