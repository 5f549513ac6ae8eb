/*
 * A chest-list callback for the main screen that ignores the result it receives.
 */
package com.dorvatro.klmvideo.ui.activity;

import com.dorvatro.klmvideo.manager.ChestManager;
import com.dorvatro.klmvideo.resultbean.ChestListResultBean;

class EmptyChestCallback implements ChestManager.CallBack {
    private final MainActivity activity;

    EmptyChestCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty on purpose, so a delivered chest list changes nothing on screen.
     */
    @Override
    public void onChestListGetted(ChestListResultBean chestListResultBean) {

    }
}
