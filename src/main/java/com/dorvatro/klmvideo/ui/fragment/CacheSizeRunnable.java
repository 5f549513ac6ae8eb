package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.VideoCacheProxy;

import java.io.File;

/**
 * Adds the directory size and the video cache size, then shows the total as formatted text.
 */
class CacheSizeRunnable implements Runnable {
    final File file;
    final SettingFragment settingFragment;

    CacheSizeRunnable(SettingFragment settingfragment, File file1) {
        settingFragment = settingfragment;
        file = file1;
    }

    @Override
    public void run() {
        long l = SettingFragment.getDirSize(file) + VideoCacheProxy.getCacheSize();
        String formatSize = SettingFragment.formatSize(l);
        // Posted to cacheNumText so that only setText runs on that view.
        settingFragment.cacheNumText.post(new SetTextRunnable(this, formatSize));
    }
}
