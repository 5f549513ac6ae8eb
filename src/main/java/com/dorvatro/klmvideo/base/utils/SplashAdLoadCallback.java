/*
 * Handles the splash ad config response. A response counts as successful only when the load
 * succeeded, the result and its data are non-null, and code is 0. On success it is stored in
 * PrestrainManager.adResult, the cover image and the ad video are cached only when they differ
 * from what was stored before, and the callback gets onSucess. Any other response gets onFailed,
 * and cached results are ignored.
 */
package com.dorvatro.klmvideo.base.utils;

import android.os.Environment;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.AdResultBean;

import java.io.File;

final class SplashAdLoadCallback implements IBeanLoader.ILoadCallback<AdResultBean> {
    private final PrestrainManager.SplashAdCallback callback;

    SplashAdLoadCallback(PrestrainManager.SplashAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, AdResultBean adResultBean) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, AdResultBean result) {
        if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == loadState && result != null && result.data != null && result.code == 0) {
            // 预存起来
            PrestrainManager.adResult = result;

            String preAdUrl = SPUtils.getInstance().getString("ad_url", "");
            String preVideoUrl = SPUtils.getInstance().getString("ad_video_url", "");

            // 如果url相同，则不做加载
            if (!preAdUrl.equals(PrestrainManager.getAdImgUrl())) {
                PrestrainManager.cacheCoverImage(PrestrainManager.getAdImgUrl());
            }

            // A video is fetched when its URL differs from the stored "ad_video_url" or when the
            // file named by ThemeManager.getUrlSuffix is missing from the external Downloads
            // folder. For example, the same URL with a deleted file is downloaded again.
            if ("video".equals(result.data.type) && (!preVideoUrl.equals(result.data.videoUrl)
                    || !new File(KLMApplication.getInstance()
                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ThemeManager.getUrlSuffix(result.data.videoUrl)).exists())) {
                PrestrainManager.cacheAdVideo(result.data.videoUrl);
            }

            // 预加载成功
            if (callback != null) callback.onSucess();
        } else {
            // 预加载失败
            if (callback != null) callback.onFailed();
        }
    }
}
