/*
 * Applies the server's app configuration to static settings once an HTTP load succeeds, and
 * ignores cached results. Each optional section is checked for null or empty. When present, it is
 * copied into KLMConstant, TUIKit, preferences or the update checker, so a missing section leaves
 * earlier values in place. The whole bean is then kept in PrestrainManager.config and the optional
 * listener is told.
 */
package com.dorvatro.klmvideo.base.utils;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.interfaces.OnUpdateInfoGeted;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;
import com.tencent.qcloud.uikit.TUIKit;

final class AppConfigCallback implements IBeanLoader.ILoadCallback<ConfigResultBean> {
    /**
     * May be null, in which case the configuration is still applied but nobody is notified.
     */
    final OnUpdateInfoGeted listener;

    AppConfigCallback(OnUpdateInfoGeted listener) {
        this.listener = listener;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE result, ConfigResultBean cacheResultBean) {
        // ignore cache callback
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE result, ConfigResultBean httpResultBean) {
        if (CommonUtils.isLoadSuccess(result, httpResultBean) && httpResultBean.data != null) {
            // A quality of 0 skips the whole play section. When quality is non-zero the mobile
            // value is copied even if it is 0, e.g. quality 2 with moNetQuality 0 sets wifi to 2
            // and mobile to 0.
            if (httpResultBean.data.playConfig != null && httpResultBean.data.playConfig.quality != 0) {
                KLMConstant.wifiPlayQuality = httpResultBean.data.playConfig.quality;
                KLMConstant.mobilePlayQuality = httpResultBean.data.playConfig.moNetQuality;
            }
            // onUpdateInfoGeted fires only when an update section came back, and before
            // onAppConfigInfoGeted.
            if (httpResultBean.data.updateConfig != null) {
                UpdateChecker.checkUpdate(httpResultBean.data.updateConfig);
                if (listener != null) {
                    listener.onUpdateInfoGeted();
                }
            }
            // Empty strings count as missing, so a blank field keeps the current slogan, system
            // head or empty tip.
            if (httpResultBean.data.shareConfig != null && !TextUtils.isEmpty(httpResultBean.data.shareConfig.shareTitle)) {
                KLMConstant.shareSlogan = httpResultBean.data.shareConfig.shareTitle;
            }
            if (httpResultBean.data.clanBase != null && !TextUtils.isEmpty(httpResultBean.data.clanBase.icon)) {
                TUIKit.systemHead = httpResultBean.data.clanBase.icon;
            }
            if (!TextUtils.isEmpty(httpResultBean.data.defaultUserDescription)) {
                KLMConstant.defaultEmptyTip = httpResultBean.data.defaultUserDescription;
            }
            if (httpResultBean.data.collectConfig != null && httpResultBean.data.collectConfig.supportSites != null) {
                // Stores the sites as one comma-joined string, e.g. [a, b] becomes "a,b"; an empty
                // list stores an empty string.
                AccountManager.getSpUtils().edit().putString("klm_key_support_site", TextUtils.join(",", httpResultBean.data.collectConfig.supportSites)).apply();
            }

            // Set last, so every section above is already applied by the time onAppConfigInfoGeted
            // runs.
            PrestrainManager.config = httpResultBean;
            if (listener != null) {
                listener.onAppConfigInfoGeted();
            }
        }
    }
}
