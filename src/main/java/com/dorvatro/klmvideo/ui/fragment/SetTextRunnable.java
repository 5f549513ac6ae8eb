package com.dorvatro.klmvideo.ui.fragment;

/**
 * Puts the formatted cache size into cacheNumText; it is posted to that view so the view runs it.
 */
class SetTextRunnable implements Runnable {
    final CacheSizeRunnable cacheSizeRunnable;
    final String text;

    SetTextRunnable(CacheSizeRunnable cachesizerunnable1, String s) {
        cacheSizeRunnable = cachesizerunnable1;
        text = s;
    }

    @Override
    public void run() {
        cacheSizeRunnable.settingFragment.cacheNumText.setText(text);
    }
}
