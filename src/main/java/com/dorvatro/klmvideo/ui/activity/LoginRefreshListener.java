/*
 * Receives the outcome of a login started from the login dialog and closes that dialog on success
 * or bind; a failure leaves the dialog open so the user can try again.
 */
package com.dorvatro.klmvideo.ui.activity;

import com.dorvatro.klmvideo.listener.LoginListener;

class LoginRefreshListener implements LoginListener {
    final LoginDialogClickListener clickListener;

    LoginRefreshListener(LoginDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onBind(String phone, String platform, String platformUserId) {

        clickListener.activity.dismissLoginDialog();
    }

    @Override
    public void onSuccess(String bizName, Object result) {

        clickListener.activity.dismissLoginDialog();
    }
}
