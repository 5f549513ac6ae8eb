/*
 * A runnable that shows the splash image ad, choosing between the preloaded bitmap and the image
 * file on disk. It leaves the splash screen at once when the stored ad URL does not match the
 * preloaded one, or when neither source yields a bitmap.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;

class ShowAdImageTask implements Runnable {
    private final SplashActivity activity;

    ShowAdImageTask(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        Logger.debug("splash", "mShowAdImage();");
        SPUtils sharedPreferences = SPUtils.getInstance();
        String adUrl = sharedPreferences.getString("ad_url", "");
        // An empty stored ad_url, or one equal to PrestrainManager's current URL, means the cached
        // image belongs to this ad.
        if (TextUtils.isEmpty(adUrl) || adUrl.equals(PrestrainManager.getAdImgUrl())) {
            Bitmap bitmap = PrestrainManager.getSplashBitmap();
            if (bitmap != null) {
                activity.showAdBitmap(bitmap);
            } else {
                // The on-disk file is the fallback when no bitmap is held in memory.
                bitmap =
                        activity.loadBitmapFile(PrestrainManager.getAdImagePath());
                if (bitmap != null) {
                    activity.showAdBitmap(bitmap);
                } else {
                    activity.scheduleJump(0);
                }
            }
        } else {
            activity.scheduleJump(0);
        }
    }
}
