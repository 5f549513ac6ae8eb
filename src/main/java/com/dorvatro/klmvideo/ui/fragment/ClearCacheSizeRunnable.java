/*
 * Resets the settings fragment's cache size label to the literal text 0.0B when run; it does
 * nothing else.
 */
package com.dorvatro.klmvideo.ui.fragment;

class ClearCacheSizeRunnable implements Runnable {
    final SettingFragment fragment;

    ClearCacheSizeRunnable(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.cacheNumText.setText("0.0B");
    }
}
