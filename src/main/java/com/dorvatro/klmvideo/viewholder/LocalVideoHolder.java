/*
 * Grid cell for a local video: it shows a thumbnail loaded through the supplied ImageLoader and
 * the duration. An overlay view turns dark when the duration is outside the accepted range. A tap
 * on the thumbnail puts the bound LocalVideo into the view's tag and forwards the click with the
 * layout position to the item listener.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ImageLoader;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.entity.LocalVideo;

public class LocalVideoHolder extends BaseViewHolder<LocalVideo> implements View.OnClickListener{

    private KLMImageView thumbImage;
    private TextView durationText;
    private KLMImageView coverView;
    private LocalVideo mLocalVideo;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
    /**
     * bindData calls loadImage on this without a null check. Only the three-argument constructor
     * sets it, so holders that get bound must be built that way.
     */
    private ImageLoader imageLoader;

    public LocalVideoHolder(View itemView) {
        super(itemView);
    }

    public LocalVideoHolder(View itemView, ImageLoader imageLoader, OnRecyclerViewItemClickListener listener) {
        this(itemView);
        mOnRecyclerViewItemClickListener = listener;
        this.imageLoader = imageLoader;
    }

    @Override
    public void initView() {
        thumbImage = (KLMImageView) findViewById(R.id.iv_local_video);
        durationText = (TextView) findViewById(R.id.tv_local_video_duration);
        coverView = (KLMImageView) findViewById(R.id.view_local_video_cover);
    }

    @Override
    public void bindData(LocalVideo localVideo, int position) {
        // A null item leaves the views and click handling as they were.
        if (localVideo == null) {
            return;
        }
        mLocalVideo = localVideo;
        thumbImage.setTag(mLocalVideo.cover);
        imageLoader.loadImage(localVideo.cover, thumbImage);
        durationText.setText(CommonUtils.formatSeconds(mLocalVideo.duration));
        coverView.setVisibility(View.VISIBLE);
        // videos shorter than 5 s or longer than 900 s are dimmed
        if (mLocalVideo.duration < 5 || mLocalVideo.duration > 900) {
            // The bounds are exclusive on the dim side: 5 and 900 seconds stay clear, while 4 or
            // 901 get the dark overlay. The overlay is visible either way; only its colour
            // changes.
            coverView.setBackgroundColor(Color.parseColor("#E5333333"));
        } else {
            coverView.setBackgroundColor(Color.parseColor("#00000000"));
            if (mLocalVideo.isCheck) {

            } else {

            }
        }
        thumbImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_local_video) {
            // This replaces the cover-path tag set in bindData with the LocalVideo itself, so the
            // listener can read the item from the clicked view.
            view.setTag(mLocalVideo);
            if (mOnRecyclerViewItemClickListener != null) {
                mOnRecyclerViewItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

}
