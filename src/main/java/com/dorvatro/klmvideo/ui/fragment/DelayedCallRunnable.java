/*
 * Posted task that resumes the hot fragment's banners when it runs.
 */
package com.dorvatro.klmvideo.ui.fragment;

class DelayedCallRunnable implements Runnable {
    final HotFragment fragment;

    DelayedCallRunnable(HotFragment hotFragment) {
        fragment = hotFragment;
    }

    @Override
    public void run() {
        fragment.resumeBanners();
    }
}
