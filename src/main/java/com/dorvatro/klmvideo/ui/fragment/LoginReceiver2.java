package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver2 extends BroadcastReceiver {
    final /* synthetic */ WebViewFragment this$0;

    LoginReceiver2(WebViewFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. A null action is safe because equals is called on the
        // literal.
        if ("broadcast_login_success".equals(intent.getAction())) {
            this.this$0.loadLoginUrl();
        }
    }
}
