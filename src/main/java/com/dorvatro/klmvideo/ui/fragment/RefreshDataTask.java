/*
 * Runnable that reloads GroupChatParent by calling its initData when run.
 */
package com.dorvatro.klmvideo.ui.fragment;

class RefreshDataTask implements Runnable {
    final GroupChatParent fragment;

    RefreshDataTask(GroupChatParent groupChatParent) {
        fragment = groupChatParent;
    }

    @Override
    public void run() {
        fragment.initData();
    }
}
