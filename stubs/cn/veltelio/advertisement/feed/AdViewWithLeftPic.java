// Stand-in for the VelteLio marketing SDK's AdViewWithLeftPic: a real feed ad view with the picture left of the text (cn.veltelio.advertisement.feed.AdViewWithLeftPic), which the tree references but does not hold and no registry serves.
package cn.veltelio.advertisement.feed;

import android.content.Context;
import cn.veltelio.FeedAdView;

public class AdViewWithLeftPic extends FeedAdView {
    public AdViewWithLeftPic(Context context) {
        super(context, HORIZONTAL_IMAGE_FIRST);
    }
}
