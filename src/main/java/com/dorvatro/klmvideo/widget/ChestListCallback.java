/*
 * Hands the chest list that ChestManager delivers to its callback straight to the owning
 * ChestListView.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.manager.ChestManager;
import com.dorvatro.klmvideo.resultbean.ChestListResultBean;

class ChestListCallback implements ChestManager.CallBack {

    final ChestListView view;

    ChestListCallback(ChestListView view) {
        this.view = view;
    }

    @Override
    public void onChestListGetted(ChestListResultBean bean) {
        // There is no null check here, so the bean reaches bindChests exactly as received.
        this.view.bindChests(bean);
    }
}
