/*
 * Confirms logout from a dialog. The left button does nothing, and the right button logs out,
 * reloads the settings data and leaves the page.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.listener.DialogListener;

class LogoutDialogListener implements DialogListener {
    final SettingFragment settingFragment;

    LogoutDialogListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    public void leftClick() {
    }

    /**
     * Logout runs first so that initData reloads the settings in the logged-out state before the
     * page is popped.
     */
    public void rightClick() {
        AccountManager.logout();
        settingFragment.initData();
        settingFragment.handleBackPress();
    }
}
