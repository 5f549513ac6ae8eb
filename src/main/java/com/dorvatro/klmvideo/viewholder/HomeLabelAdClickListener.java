/*
 * Click handler for a home label ad that opens a link-type ad's jump URL in a web page and reports
 * the click. Video-type ads, and link ads without a URL, do nothing.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.EventReporter;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;

class HomeLabelAdClickListener implements View.OnClickListener {

    final HomeLabelAdViewHolder holder;
    final HomeLabelVideoResultBean.InnerAd ad;

    HomeLabelAdClickListener(HomeLabelAdViewHolder holder, HomeLabelVideoResultBean.InnerAd ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        // ad.type must not be null; an empty jumpUrl skips both the navigation and the click
        // report.
        if (ad.type.equals("adLink") && !TextUtils.isEmpty(ad.jumpUrl)) {
            PageNavigator.openWebPageSimple(KLMApplication.getMainActivity(), ad.jumpUrl, null);
            // Uses the same arguments as the exposure report in HomeLabelAdViewHolder.bindData,
            // differing only in the report method.
            EventReporter.reportClick(10004, ad.adId, "", ad.rc, ad.position, 1, 3);
        } else if (ad.type.equals("adVideo")) {
            // 视频型广告点击时不做处理
        }

    }
}
