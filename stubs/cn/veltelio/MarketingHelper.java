// Stand-in for the VelteLio marketing SDK's MarketingHelper: whether a key's content is an ad, and clicks on non-ad content (recorded) (cn.veltelio.MarketingHelper), which the tree references but does not hold and no registry serves.
package cn.veltelio;

import android.content.Context;
import java.util.List;
import cn.veltelio.common.domain.response.Marketing;

public class MarketingHelper {
    private static final MarketingHelper INSTANCE = new MarketingHelper();

    public static MarketingHelper currentMarketing(Context context) {
        return INSTANCE;
    }

    /** A key whose feed holds marketing entries is an ad. */
    public boolean isAD(String key) {
        List<Marketing> marketings = FeedAdManager.feedAdCache.get(key).marketings;
        return marketings != null && !marketings.isEmpty();
    }

    public void click(Context context, String key) {
        AdTrack.record("click key " + key);
    }
}
