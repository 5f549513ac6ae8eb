package com.dorvatro.klmvideo.video;

import android.view.View;

/**
 * Render target of VideoView (TextureRenderView or SurfaceRenderView, chosen by RenderViewFactory).
 */
public interface IRenderView {

    /**
     * Hands the view's surface (or display holder) to the player.
     */
    void bindMediaPlayer(IMediaPlayer mp);

    View getView();

    void setVideoSize(int width, int height);
}
