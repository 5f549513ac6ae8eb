/*
 * Click listener that holds the ChestListView it was created for.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class ChestListClickListener implements View.OnClickListener {
    final ChestListView chestListView;

    ChestListClickListener(ChestListView chestListView) {
        this.chestListView = chestListView;
    }

    @Override
    public void onClick(View v) {
    }
}
