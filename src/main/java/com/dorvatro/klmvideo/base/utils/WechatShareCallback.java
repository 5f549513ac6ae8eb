/*
 * Runs after lottery info arrives and copies xcxUsername and h5Url from
 * PrestrainManager.lotteryStart into the shareUtils defaults. With no title it opens the URL as a
 * web page above the top fragment. Otherwise it shares to the WeChat mini program through ShareSDK
 * when the WeChat client is valid, and shows a toast when it is not.
 */
package com.dorvatro.klmvideo.base.utils;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.interfaces.OnLotteryInfoGeted;

class WechatShareCallback implements OnLotteryInfoGeted {
    final ShareUtils shareUtils;
    WechatShareCallback(ShareUtils shareUtils) {
        this.shareUtils = shareUtils;
    }

    @Override
    public void onLotteryInfoGeted() {
        // When lotteryStart or its data is missing, the existing shareUtils defaults are used
        // unchanged.
        if (PrestrainManager.lotteryStart != null && PrestrainManager.lotteryStart.data != null) {
            shareUtils.defaultTitle = PrestrainManager.lotteryStart.data.xcxUsername;
            shareUtils.defaultUrl = PrestrainManager.lotteryStart.data.h5Url;
        }
        // With both the title and the URL empty, nothing happens.
        if (TextUtils.isEmpty(shareUtils.defaultTitle)) {
            if (!TextUtils.isEmpty(shareUtils.defaultUrl)) {
                PageNavigator.openWebPageSimple(KLMApplication.getMainActivity(),
                        shareUtils.defaultUrl, FragmentStackManager.getInstance().peekTopFragment());
            }
        } else {
            if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                Platform weChatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                // The title value is passed as the WeChat user name; the path string and share
                // type 12 are sent unchanged.
                sp.setWxUserName(shareUtils.defaultTitle);
                sp.setWxPath("page/index/index");
                sp.setShareType(12);
                weChatPlatform.share(sp);
            } else {
                ToastUtils.showResToast(R.string.ssdk_wechat_client_inavailable);
            }
        }
    }
}
