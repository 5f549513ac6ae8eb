// Stand-in for the Qihoo video-cloud SDK's QHVCTextureView: a real TextureView a player handle draws into; pauseSurface/resumeSurface hide and show what it draws (com.qihoo.videocloud.view.QHVCTextureView), which the tree references but does not hold and no registry serves.
package com.qihoo.videocloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;

public class QHVCTextureView extends TextureView implements ILiveCloudDisplay {
    private int handle;
    public QHVCTextureView(Context context) {
        super(context);
    }

    public QHVCTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pauseSurface() {
        setAlpha(0f);
    }

    public void resumeSurface() {
        setAlpha(1f);
    }

    @Override
    public void setHandle(int handle) {
        this.handle = handle;
    }

    public int getHandle() {
        return handle;
    }

    /** The player draws into this view's texture itself; rendering shows the view. */
    @Override
    public void startRender() {
        setAlpha(1f);
    }

    @Override
    public void stopRender() {
    }
}
