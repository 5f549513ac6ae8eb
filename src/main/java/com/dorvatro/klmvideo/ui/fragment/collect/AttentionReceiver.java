/*
 * Broadcast receiver that marks a MyAttentionFragment as stale. Any of four attention add or
 * remove actions sets the fragment's needRefresh flag and leaves the reload itself to the
 * fragment. Other actions change nothing.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新我关注的数据
 */

class AttentionReceiver extends BroadcastReceiver {

    final MyAttentionFragment fragment;

    AttentionReceiver(MyAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A switch on a null String throws NullPointerException, so an intent without an action
        // returns here first.
        if (intent.getAction() == null){
            return;
        }
        switch (intent.getAction()){
            case "attention_person_added":
            case "attention_person_removed":
            case "attention_topic_added":
            case "attention_topic_removed":
                fragment.needRefresh = true;
                break;
        }
    }
}
