// Stand-in for the VelteLio marketing SDK's AdViewWithRightPic: a real feed ad view with the picture right of the text (cn.veltelio.advertisement.feed.AdViewWithRightPic), which the tree references but does not hold and no registry serves.
package cn.veltelio.advertisement.feed;

import android.content.Context;
import cn.veltelio.FeedAdView;

public class AdViewWithRightPic extends FeedAdView {
    public AdViewWithRightPic(Context context) {
        super(context, HORIZONTAL_TEXT_FIRST);
    }
}
