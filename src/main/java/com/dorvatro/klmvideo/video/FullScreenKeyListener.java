/*
 * Sends the release of the back key on its view to the full-screen controller's onBackClicked and
 * consumes it; the key press itself and every other key pass through unhandled.
 */
package com.dorvatro.klmvideo.video;

import android.view.KeyEvent;
import android.view.View;

class FullScreenKeyListener implements View.OnKeyListener {
    final FullScreenControllerView controller;

    FullScreenKeyListener(FullScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            controller.onBackClicked();
            return true;
        }
        return false;
    }
}
