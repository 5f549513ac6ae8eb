/*
 * Keeps SettingFragment current with two independent checks. A host environment change refreshes
 * the title and reinitializes TIM on the application. A login success reloads the settings and
 * replays the click that was saved before login.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvatro.klmvideo.KLMApplication;

class EnvironmentBroadcastReceiver extends BroadcastReceiver {

    final SettingFragment fragment;

    EnvironmentBroadcastReceiver(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if ("host_environment_changed".equals(intent.getAction())) {
            fragment.updateSettingTitle();
            KLMApplication.getInstance().initTIM();
        }
        if ("broadcast_login_success".equals(intent.getAction())) {
            fragment.initData();
            // clickedView is cleared after the replay, so a later login broadcast does not click
            // it again.
            if (fragment.clickedView != null) {
                fragment.clickedView.performClick();
                fragment.clickedView = null;
            }
        }
    }

}
