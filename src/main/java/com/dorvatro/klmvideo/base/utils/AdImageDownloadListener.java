/*
 * Takes the result of a splash image download. A non-null bitmap is kept in
 * PrestrainManager.splashBitmap, saved through saveSplashImage, and its URL is recorded under
 * "ad_url", which SplashAdLoadCallback compares against to skip a repeat download. Failures leave
 * "ad_url" unchanged, so the next load tries again.
 */
package com.dorvatro.klmvideo.base.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.base.Logger;

final class AdImageDownloadListener implements CommonUtils.OnImageDownloadListener {
    private final String url;

    AdImageDownloadListener(String url) {
        this.url = url;
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onSuccess(Bitmap loadedImage) {
        if (loadedImage != null) {
            Logger.debug("jordan", "onLoadingComplete();");
            PrestrainManager.splashBitmap = loadedImage;
            PrestrainManager.saveSplashImage(loadedImage);

            SPUtils.getInstance().put("ad_url", url);
        }
    }
}
