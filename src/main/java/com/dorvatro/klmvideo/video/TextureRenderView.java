/*
 * TextureView-based render target that sizes itself to the video's proportions and keeps its
 * SurfaceTexture across detach and reattach. bindMediaPlayer and onSurfaceTextureAvailable both
 * wrap the saved texture in a Surface for the player, so whichever happens second completes the
 * connection. setVideoSize feeds VideoSizeMeasurer and requests layout, and onMeasure then applies
 * the helper's dimensions. Returning false from onSurfaceTextureDestroyed once a texture is saved
 * keeps it alive, so a reattached view can put the same texture back.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.dorvatro.klmvideo.base.Logger;

public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
    /**
     * Remembered so that a texture arriving after binding can still be attached to this player.
     */
    private IMediaPlayer mMediaPlayer;
    /**
     * The first texture delivered; it is reused for the life of the view instead of being
     * replaced.
     */
    private SurfaceTexture surfaceTexture;
    private VideoSizeMeasurer measureHelper;

    public TextureRenderView(Context context) {
        this(context,null);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init(){
        measureHelper=new VideoSizeMeasurer(this);
        setSurfaceTextureListener(this);
    }

    @Override
    public void bindMediaPlayer(IMediaPlayer mp) {
        if(mp==null){
            return;
        }
        try {
            mMediaPlayer=mp;
            // Any exception while building or setting the Surface is only logged. The player stays
            // stored, so if no texture was saved yet, onSurfaceTextureAvailable attaches it later.
            Surface surface = new Surface(surfaceTexture);
            mMediaPlayer.setSurface(surface);
        }catch (Exception e){
            Logger.debug("byron","texture error", e);
        }
    }

    public int getMeasureHeight(){
        return measureHelper.getMeasuredHeight();
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper computes the size from the measure specs and the last video size; the log and
        // setMeasuredDimension both read its result.
        measureHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.debug("byron","width = "+measureHelper.getMeasuredWidth()+"; height = "+measureHelper.getMeasuredHeight());
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are ignored, so the helper keeps its previous size; otherwise
        // requestLayout makes onMeasure run again with the new proportions.
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.debug("byron","TextureView, onSurfaceTextureAvailable();");
        // On the first delivery the texture is saved and attached to any player that is already
        // bound. On later deliveries the saved texture is swapped back in, so the player keeps
        // drawing to the same Surface.
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            if(mMediaPlayer!=null){
                Surface playerSurface = new Surface(surfaceTexture);
                mMediaPlayer.setSurface(playerSurface);
            }
        } else {
            // 复用已保存的SurfaceTexture
            setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger.debug("byron","TextureView, onSurfaceTextureSizeChanged();");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.debug("byron","TextureView, onSurfaceTextureDestroyed();");
        // Under the TextureView contract, false tells the framework not to release the texture;
        // that happens whenever one is saved, which keeps it for reuse. It returns true only if
        // none was saved.
        return surfaceTexture==null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

}
