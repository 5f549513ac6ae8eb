/*
 * Confirm handler for a dialog in GroupChatParent. The right button removes the fragment's user
 * from groupId through TimManager and reports the outcome to an ImOperationCallback; the left
 * button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.TimManager;

import java.util.ArrayList;
import java.util.List;

class UnfollowDialogListener implements DialogListener {
    final GroupChatParent fragment;

    UnfollowDialogListener(GroupChatParent groupChatParent) {
        fragment = groupChatParent;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        List<String> memberIds = new ArrayList<>(1);
        memberIds.add(0, fragment.user.id);
        TimManager.deleteGroupMembers(fragment.groupId, memberIds,
                new ImOperationCallback(this));
    }
}
