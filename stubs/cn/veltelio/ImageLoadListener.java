// Stand-in for the VelteLio marketing SDK's ImageLoadListener: puts a loaded picture into its slot of a feed ad view still alive (cn.veltelio.ImageLoadListener), which the tree references but does not hold and no registry serves.
package cn.veltelio;

import java.lang.ref.WeakReference;
import cn.veltelio.common.http.ImageCallback;
import cn.veltelio.common.http.ImageResponse;
import cn.veltelio.common.log.Logger;

class ImageLoadListener implements ImageCallback {
    private final WeakReference<FeedAdView> viewRef;
    private final int index;

    ImageLoadListener(WeakReference<FeedAdView> viewRef, int index) {
        this.viewRef = viewRef;
        this.index = index;
    }

    @Override
    public void onResponse(ImageResponse response, boolean isCache) {
        FeedAdView view = viewRef.get();
        if (view != null && response.getBitmap() != null) {
            view.setImage(index, response.getBitmap());
        }
    }

    @Override
    public void onFailure(Exception e) {
        Logger.error("feed ad image " + index + " failed: " + e.getMessage());
    }
}
