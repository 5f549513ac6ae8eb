/*
 * Confirms a pending member role change. The right button sends groupChatParent's pendingRole for
 * the selected user in that group through TimManager. The left button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.TimManager;

class CreditDialogListener implements DialogListener {
    final GroupChatParent groupChatParent;

    CreditDialogListener(GroupChatParent groupChatParent) {
        this.groupChatParent = groupChatParent;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        TimManager.setMemberRole(groupChatParent.groupId, groupChatParent.user.id, groupChatParent.pendingRole, new CreditCallback(this));
    }
}
