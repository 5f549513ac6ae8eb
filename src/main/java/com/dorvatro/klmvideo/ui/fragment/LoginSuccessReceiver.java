package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class LoginSuccessReceiver extends BroadcastReceiver {
    final DanmakuGuideFragment fragment;

    LoginSuccessReceiver(DanmakuGuideFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the login-success action hides the feedback button, and other actions are ignored.
     */
    public void onReceive(Context context, Intent intent) {
        if ("broadcast_login_success".equals(intent.getAction())) {
            this.fragment.feedBackBtn.setVisibility(View.GONE);
        }
    }
}
