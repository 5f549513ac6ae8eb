// Stand-in for the VelteLio marketing SDK's AdViewWithBottomPic: a real feed ad view with the picture under the title (cn.veltelio.advertisement.feed.AdViewWithBottomPic), which the tree references but does not hold and no registry serves.
package cn.veltelio.advertisement.feed;

import android.content.Context;
import cn.veltelio.FeedAdView;

public class AdViewWithBottomPic extends FeedAdView {
    public AdViewWithBottomPic(Context context) {
        super(context, VERTICAL_ONE);
    }
}
