/*
 * Bridges one GDT native express ad request back to a ThirdPartyAdListener. The loaded view is
 * added to the container and rendered; a render success hands the view to onSuccess, while no ad,
 * a render failure or a user close all call onFail. Clicks and exposures are reported through
 * EventReporter with the stored position, source id, source name, category and subcategory.
 * Overlay and leave-app events are ignored.
 */
package com.dorvatro.klmvideo.base.utils;

import android.widget.RelativeLayout;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.listener.ThirdPartyAdListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

final class FeedAdListener2 implements NativeExpressAD.NativeExpressADListener {
    private final RelativeLayout container;
    private final ThirdPartyAdListener listener;
    private final int position;
    private final String adSourceId;
    private final String adSourceName;
    private final int adCategory;
    private final int adSubCategory;

    FeedAdListener2(RelativeLayout container, ThirdPartyAdListener listener, int position, String adSourceId, String adSourceName, int adCategory, int adSubCategory) {
        this.container = container;
        this.listener = listener;
        this.position = position;
        this.adSourceId = adSourceId;
        this.adSourceName = adSourceName;
        this.adCategory = adCategory;
        this.adSubCategory = adSubCategory;
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Logger.info("casey", "gdt feed ad clicked");
        // adCategory and adSubCategory fill reportClick's type and srcType parameters, while its
        // category and platform are fixed at 1.
        EventReporter.reportClick(position, adSourceId, adSourceName, adCategory, adSubCategory, 1, 1);
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        Logger.info("casey", "gdt feed ad closed");
        // A closed ad is reported as a failure so the caller treats it like no ad; the view is
        // destroyed after the caller is told.
        listener.onFail();
        view.destroy();
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        Logger.info("casey", "gdt feed ad exposure");
        EventReporter.reportExposure(position, adSourceId, adSourceName, adCategory, adSubCategory, 1, 1);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Logger.info("casey", "gdt feed got ad");
        // Only the first view is used, matching loadAD(1). It is added to the container before
        // render, and the outcome arrives later in onRenderSuccess or onRenderFail.
        container.addView(list.get(0));
        list.get(0).render();
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.error("casey", "gdt feed got no ad");
        listener.onFail();
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        Logger.error("casey", "gdt feed render failed");
        listener.onFail();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        Logger.info("casey", "gdt feed render success");
        listener.onSuccess(view);
    }
}
