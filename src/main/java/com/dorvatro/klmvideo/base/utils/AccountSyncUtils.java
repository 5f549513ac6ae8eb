/*
 * Triggers a sync of third-party collects through the shared video manager, and does nothing when
 * no user is logged in.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.manager.VideoManager;

public class AccountSyncUtils {

    public AccountSyncUtils() {
    }

    public static void syncAccount() {
        if(!AccountManager.isLogin()){
            return;
        }

        VideoManager.getInstance().syncThirdPartyCollects();
    }

}
