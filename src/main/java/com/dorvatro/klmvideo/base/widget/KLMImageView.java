package com.dorvatro.klmvideo.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's image view: a Fresco drawee, so setImageURI(String|Uri) loads the image at that
 * address through the image pipeline set up at start, and getHierarchy/setHierarchy/
 * setAspectRatio are Fresco's own.
 */
public class KLMImageView extends SimpleDraweeView {

    public KLMImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public KLMImageView(Context context) {
        super(context);
    }

    public KLMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KLMImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
