// Stand-in for the VelteLio marketing SDK's FeedAdClickListener (cn.veltelio.FeedAdClickListener), which the tree references but does not hold and no registry serves.
package cn.veltelio;

import android.view.View;
import cn.veltelio.common.domain.response.Marketing;

class FeedAdClickListener implements View.OnClickListener {
    private final String key;
    private final Marketing marketing;

    FeedAdClickListener(String key, Marketing marketing) {
        this.key = key;
        this.marketing = marketing;
    }

    @Override
    public void onClick(View view) {
        FeedAdManager.handleAdClick(key, view, marketing);
    }
}
