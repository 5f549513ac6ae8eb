package com.dorvatro.klmvideo.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame over the home list where a video preview is shown; the list fragment hides it.
 */
public class VideoPreviewView extends FrameLayout {

    public VideoPreviewView(Context context) {
        super(context);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
