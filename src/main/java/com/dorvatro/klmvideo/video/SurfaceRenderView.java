/*
 * SurfaceView-based render target. It registers itself for its own holder callbacks and records
 * the SurfaceHolder once the surface exists. bindMediaPlayer then gives that recorded holder to
 * the player as its display. Surface size changes and destruction are only logged.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dorvatro.klmvideo.base.Logger;

public class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback{

    /**
     * Set only by surfaceCreated, so it stays null until the surface exists.
     */
    private SurfaceHolder mSurfaceHolder;


    public SurfaceRenderView(Context context) {
        this(context,null);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        // Registering this object as its own holder callback is what lets surfaceCreated fill
        // mSurfaceHolder.
        getHolder().addCallback(this);
    }

    @Override
    public void bindMediaPlayer(IMediaPlayer mp) {
        // Binding should follow surfaceCreated, because that is the only place the holder is
        // stored; an earlier call passes the field as it is.
        mp.setDisPlay(mSurfaceHolder);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int width, int height) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.debug("byron","SurfaceView, surfaceChanged(): width = "+width+"; height = "+height);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept for later bindMediaPlayer calls; it is not handed to any player
        // already bound.
        mSurfaceHolder=holder;
        Logger.debug("byron","SurfaceView, surfaceCreated();");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug("byron","SurfaceView, surfaceDestroyed();");
    }

}
