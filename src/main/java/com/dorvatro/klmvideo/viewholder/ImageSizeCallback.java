/*
 * Fresco controller listener that resizes its image view once the final image arrives: the width
 * becomes the screen width less 12dp on each side, and the height keeps the image's aspect ratio.
 * Intermediate images are ignored, and failures only print the stack trace.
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

class ImageSizeCallback extends BaseControllerListener<ImageInfo> {

    final ImageViewHolder holder;

    final ViewGroup.LayoutParams layoutParams;
    final SimpleDraweeView imageView;

    ImageSizeCallback(ImageViewHolder imageViewHolder, ViewGroup.LayoutParams params, SimpleDraweeView view) {
        holder = imageViewHolder;
        layoutParams = params;
        imageView = view;
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable
            animatable) {
        // Without image info there are no dimensions, so the view keeps its current size.
        if (imageInfo == null) {
            return;
        }
        int height = imageInfo.getHeight();
        int width = imageInfo.getWidth();
        // fill the screen width minus side margins, keeping the image's aspect ratio
        layoutParams.width = KLMApplication.screenWidth - SizeUtils.dp2px(12) * 2;
        // Example at 3x density: screen width 1080 minus 2 * 36 gives width 1008, and an 800x600
        // image gets height 1008 * 600 / 800 = 756.
        layoutParams.height = (int) ((float) (layoutParams.width * height) / (float) width);
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        throwable.printStackTrace();
    }
}
