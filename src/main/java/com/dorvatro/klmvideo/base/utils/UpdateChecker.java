/*
 * Keeps the latest update config in a static field and clears its hasUpdate flag when the update
 * can't be used, that is, when there is no download URL or the new version code is not above the
 * current one.
 */
package com.dorvatro.klmvideo.base.utils;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;

public class UpdateChecker {
    private final static String TAG = "va";
    public static ConfigResultBean.Data.UpdateConfig updateConfig;

    /**
     * The argument must be non-null; it is stored before any check, so updateConfig holds it even
     * when no update is offered.
     */
    public static void checkUpdate(ConfigResultBean.Data.UpdateConfig update) {
        updateConfig = update;
        if (!updateConfig.hasUpdate) {
            Logger.debug(TAG, "no upadte available current version is : " + Profile.getVersionName());
            return;
        }
        if (!TextUtils.isEmpty(updateConfig.downloadUrl)) {
            // Example: a current version code of 12 and a new code of 12 fail this test, so
            // hasUpdate is set false and the mismatch is logged.
            if (updateConfig.newVersionCode <= Profile.getVersionCode()) {
                updateConfig.hasUpdate = false;
                Logger.error(TAG, "update version code error! current version code is : " + Profile.getVersionCode() + " new version code is : " + updateConfig.newVersionCode);
            }
        } else {
            updateConfig.hasUpdate = false;
            Logger.error(TAG, "update version downloadUrl is null!  current version is : " + Profile.getVersionName() + " new version is : " + updateConfig.newVersionName);
        }
    }

}
