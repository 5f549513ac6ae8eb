/*
 * Handles the confirm dialog for clearing the settings cache: the right button starts
 * CacheClearTask on KlmThreadPool, and the left button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.KlmThreadPool;
import com.dorvatro.klmvideo.listener.DialogListener;

class CacheClearDialogListener implements DialogListener {
    final SettingFragment fragment;

    CacheClearDialogListener(SettingFragment SettingFragment) {
        fragment = SettingFragment;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        KlmThreadPool.run(new CacheClearTask(this));
    }
}
