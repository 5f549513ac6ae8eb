/*
 * Fresco listener that resizes a drawee view to the loaded image's proportions once its final
 * image arrives; ImageViewHolder attaches it when it loads a GIF. It holds the view's own
 * LayoutParams object, changes its width and height in place, and then assigns it back to the view
 * so the new size applies.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dorvatro.klmvideo.KLMApplication;

/**
 * Resizes the view once the final image is known. Width is screen width less twice
 * SizeUtils.dp2px(12), and height keeps the image's ratio.
 */
class AspectRatioImageSubscriber extends BaseControllerListener<ImageInfo> {

    final ImageViewHolder holder;
    final ViewGroup.LayoutParams layoutParams;
    final SimpleDraweeView imageView;
    AspectRatioImageSubscriber(ImageViewHolder holder, ViewGroup.LayoutParams layoutParams, SimpleDraweeView imageView) {
        this.holder = holder;
        this.layoutParams = layoutParams;
        this.imageView = imageView;
    }

    /**
     * Intermediate images leave the size unchanged; only the final image sets it.
     */
    @Override
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        // With no image info there is nothing to size from, so the view keeps its current layout.
        if (imageInfo == null) {
            return;
        }
        int height = imageInfo.getHeight();
        int width = imageInfo.getWidth();
        layoutParams.width = KLMApplication.screenWidth - SizeUtils.dp2px(12) * 2;
        // Example: with a 1080 px screen and dp2px(12) = 36, the width is 1008; a 500×250 image
        // then gives 1008 * 250 / 500 = 504 px height. The product is formed in int before the
        // float division.
        layoutParams.height = (int) ((float) (layoutParams.width * height) / (float) width);
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // A failed load is only printed, and the view keeps its previous size.
        throwable.printStackTrace();
    }
}
