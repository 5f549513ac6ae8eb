/*
 * Sets MainActivity's keyPressCount back to 0 when run; posting it with a delay makes the count
 * reset after that delay has passed.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.ui.activity.MainActivity;

class ResetActivityRunnable implements Runnable {
    final SettingFragment settingFragment;
    final MainActivity activity;
    ResetActivityRunnable(SettingFragment settingFragment, MainActivity activity) {
        this.settingFragment = settingFragment;
        this.activity = activity;
    }
    @Override
    public void run() {
        this.activity.keyPressCount = 0;
    }
}
