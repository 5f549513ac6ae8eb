// Stand-in for the GDT (Tencent) ad SDK's AbstractBannerADListener (com.qq.e.ads.banner), which no registry serves.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener implements BannerADListener {
    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onADClicked() {
    }
}
