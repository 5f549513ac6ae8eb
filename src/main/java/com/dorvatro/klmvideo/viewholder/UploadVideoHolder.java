/*
 * Shows one local video's cover as a thumbnail and outlines it when the video is checked. On tap,
 * it hands the bound LocalVideo to the item listener through the view's tag. The holder keeps the
 * last bound LocalVideo for the click to supply, and reports every tap to the analytics aspect.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.entity.LocalVideo;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UploadVideoHolder extends BaseViewHolder<LocalVideo> implements View.OnClickListener {

    /**
     * Null when the one-argument constructor is used; onClick then only reports the tap.
     */
    private OnRecyclerViewItemClickListener itemClickListener;

    private KLMImageView captureView;

    private LocalVideo localVideo;

    public UploadVideoHolder(View itemView) {
        super(itemView);
    }

    public UploadVideoHolder(View itemView, OnRecyclerViewItemClickListener itemClickListener) {
        this(itemView);
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void initView() {
        captureView = (KLMImageView) findViewById(R.id.iv_upload_video_capture);
        captureView.setOnClickListener(this);
    }

    @Override
    public void bindData(LocalVideo bean, int position) {
        // A null bean leaves the previous image, tag and localVideo in place.
        if (bean == null)
            return;

        this.localVideo = bean;

        // The cover path serves as the tag until a tap replaces it with the LocalVideo.
        captureView.setTag(bean.cover);

        captureView.setImageURI(Uri.parse("file://" + bean.cover));

        // Checked items get square corners with a 5-pixel border in #FF5A5F. Unchecked items clear
        // the rounding params so a recycled holder drops the border.
        if (bean.isCheck) {
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(0f);
            roundingParams.setBorder(Color.parseColor("#FF5A5F"), 5);
            captureView.getHierarchy().setRoundingParams(roundingParams);
        } else {
            captureView.getHierarchy().setRoundingParams(null);
        }

    }

    /**
     * Built once when the class loads; each click wraps it in a new JoinPoint.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UploadVideoHolder.java", UploadVideoHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.UploadVideoHolder", "android.view.View", "v", "", "void"), 61);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        //交给神策点击统计切面
        try {
            switch (v.getId()) {
                case R.id.iv_upload_video_capture:
                    // Replaces the path tag set in bindData with the whole LocalVideo before
                    // forwarding.
                    v.setTag(localVideo);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getLayoutPosition());
                    }
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
