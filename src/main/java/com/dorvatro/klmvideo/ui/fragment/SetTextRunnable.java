/*
 * The second half of the cache-size display. It carries the formatted size from CacheSizeRunnable
 * and writes it into the setting fragment's cache text view.
 */
package com.dorvatro.klmvideo.ui.fragment;

class SetTextRunnable implements Runnable {
    final CacheSizeRunnable cacheSizeRunnable;
    final String text;

    SetTextRunnable(CacheSizeRunnable cacheSizeRunnable, String text) {
        this.cacheSizeRunnable = cacheSizeRunnable;
        this.text = text;
    }

    @Override
    public void run() {
        cacheSizeRunnable.settingFragment.cacheNumText.setText(text);
    }
}
