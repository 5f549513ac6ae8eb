// Stand-in for the Qihoo LiveCloud SDK's SurfaceTextureEGLSurface: the GL copy from the decoder's texture to the view is not part of this build, so the view's texture is handed to the decoder directly (com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.view.elgcore;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;

public class SurfaceTextureEGLSurface {
    public interface SurfaceTextureListener {
        void onSurfaceTextureCreated(SurfaceTexture texture);

        void onSurfaceTextureDestroyed(SurfaceTexture texture);

        void onFirstFrameAvailable();
    }

    private SurfaceTextureListener listener;
    private SurfaceTexture current;
    private SurfaceTexture recordSurface;
    private final Rect viewport = new Rect();

    public void init(SurfaceTextureListener listener) {
        this.listener = listener;
    }

    public void setSurface(SurfaceTexture texture) {
        if (texture == current) {
            return;
        }
        if (current != null && listener != null) {
            listener.onSurfaceTextureDestroyed(current);
        }
        current = texture;
        if (texture != null && listener != null) {
            listener.onSurfaceTextureCreated(texture);
        }
    }

    public void setRecordSurface(SurfaceTexture texture) {
        this.recordSurface = texture;
    }

    public void setSurfaceViewport(int x, int y, int width, int height) {
        viewport.set(x, y, x + width, y + height);
    }

    /** The decoder draws straight into the view, so a frame is there once a surface is handed over. */
    public boolean isFirstFrameAvailable() {
        return current != null;
    }

    public void release() {
        setSurface(null);
        recordSurface = null;
    }
}
