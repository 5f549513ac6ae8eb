// Stand-in for the VelteLio marketing SDK's ImageResponse (cn.veltelio.common.http.ImageResponse), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.http;

import android.graphics.Bitmap;

public class ImageResponse {
    private final Bitmap bitmap;

    public ImageResponse(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
