/*
 * Pop-action callback that quits through the group chat parent on any action click. The action id
 * and data are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.tencent.qcloud.uikit.common.component.action.PopActionClickListener;

class QuitActionListener implements PopActionClickListener{
    final GroupChatParent fragment;

    QuitActionListener(GroupChatParent groupChatParent) {
        this.fragment = groupChatParent;
    }

    @Override
    public void onActionClick(int id, Object data) {
        fragment.quit();
    }
}
