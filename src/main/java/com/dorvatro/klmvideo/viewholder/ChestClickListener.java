/*
 * Handles a tap on a chest item. The tap goes ahead only when CommonUtils.isThrottled returns
 * false for the key "chest_click" with 1000 ms. A chest with status 1 is opened through
 * ChestManager and the tap is tracked. A chest with status 2 loads lottery info and passes a
 * LotteryInfoCallback built on this listener. Any other status does nothing.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.manager.ChestManager;
import com.dorvatro.klmvideo.resultbean.ChestListResultBean;

/*package-private*/ class ChestClickListener implements View.OnClickListener {

    final ChestViewHolder holder;
    final ChestListResultBean.Chest chest;
    final int position;

    ChestClickListener(ChestViewHolder holder, ChestListResultBean.Chest chest, int position) {
        this.holder = holder;
        this.chest = chest;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!CommonUtils.isThrottled("chest_click", 1000L)) {
            if (chest.chestStatus == 1) {
                ChestManager.getInstance().openChest(chest);
                // The tracked index is position plus one, so position 0 is reported as 1.
                KlmEventManager.trackButtonClick(null,null,position+1,0,null,KlmEventManager.ButtonType.OPEN_CHEST_BTN);
            } else if (chest.chestStatus == 2) {
                PrestrainManager.loadLotteryInfo(new LotteryInfoCallback(this));
            }
        }
    }

}
