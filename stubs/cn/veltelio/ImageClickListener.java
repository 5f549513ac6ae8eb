// Stand-in for the VelteLio marketing SDK's ImageClickListener: a tap on a rendered ad image goes to the current marketing with the image's key (cn.veltelio.ImageClickListener), which the tree references but does not hold and no registry serves.
package cn.veltelio;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    private final AdImageCallback callback;

    ImageClickListener(AdImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        MarketingHelper.currentMarketing(view.getContext()).click(view.getContext(), callback.key);
    }
}
