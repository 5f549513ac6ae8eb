/*
 * Runnable that hides RecordVideoFragment's tip view; the null check makes it a no-op when no tip
 * view is set.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class HideViewRunnable3 implements Runnable {
    final RecordVideoFragment recordVideoFragment;

    HideViewRunnable3(RecordVideoFragment recordVideoFragment) {
        super();
        this.recordVideoFragment = recordVideoFragment;
    }

    public void run() {
        if (this.recordVideoFragment.tip != null) {
            this.recordVideoFragment.tip.setVisibility(View.GONE);
        }
    }
}
