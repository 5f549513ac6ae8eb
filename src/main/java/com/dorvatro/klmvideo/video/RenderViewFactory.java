/*
 * Builds the render view that a player draws into. Mode 1 gives a new SurfaceRenderView, mode 2
 * gives one TextureRenderView shared by every caller, and any other mode gives a new, unshared
 * TextureRenderView. createDefaultRenderView routes to the shared texture view.
 */
package com.dorvatro.klmvideo.video;

import android.content.Context;

public class RenderViewFactory {

    public static final int SURFACE_VIEW = 1;
    public static final int TEXTURE_VIEW = 2;

    /**
     * One instance for the whole process, built lazily by getTextureRenderView.
     */
    private static TextureRenderView textureRenderView;
    public static IRenderView createRenderView(int renderMode, Context context) {
        IRenderView mRenderView = null;
        switch (renderMode) {
            case RenderViewFactory.SURFACE_VIEW:
                mRenderView = new SurfaceRenderView(context);
                break;
            case RenderViewFactory.TEXTURE_VIEW:
                mRenderView =getTextureRenderView(context);
                break;
            default:
                // Unknown modes fall back to a new TextureRenderView instead of the shared one.
                mRenderView =new TextureRenderView(context);
        }
        return mRenderView;
    }


	public static IRenderView createDefaultRenderView(Context context) {
		// Default rendering means the shared texture view, so repeated calls return the same
		// object.
		return createRenderView(RenderViewFactory.TEXTURE_VIEW, context);
	}

    public static TextureRenderView getTextureRenderView(Context context) {
        // The application context of the first call is kept, and later ones are ignored.
        if (textureRenderView == null) {
            // The application context is used, so the cached view does not hold on to the context
            // passed in.
            textureRenderView = new TextureRenderView(context.getApplicationContext());
        }
        return textureRenderView;
    }
}
