/*
 * Broadcast receiver that makes its WebViewFragment call loadLoginUrl when an intent with action
 * broadcast_login_success arrives; any other action is ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver2 extends BroadcastReceiver {
    final WebViewFragment webViewFragment;

    LoginReceiver2(WebViewFragment webViewFragment) {
        super();
        this.webViewFragment = webViewFragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant side avoids a NullPointerException when the intent has no
        // action.
        if ("broadcast_login_success".equals(intent.getAction())) {
            this.webViewFragment.loadLoginUrl();
        }
    }
}
