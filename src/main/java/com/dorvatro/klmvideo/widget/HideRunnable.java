/*
 * Wraps FloatCopyView.hide() in a Runnable so the hide can be posted or delayed.
 */
package com.dorvatro.klmvideo.widget;

class HideRunnable implements Runnable {

    final FloatCopyView floatCopyView;

    HideRunnable(FloatCopyView floatCopyView) {
        this.floatCopyView = floatCopyView;
    }

    @Override
    public void run() {
        floatCopyView.hide();
    }
}
