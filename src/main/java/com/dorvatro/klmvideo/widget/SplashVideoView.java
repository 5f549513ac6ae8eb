/*
 * Video view that fills the bounds its parent offers, ignoring the video's aspect ratio, and stops
 * playback through a thread pool.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.dorvatro.klmvideo.base.utils.KlmThreadPool;

public class SplashVideoView extends VideoView{

    public SplashVideoView(Context context) {
        super(context);
    }

    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec's size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so
        // the view is never sized to the video.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 释放资源
     */
    public void release(){
        KlmThreadPool.run(new StopPlaybackRunnable(this));
    }
}
