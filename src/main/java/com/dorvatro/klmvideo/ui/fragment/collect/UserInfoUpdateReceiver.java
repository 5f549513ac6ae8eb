/*
 * Broadcast receiver that updates the detail fragment's nickname or signature text when an
 * "update_user_info" broadcast arrives; other actions are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class UserInfoUpdateReceiver extends BroadcastReceiver {

    final DetailInfoFragment fragment;

    UserInfoUpdateReceiver(DetailInfoFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("update_user_info".equals(action)){
            // Only one field changes per broadcast: a non-empty nickname extra wins, otherwise the
            // sign extra is shown, even when it is null or empty.
            if (!TextUtils.isEmpty(intent.getStringExtra("user_info_nike_name"))){
                fragment.nicknameView.setText(intent.getStringExtra("user_info_nike_name"));
            }else {
                fragment.signView.setText(intent.getStringExtra("user_info_sign_info"));
            }
        }
    }
}
