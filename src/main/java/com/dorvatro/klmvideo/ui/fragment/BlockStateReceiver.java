/*
 * Listens for block-state broadcasts and copies the is-block flag onto the chat fragment's user,
 * using the user id carried in the broadcast to decide whether it applies.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BlockStateReceiver extends BroadcastReceiver {

    final C2CChatFragment c2cChatFragment;

    BlockStateReceiver(C2CChatFragment fragment) {
        this.c2cChatFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("broadcast_action_block_state".equals(intent.getAction())) {
            boolean isBlock = intent.getBooleanExtra("broadcast_extras_key_is_block", false);
            String userId = intent.getStringExtra("broadcast_extras_key_user_id");
            // Broadcasts about other users are ignored, so only the peer shown in this chat has
            // its flag changed.
            if (userId.equals(this.c2cChatFragment.user.id)) {
                this.c2cChatFragment.user.isBlock = isBlock;
            }
        }
    }
}
