// Stand-in for the VelteLio marketing SDK's AdViewWith3Pic: a real feed ad view with three pictures under the title (cn.veltelio.advertisement.feed.AdViewWith3Pic), which the tree references but does not hold and no registry serves.
package cn.veltelio.advertisement.feed;

import android.content.Context;
import cn.veltelio.FeedAdView;

public class AdViewWith3Pic extends FeedAdView {
    public AdViewWith3Pic(Context context) {
        super(context, VERTICAL_THREE);
    }
}
