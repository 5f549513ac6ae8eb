// Stand-in for the VelteLio marketing SDK's MWImageView: a real ImageView that loads the image of an ad key (cn.veltelio.MWImageView), which the tree references but does not hold and no registry serves.
package cn.veltelio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import cn.veltelio.common.http.RequestManager;

public class MWImageView extends ImageView {
    public MWImageView(Context context) {
        super(context);
    }

    public MWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void imageRequest(String key, String url) {
        RequestManager.getInstance(getContext().getApplicationContext()).getImageLoader().get(url, new ImageLoadCallback(this, key));
    }
}
