/*
 * Forwards Tencent IM group tip events to the group chat screen, but only when the top fragment on
 * the FragmentStackManager stack is a GroupChatParent; otherwise the event is dropped.
 */
package com.dorvatro.klmvideo;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.GroupChatParent;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;

class GroupTipsListener implements TIMGroupEventListener {

    final KLMApplication application;

    GroupTipsListener(KLMApplication application) {
        this.application = application;
    }

    @Override
    public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
        // The group id, changed member info and tips type go to onRoleChanged. Events that arrive
        // while another screen is on top are neither queued nor replayed.
        if (FragmentStackManager.getTopFragment() instanceof GroupChatParent) {
            ((GroupChatParent) FragmentStackManager.getTopFragment()).onRoleChanged(timGroupTipsElem.getGroupId(), timGroupTipsElem.getChangedGroupMemberInfo(), timGroupTipsElem.getTipsType());
        }
    }
}
