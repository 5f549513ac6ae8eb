/*
 * Sends a block-user request for a blacklist row's user when the dialog's right button is pressed;
 * the left button does nothing.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.request.BlockUserRequest;

class RemoveTribeDialogListener implements DialogListener {

    final BlackListViewHolder viewHolder;

    /**
     * Instantiates a new Remove tribe dialog listener.
     *
     * @param viewHolder the view holder
     */
    RemoveTribeDialogListener(BlackListViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {

        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        // The callback is set before loadHttp so the reply reaches this row's RemoveTribeCallback.
        beanLoader.setCallback(new RemoveTribeCallback(this));
        // The user id is sent as a string, e.g. 42 becomes "42".
        beanLoader.loadHttp(new BlockUserRequest(String.valueOf(viewHolder.blackUser.id)));
    }
}
