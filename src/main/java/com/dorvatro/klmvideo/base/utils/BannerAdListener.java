/*
 * Forwards banner clicks and exposures to EventReporter with the stored position, an empty id and
 * name, and the fixed values 1, 1, 4, 1 for type, source type, category and platform. Receive and
 * no-ad events are only logged, and close only calls the superclass.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.base.Logger;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.comm.util.AdError;

final class BannerAdListener extends AbstractBannerADListener {
    private final int adPosition;

    BannerAdListener(int adPosition) {
        super();
        this.adPosition = adPosition;
    }

    @Override
    public void onADClicked() {
        super.onADClicked();
        EventReporter.reportClick(adPosition, "", "", 1, 1, 4, 1);
    }

    @Override
    public void onADClosed() {
        super.onADClosed();
    }

    @Override
    public void onADExposure() {
        super.onADExposure();
        EventReporter.reportExposure(adPosition, "", "", 1, 1, 4, 1);
    }

    @Override
    public void onADReceiv() {
        Logger.info("casey", "gdt: on banner ad received");
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.error("casey", "gdt: no banner ad to show");
    }
}
