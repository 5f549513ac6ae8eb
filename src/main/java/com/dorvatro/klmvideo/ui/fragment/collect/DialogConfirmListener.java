/*
 * Connects a confirmation dialog to the fragment: the right button deletes the selected items, and
 * the left button does nothing.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.listener.DialogListener;

class DialogConfirmListener implements DialogListener {
    final MyCollectFragment fragment;

    DialogConfirmListener(MyCollectFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        fragment.deleteSelected();
    }
}
