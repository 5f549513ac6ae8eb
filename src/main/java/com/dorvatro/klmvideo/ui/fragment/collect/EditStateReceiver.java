/*
 * Resets the collect screen's edit button to "编辑" when a broadcast arrives, but only if the button
 * currently reads "取消".
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EditStateReceiver extends BroadcastReceiver{

    final CollectMainFragment mainFragment;

    EditStateReceiver(CollectMainFragment fragment) {
        this.mainFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mainFragment.editButton.getText().equals("取消")) {
            mainFragment.editButton.setText("编辑");
        }
    }
}
