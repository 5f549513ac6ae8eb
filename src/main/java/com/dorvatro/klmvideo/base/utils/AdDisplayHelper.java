/*
 * Loads GDT banner and native feed ads into a caller's RelativeLayout. A banner is created only
 * when the remote ad config has turnOn equal to 1; any exception while reading that config skips
 * the ad. Feed ads have no such check, and their load, render, close and click events go to
 * FeedAdListener2, which places the view and reports back to the caller. Banner events go to
 * BannerAdListener, tagged with the given position.
 */
package com.dorvatro.klmvideo.base.utils;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.listener.ThirdPartyAdListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeExpressAD;

public class AdDisplayHelper {
    public static void loadBannerAd(RelativeLayout container, int bannerRefreshInterval, int adPosition) {
        // Any null along getConfig().data.adConfig throws and lands in the catch, so a missing
        // config never shows a banner.
        try {
            int gdtEnabled = PrestrainManager.getConfig().data.adConfig.turnOn;
            if (gdtEnabled != 1) {
                Logger.error("casey", "banner ad was turned off");
                return;
            }
        } catch (Exception e) {
            Logger.error("casey", "banner ad configuration not found, will not show ad");
            return;
        }

        createBanner(container, bannerRefreshInterval, adPosition);
    }

    public static void loadFeedAd(RelativeLayout container, @NonNull ThirdPartyAdListener listener, int index, String adSourceId, String adSourceName, int adCategory, int adSubCategory) {
        createFeedAd(container, listener, index, adSourceId, adSourceName, adCategory, adSubCategory);
    }

    private static void createBanner(RelativeLayout container, int bannerRefreshInterval, int adPosition) {
        BannerView bv = new BannerView(KLMApplication.getMainActivity(), ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
        // 设置广告自动刷新速率，超出 0 - 120 时使用 60
        bv.setRefresh(bannerRefreshInterval < 0 || bannerRefreshInterval > 120 ? 60 : bannerRefreshInterval);
        // 设置是否支持广告关闭
        bv.setShowClose(true);
        bv.setADListener(new BannerAdListener(adPosition));
        // The container is emptied first, so repeated loads leave a single banner in it.
        container.removeAllViews();
        container.addView(bv);
        // 开始拉取广告
        bv.loadAD();
    }

    private static void createFeedAd(RelativeLayout container, @NonNull ThirdPartyAdListener listener, int index, String adSourceId, String adSourceName, int adCategory, int adSubCategory) {
        // 广告宽度(pixel)
        int bannerWidth = KLMApplication.screenWidth;
        // 自适应高度
        int bannerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        NativeExpressAD nativeExpressAD = new NativeExpressAD(KLMApplication.getMainActivity(), new com.qq.e.ads.nativ.ADSize(bannerWidth,
                bannerHeight), "YOUR_GDT_APP_ID", "YOUR_GDT_FEED_POS_ID",
                new FeedAdListener2(container, listener, index, adSourceId, adSourceName, adCategory, adSubCategory));
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeExpressAD.setBrowserType(BrowserType.Inner);
        // Requests exactly one ad; FeedAdListener2 uses only the first view it receives.
        nativeExpressAD.loadAD(1);
    }
}
