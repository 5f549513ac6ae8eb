/*
 * Dialog callbacks for blocking the user shown in PersonalCenterFragment. The left button does
 * nothing. The right button marks the loaded profile data as blocked, passes its id to
 * SharePopupWindow.block, and sends a broadcast through the main activity carrying the block flag
 * and that user id.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.Intent;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.widget.SharePopupWindow;

class BlockUserDialogListener implements DialogListener {
    final PersonalCenterFragment personalCenterFragment;

    BlockUserDialogListener(PersonalCenterFragment personalCenterFragment) {
        this.personalCenterFragment = personalCenterFragment;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        // Requires personalInfo and its data to be loaded. The same id goes to block and into the
        // broadcast.
        personalCenterFragment.personalInfo.data.isBlock = true;
        SharePopupWindow.block(personalCenterFragment.personalInfo.data.id);
        Intent intent = new Intent("broadcast_action_block_state");
        intent.putExtra("broadcast_extras_key_is_block", true);
        intent.putExtra("broadcast_extras_key_user_id", personalCenterFragment.personalInfo.data.id);
        KLMApplication.getMainActivity().sendBroadcast(intent);
    }
}
