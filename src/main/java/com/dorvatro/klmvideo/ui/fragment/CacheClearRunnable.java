/*
 * Shows the result of clearing the cache in SettingFragment: the size label is reset to 0.0B and a
 * success toast appears. It touches views, so it must run on the UI thread.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class CacheClearRunnable implements Runnable {

    final SettingFragment fragment;

    CacheClearRunnable(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.cacheNumText.setText("0.0B");
        ToastUtils.showResToast(R.string.setting_cache_remove_success);
    }

}
