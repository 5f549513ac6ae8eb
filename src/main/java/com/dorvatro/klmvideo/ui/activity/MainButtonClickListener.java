/*
 * Closes the chest list whenever the main button is tapped.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.view.View;

class MainButtonClickListener implements View.OnClickListener {
    private final MainActivity activity;

    MainButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideChestList();
    }
}
