/*
 * Adds the size of the given directory to the video proxy's cache size and formats the total off
 * the caller's thread. The text view is only touched by posting a SetTextRunnable to its own
 * message queue.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.VideoCacheProxy;

import java.io.File;

class CacheSizeRunnable implements Runnable {
    final File file;
    final SettingFragment settingFragment;

    CacheSizeRunnable(SettingFragment settingFragment, File file) {
        this.settingFragment = settingFragment;
        this.file = file;
    }

    @Override
    public void run() {
        long totalSize = SettingFragment.getDirSize(file) + VideoCacheProxy.getCacheSize();
        String formatSize = SettingFragment.formatSize(totalSize);
        settingFragment.cacheNumText.post(new SetTextRunnable(this, formatSize));
    }
}
