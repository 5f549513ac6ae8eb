/*
 * Rebuilds MineFragment's activity list from the preloaded app config each time config info
 * arrives. Only entries whose turnOn is 1 become ActivityConfigHolder items, kept in config order.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.interfaces.OnUpdateInfoGeted;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.item.ActivityConfigHolder;

class ActivityConfigListener implements OnUpdateInfoGeted {
    final MineFragment fragment;

    ActivityConfigListener(MineFragment MineFragment) {
        fragment = MineFragment;
    }

    @Override
    public void onAppConfigInfoGeted() {
        // The list is cleared before the null check, so a missing myActivityConfig leaves it empty
        // rather than stale.
        fragment.activityItems.clear();
        if (PrestrainManager.getConfig().data.myActivityConfig != null) {
            for (int i = 0; i < PrestrainManager.getConfig().data.myActivityConfig.size(); ++i) {
                // Any turnOn value other than 1 skips the entry.
                if (PrestrainManager.getConfig().data.myActivityConfig.get(i).turnOn == 1) {
                    AdapterItem activityConfigHolder = new ActivityConfigHolder();
                    activityConfigHolder.setData(PrestrainManager.getConfig().data.myActivityConfig.get(i));
                    fragment.activityItems.add(activityConfigHolder);
                }
            }
        }
    }

    @Override
    public void onUpdateInfoGeted() {
    }
}
