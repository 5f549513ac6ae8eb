/*
 * Key listener for the update dialog: when the update is forced, pressing Back exits the app
 * instead of letting the dialog close.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dorvatro.klmvideo.resultbean.ConfigResultBean;

class ForceUpdateKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;
    final ConfigResultBean.Data.UpdateConfig updateConfig;

    ForceUpdateKeyListener(MainActivity activity, ConfigResultBean.Data.UpdateConfig updateConfig) {
        this.activity = activity;
        this.updateConfig = updateConfig;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the Back key so the dialog's default handling never runs;
        // returning false for optional updates or other keys keeps normal behaviour.
        if (updateConfig.forceUpdate && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            activity.exitApp();
            return true;
        }
        return false;
    }
}
