/*
 * Startup task for the home label screen: it sets up the views, then loads fresh data or reuses
 * cached data, depending on the stored exit time.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.base.Logger;

class StartupRunnable implements Runnable {
  final HomeLabelFragment fragment;

  StartupRunnable(HomeLabelFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    this.fragment.initView();
    // Defaults to 0 when nothing is stored, so a first run always counts as stale and loads fresh
    // data.
    long lastExistTime = SPUtils.getInstance().getLong("sp_key_last_exit_time", 0L);
    Logger.debug("byron", "lastExitTime = " + lastExistTime + "; System.currentTimeMillis() = " + System.currentTimeMillis());
    // Reload fresh data when the last exit was more than 30 minutes ago.
    if (System.currentTimeMillis() - lastExistTime > 1800000) {
      this.fragment.initData();
      // The stored time is updated only on the fresh-load path, so cached loads keep the older
      // timestamp.
      SPUtils.getInstance().put("sp_key_last_exit_time", System.currentTimeMillis());
    } else {
      this.fragment.loadCachedData();
    }

  }
}
