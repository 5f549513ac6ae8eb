/*
 * Dialog listener for GroupMemberFragment in which the right button reloads the member list from
 * HTTP and the left button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class ConfirmDialogListener4 implements DialogListener {
    final GroupMemberFragment fragment;

    ConfirmDialogListener4(GroupMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        this.fragment.loadMembersFromHttp();
    }
}
