package com.dorvatro.klmvideo.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee for animated GIF items; ImageViewHolder gives it a Fresco controller that plays the GIF.
 */
public class KLMGifImageView extends SimpleDraweeView {

    public KLMGifImageView(Context context) {
        super(context);
    }

    public KLMGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KLMGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
