/*
 * Listener for the delete confirmation dialog: the right button removes the item at the position
 * captured when the dialog was built. Since that index is fixed, a list change before the click
 * shifts which item goes.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class DeleteConfirmListener implements DialogListener {
    final MyUploadFragment fragment;
    final int position;

    DeleteConfirmListener(MyUploadFragment fragment, int position) {
        this.fragment=fragment;
        this.position=position;
    }
    @Override
    public void leftClick() {

    }

    @Override
    public void rightClick() {
        fragment.removeItem(position);
    }
}
