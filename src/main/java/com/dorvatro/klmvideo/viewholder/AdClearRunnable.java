/*
 * Runnable posted after an ad load fails; when it runs, it empties the holder's ad container and
 * hides the holder's ad bar.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

class AdClearRunnable implements Runnable {
    final AdViewListener listener;

    AdClearRunnable(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.holder.adContainer.removeAllViews();
        listener.holder.adBar.setVisibility(View.GONE);
    }
}
