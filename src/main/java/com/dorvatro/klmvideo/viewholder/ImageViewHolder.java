/*
 * Shows one image URL in a list row and picks an animated GIF view or a static image view by the
 * URL's suffix. Each branch shows the chosen view, hides the other and sets a fresh Fresco
 * controller. That controller's listener gets the holder, the view and the view's own
 * LayoutParams. GIFs use AspectRatioImageSubscriber with autoplay, and other images use
 * ImageSizeCallback.
 */
package com.dorvatro.klmvideo.viewholder;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.widget.KLMGifImageView;
import com.dorvatro.klmvideo.base.widget.KLMImageView;

public class ImageViewHolder extends BaseViewHolder<String> {

    private KLMImageView mImageView;
    private KLMGifImageView gifImageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }

    private void loadImage(SimpleDraweeView imageView, String url) {
        // The view's own params object is passed to the callback, so any size it sets applies to
        // this view.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        ImageSizeCallback callback = new ImageSizeCallback(this, layoutParams, imageView);
        DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(callback).setUri(Uri.parse(url)).build();
        imageView.setController(controller);
    }

    private void loadGif(SimpleDraweeView imageView, String url) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        AspectRatioImageSubscriber subscriber = new AspectRatioImageSubscriber(this, layoutParams, imageView);
        // Autoplay starts the animation as soon as it loads, so no separate start call is needed.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).setControllerListener(subscriber).setAutoPlayAnimations(true).build();
        imageView.setController(controller);
    }

    @Override
    public void initView() {
        mImageView = (KLMImageView) findViewById(R.id.news_img_item_img);
        gifImageView = (KLMGifImageView) findViewById(R.id.news_img_item_gif);
    }

    //区别长图展示和gif展示
    @Override
    public void bindData(String url, int position) {
        // endsWith is case-sensitive and checks the very end, so "a.GIF" or a URL with a query
        // after ".gif" takes the static-image path.
        if (url.endsWith(".gif")) {
            Logger.debug("devlog", "onBind(): setGifControllerListener();");
            // Both visibilities are set in each branch because a recycled holder may still be
            // showing the other view from an earlier URL.
            gifImageView.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            loadGif(gifImageView, url);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            gifImageView.setVisibility(View.GONE);
            loadImage(mImageView, url);
        }
    }
}
