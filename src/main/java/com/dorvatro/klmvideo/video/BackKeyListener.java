/*
 * Handles key presses for the full-screen controller: it acts only when a key is released, and a
 * released back key returns the owner to the small screen.
 */
package com.dorvatro.klmvideo.video;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    private final VerticalScreenControllerView owner;

    BackKeyListener(VerticalScreenControllerView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Key-down and other actions return false so they pass on, and a single back press runs
        // backToSmallScreen once, on release.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                owner.backToSmallScreen();
            }
            // Returning true consumes the back key so no other handler also acts on it.
            return true;
            default:
                return false;
        }
    }
}
