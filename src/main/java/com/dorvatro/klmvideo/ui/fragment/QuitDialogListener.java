/*
 * Answers the quit confirmation dialog: the right button calls quit on the group member fragment's
 * parent, and the left button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class QuitDialogListener implements DialogListener {
    private final GroupMemberFragment groupMemberFragment;

    QuitDialogListener(GroupMemberFragment groupMemberFragment) {
        this.groupMemberFragment = groupMemberFragment;
    }

    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        groupMemberFragment.parent.quit();
    }
}
