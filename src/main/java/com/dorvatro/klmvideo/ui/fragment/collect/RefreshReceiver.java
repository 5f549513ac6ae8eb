/*
 * Any broadcast this receiver gets only marks the fragment as needing a refresh; no reload starts
 * when it arrives.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final MyCollectFragment fragment;

    RefreshReceiver(MyCollectFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.needRefresh = true;
    }
}
